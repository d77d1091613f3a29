/*
 * Runs a points-shop screen: a banner carousel, the user's points balance and a paged list of
 * goods filtered by one of three points ranges. onCreate reads the "catId" extra, builds the views
 * and sends three POST requests: banner(), MyJiFen() and jfspdata(). Their callbacks fill the
 * shared lists and views. The range tabs, pull-to-refresh and load-more all share page,
 * mallstart/mallend and listmall, which is also the adapter's backing list, so each handler edits
 * listmall and then calls notifyDataSetChanged. The scroll listener moves the tab bar between two
 * parents so it sticks to the top, and a sliding indicator image follows the selected tab.
 */
package com.obvivio.modular.about.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.sliding.AbSlidingPlayView;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.about.adp.Entity.IntegralMall_Entity;
import com.obvivio.modular.about.adp.IntegralMll_Adapter;
import com.obvivio.modular.homepage.activity.Product_details;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.view.MyScrollView;
import com.obvivio.view.New_WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商场
 * */
public class IntegralMall extends AbActivity implements View.OnClickListener, MyScrollView.OnScrollListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener
{
    /**
     * Starts with no pages; banner() adds one ImageView per server entry.
     */
    AbSlidingPlayView mSlidingPlayView = null;//轮播图
    /**
     * Holds one map per banner entry with keys title, url and type, added in the same order as the
     * carousel pages, so the page index passed to the click listener indexes straight into it.
     */
    List<Map<String, String>> list = new ArrayList<Map<String, String>>();//接收轮播图信息。
    /**
     * Screen width in pixels, set in initView and compared with 1000 in move and onScroll.
     */
    float width;
    float hegit;
    /**
     * end is the indicator's target x offset for a tab tap, and start is its offset after the last
     * move, which onScroll reapplies.
     */
    float end;
    float start = 0;
    /**
     * kaishi copies start as the "from" value of the next move, and kuan is one tab's width, a
     * third of the screen.
     */
    float kaishi;
    float kuan;
    RelativeLayout jf_mall_fanhui;//返回
    TextView jf_mall_myjifen_tv;
    RelativeLayout jf_mall_myJifen_rl;//我的积分
    Button exchange;//兑换记录
    ListView mListView;//数据展示listview
    TextView jf_mall_vivly;//空视图
    private AbLoadDialogFragment fragment;//加载条
    //手指滑动、上拉加载，下拉刷新
    AbPullToRefreshView mAbPullToRefreshView;
    /**
     * Recomputed on every scroll callback as the bottom edge of ll_product_main, the point past
     * which the tab bar gets pinned.
     */
    private int searchLayoutTop;
    MyScrollView ms_karpor;
    ImageView jfsc_mall_pingyiimg;//积分商场 平移图
    TextView jfsc_mall_5000, jfsc_mall_3000, jfsc_mall_1000;//积分商城 积分按钮
   /**
    * Page number sent with each goods request: reset to 1 by a tab tap or a header refresh, raised
    * by a footer load, and lowered again on failure when above 1.
    */
   int page = 1;//默认为1
    IntegralMll_Adapter adapter;
    /**
     * The same instance is handed to the adapter, so goods appended here show up after
     * notifyDataSetChanged; each page's items are appended after the earlier ones.
     */
    List<IntegralMall_Entity> listmall = new ArrayList<IntegralMall_Entity>();
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Bounds of the current points range, sent as "start" and "end"; the starting 0 to 1000
     * matches the first tab, which is the one highlighted by index 0.
     */
    String mallstart = "0";
    String mallend = "1000";
    /**
     * Tab labels by index: 0 is the 1000 tab, 1 the 3000 tab, 2 the 5000 tab, the same index
     * color() takes and the multiple of kuan used for the indicator offset.
     */
    TextView tv[];
    /**
     * ll_product_details is the tab bar; onScroll moves it between ll_product_dless in the
     * scrolling content and ll_product_kaka, the pinned container.
     */
    LinearLayout ll_product_main, ll_product_details, ll_product_kaka, ll_product_dless;//为了购物商品滑动展示时应用
    /**
     * Taken from the "catId" extra and sent as goodsCatId2 with every goods request;
     * getStringExtra gives null when the extra is absent.
     */
    public String goodsCatId2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.integral_mall);
        ImmersionBar.Bar(this);
        preferences = getSharedPreferences("student", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // The dialog must exist before any request goes out, because the MyJiFen and jfspdata
        // callbacks dismiss it; it is not cancelable, so it stays until one of them does.
        fragment = AbDialogUtil.showLoadDialog(IntegralMall.this, R.drawable.jiazai, "加载中");//加载中
        fragment.setCancelable(false);
        goodsCatId2 = getIntent().getStringExtra("catId");
        initView();
        banner();
        MyJiFen();
        // The first goods request uses the 0 to 1000 range and page 1.
        jfspdata(mallstart, mallend);
        // The adapter must be set before the goods response's onSuccess runs, since that callback
        // calls adapter.notifyDataSetChanged.
        adapter = new IntegralMll_Adapter(IntegralMall.this, listmall);
        mListView.setAdapter(adapter);

        Log.i("cjn", "集合长度" + listmall.size());
        // Sets the empty view's first state; the goods response later sets it again from
        // listmall's size.
        if (listmall.size() >= 0 && !list.toString().equals(""))
        {
            jf_mall_vivly.setVisibility(View.GONE);
        } else
        {
            jf_mall_vivly.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // onResume also runs right after onCreate, so the points balance is requested twice on
        // first start, then again each time the user comes back from another screen.
        MyJiFen();
    }

    // 实例化界面控件
    @SuppressWarnings("deprecation")
    public void initView()
    {
        jf_mall_vivly = (TextView) findViewById(R.id.jf_mall_vivly);//空视图
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.jf_mall_souzuo);//手势操作
        mListView = (ListView) findViewById(R.id.jf_mall_lv);//listview展示布局
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id)
            {
                Log.i("cjn", "点击跳转页面");

                // position indexes listmall directly, so the adapter must show listmall in its own
                // order; "jifen" is "1" because every item here is a points item.
                Intent intent = new Intent(IntegralMall.this, Product_details.class);
                intent.putExtra("id", listmall.get(position).getGoodsId().toString());
                intent.putExtra("jifen", "1");
                startActivity(intent);
            }
        });
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        //设置进度条的样式
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        ms_karpor = (MyScrollView) findViewById(R.id.jf_mall_karpor);
        // Starts the scroll view at the top, so onScroll first sees the tab bar in its unpinned
        // place.
        ms_karpor.smoothScrollTo(0, 0);//滚动到顶部
        ms_karpor.setOnScrollListener(this);//设置滚动监听

        ll_product_details = (LinearLayout) findViewById(R.id.jf_mall_details);
        ll_product_kaka = (LinearLayout) findViewById(R.id.jf_mall_ll);
        ll_product_dless = (LinearLayout) findViewById(R.id.jf_mall_dless);
        ll_product_main = (LinearLayout) findViewById(R.id.jf_mall_main);
        jfsc_mall_pingyiimg = (ImageView) findViewById(R.id.jfsc_mall_pingyiimg);//动画

        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) jfsc_mall_pingyiimg
                .getLayoutParams();
        // Deprecated Display sizes in pixels; only width feeds the tab math.
        width = getWindowManager().getDefaultDisplay().getWidth();
        hegit = getWindowManager().getDefaultDisplay().getHeight();
        // One tab width, used to size the indicator and to place it: with width 1080, kuan is 360,
        // so the tabs sit at offsets 0, 360 and 720.
        kuan = width / 3;
        mParams.width = (int) kuan;//除以平移控件的个数
        jfsc_mall_pingyiimg.setLayoutParams(mParams);

        jfsc_mall_5000 = (TextView) findViewById(R.id.jfsc_mall_5000);//按钮
        jfsc_mall_3000 = (TextView) findViewById(R.id.jfsc_mall_3000);
        jfsc_mall_1000 = (TextView) findViewById(R.id.jfsc_mall_1000);
        // The array order differs from the field order: index 0 is the 1000 tab, because it sits
        // at offset 0.
        tv = new TextView[3];
        tv[0] = (TextView) findViewById(R.id.jfsc_mall_1000);
        tv[1] = (TextView) findViewById(R.id.jfsc_mall_3000);
        tv[2] = (TextView) findViewById(R.id.jfsc_mall_5000);
        jfsc_mall_5000.setOnClickListener(this);
        jfsc_mall_3000.setOnClickListener(this);
        jfsc_mall_1000.setOnClickListener(this);

        jf_mall_fanhui = (RelativeLayout) findViewById(R.id.jf_mall_fanhui);
        jf_mall_fanhui.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
                System.gc();
            }
        });
        exchange = (Button) findViewById(R.id.jf_dunhuan_btn);
        exchange.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(IntegralMall.this, ExchangeRecord.class);
                startActivity(intent);
            }
        });

        //初始化布局轮播图
        mSlidingPlayView = (AbSlidingPlayView) findViewById(R.id.jf_mall_lun);

        // Dot images for the current and the other carousel pages.
        mSlidingPlayView.setNavPageResources(R.drawable.home_bann_true, R.drawable.home_bann_false);
        mSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER);

        //监听广告图片事件
        mSlidingPlayView.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener()
        {
            @Override
            public void onClick(int which)
            {
                // Types other than "0", "1" and "2" fall through all three checks and do nothing;
                // for types 1 and 2 the "url" value carries the goods id.
                String type = list.get(which).get("type").toString().trim();
                //0  为跳转网页  
                //1   为跳转商品详情-限时抢购 无积分
                //2    为跳转商品详情-限时抢购 有积分
                if (type.equals("0"))
                {
                    Intent intent = new Intent(IntegralMall.this, New_WebView.class);
                    intent.putExtra("title", list.get(which).get("title").toString().trim());
                    intent.putExtra("url", list.get(which).get("url").toString().trim());
                    startActivity(intent);
                }
                if (type.equals("1"))//限时抢购 无积分
                {
                    Intent intent = new Intent(IntegralMall.this, Product_details.class);
                    // putExtras copies the bundle's entries into the intent, so Product_details
                    // gets the same string extras "id" and "jifen" as the list item click sends.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", list.get(which).get("url").toString().trim());
                    bundle.putString("jifen", "0");//0不使用积分 1使用积分
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                if (type.equals("2"))//限时抢购 有积分
                {
                    Intent intent = new Intent(IntegralMall.this, Product_details.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", list.get(which).get("url").toString().trim());
                    bundle.putString("jifen", "1");//0不使用积分 1使用积分
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        //我的积分
        jf_mall_myjifen_tv = (TextView) findViewById(R.id.jf_mall_myjifen_tv);//我的积分积分        
        jf_mall_myJifen_rl = (RelativeLayout) findViewById(R.id.jf_mall_myJifen_rl);//我的积分 跳转页面
        jf_mall_myJifen_rl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(IntegralMall.this, RecommendationRules.class);//跳转“赚取积分规则界面”
                // Passes "zhuanqian" as "0" to RecommendationRules.
                intent.putExtra("zhuanqian", "0");
                startActivity(intent);
            }
        });
    }

    //点击按钮 进行平移动画
    private void move(float from, float to)
    {
        // The view's own x goes to 0 in both branches, so the visible offset comes only from the
        // translate animation, measured from x 0: moving from 360 to 720 slides the indicator from
        // the second tab to the third.
        if (width < 1000)
        {
            jfsc_mall_pingyiimg.setX(0);
        } else
        {
            jfsc_mall_pingyiimg.setX(0);
        }
        // Records the new offset so the next tap animates from here and onScroll can reapply it
        // after moving the tab bar.
        start = to;
        Animation animation = new TranslateAnimation(from, start, 0, 0);
        animation.setDuration(200);// 设置动画持续时间
        jfsc_mall_pingyiimg.clearAnimation();
        jfsc_mall_pingyiimg.startAnimation(animation);
        animation.setFillAfter(true);// 动画终止时停留在最后一帧~不然会回到没有执行前的状态
    }

    //点击后变色
    private void color(int id)
    {
        // Resets all three labels to main_ziti before highlighting one, so at most one tab is
        // white; id must be 0, 1 or 2.
        for (int i = 0; i < 3; i++)
        {
            tv[i].setTextColor(getResources().getColor(R.color.main_ziti));
        }
        tv[id].setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Sized in banner() to the number of banner entries, with one ImageView per carousel page.
     */
    ImageView[] iv;//用于轮播图存储图片

    /**
     * 网络请求  轮播图
     */
    private void banner()
    {
        AbRequestParams params = new AbRequestParams();
        // "place" goes out as the string "0" next to the integer position.
        params.put("position", 3);//3为积分商城轮播图
        params.put("place", "0");
        Request.Post(URL.banner, params, new AbStringHttpResponseListener()
        {
            @Override
            public void onStart()
            {

            }

            @Override
            public void onFinish()
            {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error)
            {
                Toast.makeText(IntegralMall.this, "网络连接超时", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, String content)
            {

                try
                {
                    JSONObject json = new JSONObject(content);
                    // get throws JSONException when "data" is missing, which the catch below logs,
                    // leaving the carousel empty.
                    if (json.get("data") != null)
                    {
                        JSONArray datas = json.getJSONArray("data");
                        iv = new ImageView[datas.length()];//通过后台得到图片的数量

                        for (int j = 0; j < datas.length(); j++)
                        {
                            iv[j] = new ImageView(IntegralMall.this);//创建ImageView对象
                            ImageView imageView = new ImageView(IntegralMall.this);
                            // Each page fills the carousel and stretches its image to fit.
                            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);//图片填充
                            iv[j] = imageView;
                            JSONObject datajson = datas.getJSONObject(j);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("title", datajson.optString("title"));
                            map.put("url", datajson.optString("url"));
                            map.put("type", datajson.optString("type"));

                            // Added in the same loop step as its image, which keeps list indexes
                            // in line with carousel page indexes.
                            list.add(map);

                            AbImageLoader mAbImageLoader = AbImageLoader
                                    .getInstance(IntegralMall.this);
                            // Builds the image URL from a fixed host plus the entry's "img" value
                            // and shows image_empty until the load finishes.
                            mAbImageLoader.display(iv[j], "http://www.shop.example/"+datajson.get("img"),
                                    R.drawable.image_empty);
                            mSlidingPlayView.addView(iv[j]);//填充ImageView到viewpageder中去

                        }
                        // Called once, after every page has been added; with an empty data array
                        // it runs with no pages.
                        mSlidingPlayView.startPlay();//开始轮播图  在后台获取图片完成之后开始轮播一次
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

   //我的积分 请求
    public void MyJiFen()
    {
        AbRequestParams params = new AbRequestParams();
        Log.i("cjn", "用户id:" + preferences.getString("userid", ""));
        // An empty string is sent as uid when no "userid" is stored.
        params.put("uid", preferences.getString("userid", ""));
        Request.Post(URL.myjifen, params, new AbStringHttpResponseListener()
        {

            @Override
            public void onStart()
            {

            }

            @Override
            public void onFinish()
            {
                // The loading dialog is closed here as well as in onFailure and onSuccess, so the
                // points request ends it whatever the outcome.
                fragment.dismiss();

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error)
            {

                fragment.dismiss();
                Toast.makeText(IntegralMall.this, "网络连接超时", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, String content)
            {
                try
                {
                    JSONObject json = new JSONObject(content);
                    // Only status "1" changes anything; any other status leaves the shown balance
                    // as it was.
                    if (json.get("status").toString().equals("1"))
                    {
                        JSONObject og = json.optJSONObject("data");
                        // With no data object the balance shows "0" and the stored preferences
                        // stay as they were.
                        if (og == null || og.toString().trim().equals("") || og.toString().trim().equals("null"))
                        {
                            jf_mall_myjifen_tv.setText("0");
                        } else
                        {
                            // The balance is stored under both "jifen" and "userjifen", and commit
                            // writes it at once.
                            editor.putString("jifen", og.optString("userScore").toString());
                            editor.putString("userjifen", og.optString("userScore").toString());

                            jf_mall_myjifen_tv.setText(og.optString("userScore").toString());
                            editor.commit();

                        }

                    }
                    fragment.dismiss();

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }
        });
    }

    // 滚动时切换积分按钮栏的父布局，使其吸顶
    @Override
    public void onScroll(int scrollY)
    {

        // Worked case: if ll_product_main's bottom is 600, scrolling to 650 moves the tab bar into
        // ll_product_kaka, and scrolling back to 500 puts it back into ll_product_dless.
        searchLayoutTop = ll_product_main.getBottom();
        if (scrollY >= searchLayoutTop)
        {
            // The parent check runs the move once per crossing; the removeView must come first,
            // because addView throws IllegalStateException for a child that already has a parent.
            if (ll_product_details.getParent() != ll_product_kaka)
            {
                ll_product_dless.removeView(ll_product_details);
                ll_product_kaka.addView(ll_product_details);
                if (width < 1000)
                {
                    // Reparenting lays the indicator out again, so its offset is set back to the
                    // current tab's start.
                    jfsc_mall_pingyiimg.setX(start);
                } else
                {
                    jfsc_mall_pingyiimg.setX(start);
                }
            }

        } else
        if (ll_product_details.getParent() != ll_product_dless)
            {
            // The same removeView-before-addView order applies in the other direction.
            ll_product_kaka.removeView(ll_product_details);
            ll_product_dless.addView(ll_product_details);
            if (width < 1000)
            {
                jfsc_mall_pingyiimg.setX(start);

            } else
            {
                jfsc_mall_pingyiimg.setX(start);

            }

       }
    }

    @Override
    public void onClick(View v)
    {
        // Each tab shows a new loading dialog, slides the indicator from its current offset,
        // highlights its label, clears listmall, sets its range, resets page to 1 and requests the
        // goods.
        switch (v.getId())
        {
            case R.id.jfsc_mall_5000:
            {//3000以上
                // fragment now points to the new dialog, and that is the one the goods callbacks
                // dismiss.
                fragment = AbDialogUtil.showLoadDialog(IntegralMall.this, R.drawable.jiazai, "加载中");
                fragment.setCancelable(false);
                Log.i("cjn", "集合长度" + listmall.size());
                if (listmall.size() >= 0 && !list.toString().equals(""))
                {
                    jf_mall_vivly.setVisibility(View.GONE);
                }else
                {
                    jf_mall_vivly.setVisibility(View.VISIBLE);
                }
                kaishi = start;
                // Third tab offset: with kuan 360 the indicator slides to 720; the range runs from
                // 3000 to 100000000.
                end = kuan * 2;
                move(kaishi, end);
                color(2);
                // Clearing first keeps the new range's page 1 from being appended to the old
                // results; the notify below shows an empty list until the response arrives.
                listmall.clear();
                mallstart = "3000";
                mallend = "100000000";
                page=1;
                jfspdata(mallstart, mallend);
                adapter.notifyDataSetChanged();

            }
            break;
            case R.id.jfsc_mall_3000:
            {//1000-3000
                fragment = AbDialogUtil.showLoadDialog(IntegralMall.this, R.drawable.jiazai, "加载中");
                fragment.setCancelable(false);
                Log.i("cjn", "集合长度" + listmall.size());
                if (listmall.size() >= 0 && !list.toString().equals(""))
                {
                    jf_mall_vivly.setVisibility(View.GONE);
                }else
                {
                    jf_mall_vivly.setVisibility(View.VISIBLE);
                }
                kaishi = start;
                // Middle tab at offset kuan, range 1000 to 3000.
                end = kuan;
                move(kaishi, end);
                color(1);
                listmall.clear();
                mallstart = "1000";
                mallend = "3000";
                page=1;
                jfspdata(mallstart, mallend);
                adapter.notifyDataSetChanged();
            }
            break;
            case R.id.jfsc_mall_1000:
            {//1000以内
                fragment = AbDialogUtil.showLoadDialog(IntegralMall.this, R.drawable.jiazai, "加载中");
                fragment.setCancelable(false);
                Log.i("cjn", "集合长度" + listmall.size());
                if (listmall.size() >= 0 && !list.toString().equals(""))
                {
                    jf_mall_vivly.setVisibility(View.GONE);
                }else
                {
                    jf_mall_vivly.setVisibility(View.VISIBLE);
                }
                kaishi = start;
                // First tab at offset 0, the same 0 to 1000 range onCreate uses.
                end = 0;
                move(kaishi, end);
                color(0);
                listmall.clear();
                mallstart = "0";
                mallend = "1000";
                page=1;
                jfspdata(mallstart, mallend);
                adapter.notifyDataSetChanged();
            }
            break;
        }

    }

    /**
     * 加载积分商品条目
     */
    public void jfspdata(String str, String end)
    {

        AbRequestParams params = new AbRequestParams();

        // The range comes in as arguments, and page is read from the field when the request is
        // built, so callers set page first.
        params.put("goodsCatId2", goodsCatId2);//2级目录id
        params.put("start", str);//开始
        params.put("end", end);//价格区间
        params.put("page", page);//页码	
        Request.Post(URL.jFSPtwo, params, new AbStringHttpResponseListener()
        {
            @Override
            public void onStart()
            {

            }

            @Override
            public void onFinish()
            {


            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error)
            {
                // Winds back the page raised by onFooterLoad, so the next load-more asks for the
                // same page again.
                if (page > 1) {
                    page--;
                }
                Toast.makeText(IntegralMall.this, "网络连接超时", Toast.LENGTH_LONG).show();
                // Both refresh indicators are finished because either a header or a footer gesture
                // may have started this request.
                fragment.dismiss();
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();

            }

            @Override
            public void onSuccess(int statusCode, String content)
            {
                try
                {
                    JSONObject json = new JSONObject(content);

                    Log.i("cjn", "看看空的时候json显示什么" + json.toString());
                    // Only status "1" appends goods, read from the "message" array; any other
                    // status keeps listmall as it is, and the size check below then picks the
                    // empty view.
                    if (json.get("status").toString().equals("1"))
                    {
                        jf_mall_vivly.setVisibility(View.GONE);
                        JSONArray ja = json.getJSONArray("message");
                        for (int i = 0; i < ja.length(); i++)
                        {
                            JSONObject og = ja.getJSONObject(i);
                            IntegralMall_Entity iy = new IntegralMall_Entity();
                            iy.setGoodsId(og.optString("goodsId"));
                            iy.setGoodsSn(og.optString("goodsSn"));
                            iy.setGoodsImg(og.optString("goodsImg"));
                            iy.setGoodsName(og.optString("goodsName"));
                            iy.setNeedscore(og.optString("needscore"));//需要的积分
                            iy.setMarketPrice(og.optString("marketPrice"));//商城价格
                            iy.setEndTime(og.optString("endTime"));
                            iy.setStartTime(og.optString("startTime"));
                            // Items are appended, so a footer load adds to the earlier pages while
                            // a tab tap or header refresh has already emptied the list.
                            listmall.add(iy);
                        }
                    }
                    //判断空视图
                    if (listmall.size() > 0)
                    {
                        // Shows the empty view when no goods have loaded, for example when the
                        // first page of a range comes back with status other than "1".
                        jf_mall_vivly.setVisibility(View.GONE);
                    } else
                    {
                        jf_mall_vivly.setVisibility(View.VISIBLE);
                    }

                    // Closes the dialog, redraws the list from listmall, then ends whichever pull
                    // gesture is running.
                    fragment.dismiss();
                    adapter.notifyDataSetChanged();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }
        });

    }

    //上拉加载
    @Override
    public void onFooterLoad(AbPullToRefreshView view)
    {
        // Raised before the request; onFailure lowers it again, and the range stays the same as
        // the current tab's.
        page = page + 1;
        jfspdata(mallstart, mallend);
    }

    //下拉刷新
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view)
    {
        // Clears and redraws before requesting, so the list is empty until page 1 of the same
        // range returns.
        listmall.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        jfspdata(mallstart, mallend);
    }

}
