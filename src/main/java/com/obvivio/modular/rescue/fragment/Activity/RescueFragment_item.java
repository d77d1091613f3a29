/*
 * Activity for a rescue service's detail page. It reads a service id from the launching Intent and
 * posts it to the detail endpoint, then uses the JSON reply to fill the avatar, a photo area, the
 * name and a distance. Two tabs swap two fragments in one container; only the right tab turns on
 * footer load-more, which asks the right fragment for the next page. A scroll listener moves the
 * tab bar between its own container and a pinned container at the top. onCreate builds the
 * fragments first, then the views, then sends the request, because the tab handlers and the
 * response callback use those fields.
 */
package com.obvivio.modular.rescue.fragment.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.sliding.AbSlidingPlayView;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.rescue.fragment.Entity.RescueFragment_Item_Entity;
import com.obvivio.modular.rescue.fragment.RescueFragment_item_Lift;
import com.obvivio.modular.rescue.fragment.RescueFragment_item_Reight;
import com.obvivio.tool.ImageLoaderHelper;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.view.MyScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the scroll listener for the page, the click listener for both tabs and the footer-load
 * listener for the pull view, so all three callbacks share the fields below.
 */
public class RescueFragment_item extends FragmentActivity implements MyScrollView.OnScrollListener, View.OnClickListener, AbPullToRefreshView.OnFooterLoadListener {
    /**
     * Static, so it holds the id of the most recently created instance and can be read without a
     * reference to this activity; onCreate overwrites it each time.
     */
    public static String fwid;//传递接收值
    AbSlidingPlayView mSlidingPlayView = null;
    ImageView rf_aty_it_img, rf_aty_it_img_zuo, rf_aty_it_img_you, rfdat_ite_tttt, rf_aty_it_tu;
    TextView rf_aty_it_name;
    RelativeLayout ref_fanhui, rf_aty_it_rl_zuo, rf_aty_it_rl_you;
    TextView rf_aty_it_tv_zuo, rf_aty_it_tv_you, rf_aty_it_juli;
    SharedPreferences preferences;
    List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    /**
     * Filled field by field in the response callback and never replaced.
     */
    RescueFragment_Item_Entity entity = new RescueFragment_Item_Entity();
    MyScrollView ms_karpor; // 根布局
    LinearLayout ll_product_details; // 移动的布局
    LinearLayout ll_product_kaka; // 移动到顶部的容器
    LinearLayout ll_product_dless; // 原来在的容器
    LinearLayout ll_product_main; // 其他的根布局
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, which is why
        // this call comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rescuefragment_activity_item);
        ImmersionBar.Bar(RescueFragment_item.this);
        preferences = getSharedPreferences("student", 0);
        //接收id参数
        Intent intent=getIntent();
        Log.i("cjn","跳转过来查看id"+intent.getStringExtra("id"));
        fwid=intent.getStringExtra("id");
        initFragment();
        initView();
        initData();
        //初始化fragment
        change(fragment_lift);
        // The left tab is shown first, so pull-refresh and load-more both start off; onClick turns
        // load-more back on only for the right tab, and pull-refresh is never turned on.
        mAbPullToRefreshView.setPullRefreshEnable(false);
        mAbPullToRefreshView.setLoadMoreEnable(false);
    }
    //下来刷新
    public AbPullToRefreshView mAbPullToRefreshView;
    public void initView() {
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.rf_it_rg_pullToRefreshView);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        Drawable FooterF = getResources().getDrawable(R.drawable.progress_circular);
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(FooterF);//Progress
        //纯图片
        rfdat_ite_tttt = (ImageView) findViewById(R.id.rfdat_ite_tttt);
        // 标题返回
        ref_fanhui = (RelativeLayout) findViewById(R.id.ref_fanhui);
        ref_fanhui.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // System.gc only asks the VM for a collection and may be ignored.
                finish();
                System.gc();
            }
        });
        // 距离数据
        rf_aty_it_juli = (TextView) findViewById(R.id.rf_aty_it_juli);


        //以下为滚动布局
        ms_karpor = (MyScrollView) findViewById(R.id.rf_jf_mall_karpor);
        // Starts the page at the top so the pinned-tab logic in onScroll begins with the tab bar
        // in its own container.
        ms_karpor.smoothScrollTo(0, 0);
        ms_karpor.setOnScrollListener(this);
        ll_product_details = (LinearLayout) findViewById(R.id.rf_jf_mall_details);
        ll_product_kaka = (LinearLayout) findViewById(R.id.rf_jf_mall_ll);
        ll_product_dless = (LinearLayout) findViewById(R.id.rf_jf_mall_dless);
        ll_product_main = (LinearLayout) findViewById(R.id.rf_jf_mall_main);
        //点击相关操作
        rf_aty_it_rl_you = (RelativeLayout) findViewById(R.id.rf_aty_it_rl_you);
        rf_aty_it_rl_zuo = (RelativeLayout) findViewById(R.id.rf_aty_it_rl_zuo);
        rf_aty_it_img_zuo = (ImageView) findViewById(R.id.rf_aty_it_img_zuo);
        rf_aty_it_img_you = (ImageView) findViewById(R.id.rf_aty_it_img_you);
        rf_aty_it_tv_zuo = (TextView) findViewById(R.id.rf_aty_it_tv_zuo);
        rf_aty_it_tv_you = (TextView) findViewById(R.id.rf_aty_it_tv_you);
        rf_aty_it_rl_zuo.setOnClickListener(this);
        rf_aty_it_rl_you.setOnClickListener(this);
        //单图
        rf_aty_it_tu = (ImageView) findViewById(R.id.rf_aty_it_tu);

        rf_aty_it_name = (TextView) findViewById(R.id.rf_aty_it_name);
        //头像
        rf_aty_it_img = (ImageView) findViewById(R.id.rf_aty_it_img);

        //轮播
        mSlidingPlayView = (AbSlidingPlayView) findViewById(R.id.rf_aty_it_lun);
        mSlidingPlayView.setNavPageResources(R.drawable.home_bann_true, R.drawable.home_bann_false);
        mSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER);
    }
    //计算距离
    private String apart(String zuobiao,String longitude) {
        DecimalFormat df = new DecimalFormat("######0.00");

        //分离字符串

        String[] strarray=zuobiao.split(",");
        String Y=strarray[0];
        String X=strarray[1];
        // 服务的 坐标
        String[] strarray1=longitude.split(",");
        String y=strarray1[0];
        String x=strarray1[1];
        LatLng p1LL = new LatLng(Double.parseDouble(x),
                Double.parseDouble(y));
        System.out.println("pill------------"+Double.parseDouble(x)+Double.parseDouble(y));
        LatLng p2LL = new LatLng(Double.parseDouble(X),
                Double.parseDouble(Y));
        System.out.println("p2ll----------"+Double.parseDouble(X)+Double.parseDouble(Y));
        double aa = AMapUtils.calculateLineDistance(p1LL, p2LL);
        System.out.println(aa+"////////////////////");
        double b = aa / 1000;

        return df.format(b)+"";

    }
    /**
     * Reads fwid, so onCreate must set it first. The response callback writes into views found by
     * initView, which must run before this.
     */
    public void initData() {
        AbRequestParams params = new AbRequestParams();
        params.put("id", fwid);
        Request.Post(URL.fwxq,params,new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    // The status is compared as text, so both the number 1 and the string "1"
                    // count as success; any other status skips all UI updates without a message.
                    if (json.get("status").toString().equals("1")) {
                        JSONObject data = json.getJSONObject("data");
                        //头像
                        JSONArray userPhoto1 = data.getJSONArray("userPhoto1");
                        // Only the first avatar entry is used, and an empty array leaves the
                        // avatar view untouched.
                        if (userPhoto1.length() > 0) {
                            entity.setUserPhoto1(userPhoto1.getString(0));
                            String photourl = "http://www.rescue-service.example/" + entity.getUserPhoto1();
                            ImageLoader.getInstance().displayImage(photourl, rf_aty_it_img, ImageLoaderHelper.getOptiongridyuan(RescueFragment_item.this));
                        }
                        //轮播
                        JSONArray userPhoto2 = data.getJSONArray("userPhoto2");
                        if (userPhoto2.length() > 0) {
                            // Sized to the number of photos, but it is only read in the branch for
                            // two or more photos below.
                            iv =  new ImageView[userPhoto2.length()];
                        }
                        JSONArray userPhoto3 = data.getJSONArray("userPhoto3");
                        if(userPhoto3.length()>0){
                            entity.setUserPhoto3(userPhoto3.getString(0));
                        }
                        //赋值判断操作
                        if(userPhoto2.length()==0){
                            rfdat_ite_tttt.setVisibility(View.VISIBLE);
                            mSlidingPlayView.setVisibility(View.GONE);
                            rf_aty_it_tu.setVisibility(View.GONE);
                        } else if(userPhoto2.length()==1){
                            rfdat_ite_tttt.setVisibility(View.GONE);
                            mSlidingPlayView.setVisibility(View.GONE);
                            rf_aty_it_tu.setVisibility(View.VISIBLE);
                            String photourl = "http://www.rescue-service.example/" + userPhoto2.getString(0);
                            ImageLoader.getInstance().displayImage(photourl, rf_aty_it_tu,ImageLoaderHelper.getOptiongrid(RescueFragment_item.this));
                            Log.i("cjn","单图查看");
                        }else{
                            rfdat_ite_tttt.setVisibility(View.GONE);
                            rf_aty_it_tu.setVisibility(View.GONE);
                            mSlidingPlayView.setVisibility(View.VISIBLE);
                            for (int j=0;j<userPhoto2.length();j++) {
                                iv[j] = new ImageView(RescueFragment_item.this);
                                ImageView imageView = new ImageView(RescueFragment_item.this);
                                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                iv[j]=imageView;
                                AbImageLoader abImageLoader = AbImageLoader.getInstance(RescueFragment_item.this);
                                abImageLoader.display(iv[j], "http://www.rescue-service.example/"+userPhoto2.getString(j), R.drawable.wu);
                                mSlidingPlayView.addView(iv[j]);
                            }
                            // Playback starts only after every page has been added.
                            mSlidingPlayView.startPlay();
                        }

                        //判断备注
                        if(data.optString("remark").toString().equals("")||data.optString("remark")==null){
                            rf_aty_it_name.setText("暂未设置名称");
                        }else {
                            entity.setRemark(data.optString("remark"));
                            rf_aty_it_name.setText(entity.getRemark());
                        }
                        //数组
                        JSONArray userphone = data.getJSONArray("userphone");
                        // getString(0) throws JSONException if the phone array is empty. The catch
                        // below then ends parsing, and id, position, distance, address and tags
                        // are left unset.
                        entity.setUserphone(userphone.getString(0));
                        userphone.getString(0);
                        entity.setId(data.optString("id").toString());
                        entity.setUserPosition(data.optString("userPosition").toString());
                        //取出本地的定位
                        if (!preferences.getString("zuobiao1","").equals("")) {
                            rf_aty_it_juli.setText(apart(preferences.getString("zuobiao1",""),entity.getUserPosition())+"Km");
                        }
                        // getString throws if userAddress is missing, which skips the tag parsing
                        // after it.
                        entity.setUserAddress(data.getString("userAddress").toString());

                        //添加tag容器
                        JSONArray tags = data.getJSONArray("tags");
                        // Tags are copied in server order, and an empty array yields an empty
                        // list.
                        List<String> aList = new ArrayList<String>();
                        for (int i = 0; i < tags.length(); i++) {
                            aList.add(i,tags.getString(i));
                        }
                        entity.setTags(aList);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Every failure shows the same timeout toast, whatever the status code or error.
                Toast.makeText(RescueFragment_item.this,"网络连接超时",Toast.LENGTH_SHORT).show();
            }

        });

    }
    /**
     * fragment操作
     */
    private Fragment[] fragments;
    // Fragment对象
    private Fragment fragment_lift, fragment_Right;

    // 初始化fragment对象
    public void initFragment() {
        fragment_lift = new RescueFragment_item_Lift();
        fragment_Right = new RescueFragment_item_Reight();
        // Index 0 is the left fragment and index 1 the right one, matching the order of
        // arr_id_box, which onClick relies on.
        fragments = new Fragment[2];
        fragments[0] = fragment_lift;
        fragments[1] = fragment_Right;

    }

    // 初始化fragmen界面
    public void change(Fragment f) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace swaps out whatever the container holds. The two fragment instances are reused on
        // every switch, and commit applies the change asynchronously.
        ft.replace(R.id.rf_aty_it_fl, f).commit();
    }
    //图片集合
    ImageView[] iv ;
    /**
     * The threshold is the bottom of ll_product_main, read again on each scroll so layout changes
     * are picked up. With a bottom of 600 px, scrollY 650 moves the tab bar into the pinned
     * container, and scrollY 500 moves it back.
     */
    @Override
    public void onScroll(int scrollY) {
        // 获取搜索框布局距离顶部的距离，滚动距离大于这个值就悬浮
        searchLayoutTop = ll_product_main.getBottom();
        if (scrollY >= searchLayoutTop) {
            //当滚动的距离大于某一值时，就要把子布局移动到容器A内
            //首先要判断一下子布局是不是已经被移动到A内
            if (ll_product_details.getParent() != ll_product_kaka) {
                //如果没有被移动到A内，就将其移除并加入到A中
                ll_product_dless.removeView(ll_product_details);
                ll_product_kaka.addView(ll_product_details);
            }
        } else if (ll_product_details.getParent() != ll_product_dless) {
            //否则就重新添加到默认的位置
            ll_product_kaka.removeView(ll_product_details);
            ll_product_dless.addView(ll_product_details);
        }
    }
    /**
     * Order matters: a view's position in this array picks both the fragment from fragments and
     * the highlight index.
     */
    private int[] arr_id_box = {

            R.id.rf_aty_it_rl_zuo, R.id.rf_aty_it_rl_you
    };
    private int searchLayoutTop;

    @Override
    public void onClick(View view) {
        // Ids not in the array do nothing. A matching tab switches the fragment and the highlight,
        // so clicking the active tab again still replaces its fragment.
        for (int i = 0; i < arr_id_box.length; i++) {
            if (view.getId() == arr_id_box[i]) {
                if (i == 0) {
                    mAbPullToRefreshView.setPullRefreshEnable(false);
                    mAbPullToRefreshView.setLoadMoreEnable(false);
                } else if (i == 1) {
                    mAbPullToRefreshView.setLoadMoreEnable(true);
                }
                change(fragments[i]);
                checkHighLight(i);
            }
        }
    }

    /**
     * Index 0 gives the left icon and text the active drawable and colour and greys the right
     * ones; index 1 does the reverse, and any other index changes nothing.
     */
    private void checkHighLight(int index) {
        // 切换图片
        if (index == 0) {
            rf_aty_it_img_zuo.setBackgroundResource(R.drawable.xinxi_lu);
            rf_aty_it_tv_zuo.setTextColor(this.getResources().getColor(
                    R.color.xqlu));

            // 切换图片
            rf_aty_it_img_you.setBackgroundResource(R.drawable.pen_hui);
            rf_aty_it_tv_you.setTextColor(this.getResources().getColor(
                    R.color.xqhui));
        }
        if (index == 1) {
            rf_aty_it_img_zuo.setBackgroundResource(R.drawable.xinxi_hui);
            rf_aty_it_tv_zuo.setTextColor(this.getResources().getColor(
                    R.color.xqhui));

            // 切换图片
            rf_aty_it_img_you.setBackgroundResource(R.drawable.pen_lu);
            rf_aty_it_tv_you.setTextColor(this.getResources().getColor(
                    R.color.xqlu));
        }
    }

    //页码
    int page = 1;

    /**
     * page is incremented before the request, so the first load-more asks for page 2. It is never
     * reset when tabs switch, so leaving and returning to the right tab continues from the last
     * page.
     */
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        page++;
        ((RescueFragment_item_Reight) fragment_Right).initData(page);
        // Called as soon as initData(page) returns, so the footer indicator is cleared at that
        // point rather than when a result is known.
        mAbPullToRefreshView.onFooterLoadFinish();
    }
}
