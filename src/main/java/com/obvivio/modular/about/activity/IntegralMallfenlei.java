/*
 * Builds the points-mall category page. onCreateView shows a loading dialog that cannot be
 * cancelled, then sends three independent POST requests: one for the carousel banners, one for the
 * user's point balance and one for the category list. The category reply fills SPList, and
 * jifenView copies its first five entries onto five fixed tiles; tapping a tile passes that
 * entry's catId to IntegralMall. The banner reply fills list in the same order as the views it
 * adds to the carousel, so a carousel click position indexes straight into list. The balance is
 * fetched again on every onResume and stored in the "student" preferences, and only the category
 * request closes the loading dialog.
 */
package com.obvivio.modular.about.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbDialogUtil;
import com.ab.view.sliding.AbSlidingPlayView;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.homepage.activity.Product_details;
import com.obvivio.view.New_WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商城分类
 *
 */
public class IntegralMallfenlei extends AbFragment {

    private View view;
    //商品轮播图
    AbSlidingPlayView mSlidingPlayView = null;

    /**
     * Five category tiles, each made of a container, a label and an icon; in declaration order
     * they show SPList entries 0 through 4.
     */
    RelativeLayout  imf_zengyaqi_rl;
    TextView imf_zengyaqi_tv;
    ImageView imf_zengyaqi_iv;

    RelativeLayout  imf_jiyou_rl;
    TextView imf_jiyou_tv;
    ImageView imf_jiyou_iv;

    LinearLayout  imf_ranyoups_ll;
    TextView imf_ranyoups_tv;
    ImageView imf_ranyoups_iv;

    RelativeLayout  imf_peijian_rl;
    TextView imf_peijian_tv;
    ImageView imf_peijian_iv;

    RelativeLayout  imf_help_rl;
    TextView imf_help_tv;
    ImageView imf_help_iv;

    TextView integral_mallfenlei_myjifen_text;
    RelativeLayout integral_mallfenlei_myjifen_rl;
    AbImageLoader abImageLoader;

    RelativeLayout integral_mallfenlei_fanhui;
    String url;
    Button exchange;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * Banner entries holding title, url and type, one per carousel page, appended by banner() in
     * page order and read by the carousel click listener.
     */
    List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    /**
     * Category entries holding catId, catName and imgUrl in server order, appended by jifenData;
     * positions 0 to 4 drive the five tiles and their clicks.
     */
    List<Map<String, String>> SPList = new ArrayList<Map<String, String>>();
    String title;
    String type;
    /**
     * Carousel image views, one per banner entry, created in banner().
     */
    ImageView[] iv;
    /**
     * Loading dialog opened in onCreateView and closed only from jifenData's callbacks.
     */
    private AbLoadDialogFragment fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The view has to be inflated first, because initView finds every widget through it.
        view = inflater.inflate(R.layout.integral_mallfenlei, null, false);
        // MyJiFen reads "userid" from these preferences and writes the balance back;
        // IntegralRulaActivity opens the same "student" file.
        preferences = getActivity().getSharedPreferences("student", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // jifenData's onSuccess, onFailure and onFinish all dismiss this dialog, while the banner
        // and balance requests never close it.
        fragment = AbDialogUtil.showLoadDialog(getActivity(),
                R.drawable.jiazai, "加载中");
        fragment.setCancelable(false);
        // initView runs before the requests so that the widgets their callbacks write to are
        // already found.
        initView();
        banner();
        MyJiFen();
        jifenData();

        return view;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Refetches the balance whenever the fragment resumes; because onResume also follows
        // onCreateView, the first display sends two balance requests.
        MyJiFen();
    }

    /**
     * Finds the widgets and wires the click handlers only; tiles and carousel stay empty until the
     * server replies arrive.
     */
    public void initView() {



        // Image loader that jifenView uses for the tile icons.
        abImageLoader = AbImageLoader.getInstance(getActivity());
        imf_zengyaqi_rl = (RelativeLayout) view.findViewById(R.id.imf_zengyaqi_rl);

        imf_zengyaqi_tv = (TextView) view.findViewById(R.id.imf_zengyaqi_tv);
        imf_zengyaqi_iv = (ImageView) view.findViewById(R.id.imf_zengyaqi_iv);
        // Each tile opens IntegralMall with the catId at its fixed position in SPList. A tap
        // before the category response arrives, or on a tile with no category, is ignored.
        imf_zengyaqi_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IntegralMall.class);
                if (SPList.size() <= 0) return;
                intent.putExtra("catId",SPList.get(0).get("catId"));
                startActivity(intent);
            }
        });


        imf_jiyou_rl = (RelativeLayout) view.findViewById(R.id.imf_jiyou_rl);

        imf_jiyou_tv = (TextView) view.findViewById(R.id.imf_jiyou_tv);
        imf_jiyou_iv = (ImageView) view.findViewById(R.id.imf_jiyou_iv);
        imf_jiyou_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IntegralMall.class);
                if (SPList.size() <= 1) return;
                intent.putExtra("catId",SPList.get(1).get("catId"));
                startActivity(intent);
            }
        });

        imf_ranyoups_ll = (LinearLayout) view.findViewById(R.id.imf_ranyoups_ll);

        imf_ranyoups_tv = (TextView) view.findViewById(R.id.imf_ranyoups_tv);
        imf_ranyoups_iv = (ImageView) view.findViewById(R.id.imf_ranyoups_iv);
        imf_ranyoups_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IntegralMall.class);
                if (SPList.size() <= 2) return;
                intent.putExtra("catId",SPList.get(2).get("catId"));
                startActivity(intent);
            }
        });


        imf_peijian_rl = (RelativeLayout) view.findViewById(R.id.imf_peijian_rl);

        imf_peijian_tv = (TextView) view.findViewById(R.id.imf_peijian_tv);
        imf_peijian_iv = (ImageView) view.findViewById(R.id.imf_peijian_iv);
        imf_peijian_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IntegralMall.class);
                if (SPList.size() <= 3) return;
                intent.putExtra("catId",SPList.get(3).get("catId"));
                startActivity(intent);
            }
        });


        imf_help_rl = (RelativeLayout) view.findViewById(R.id.imf_help_rl);

        imf_help_tv = (TextView) view.findViewById(R.id.imf_help_tv);
        imf_help_iv = (ImageView) view.findViewById(R.id.imf_help_iv);
        imf_help_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IntegralMall.class);
                if (SPList.size() <= 4) return;
                intent.putExtra("catId",SPList.get(4).get("catId"));
                startActivity(intent);
            }
        });



        integral_mallfenlei_myjifen_text = (TextView) view.findViewById(R.id.integral_mallfenlei_myjifen_text);
        integral_mallfenlei_myjifen_rl = (RelativeLayout) view.findViewById(R.id.integral_mallfenlei_myjifen_rl);
        integral_mallfenlei_myjifen_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RecommendationRules.class);
                intent.putExtra("zhuanqian", "0");
                startActivity(intent);
            }
        });
        //兑换记录
        exchange = (Button)view.findViewById(R.id.imf_bt_search);
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), ExchangeRecord.class);
                startActivity(intent);
            }
        });

        //商品轮播图
        mSlidingPlayView = (AbSlidingPlayView) view.findViewById(R.id.integerl_mallfenl_lun);
        mSlidingPlayView.setNavPageResources(R.drawable.home_bann_true, R.drawable.home_bann_false);
        mSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER);
        mSlidingPlayView.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
            @Override
            public void onClick(int position) {

                // position is the carousel page index, which equals the index in list because
                // banner() adds each view and its map in the same loop pass. type selects the
                // target: "0" opens the url in New_WebView, "1" and "2" open Product_details, and
                // any other value does nothing.
                String typeString =  list.get(position).get("type").toString().trim();
                if (typeString.equals("0")){

                    Intent intent = new Intent(getActivity(), New_WebView.class);
                    intent.putExtra("title", list.get(position).get("title").toString().trim());

                    Log.i("cjn",list.get(position).get("url").toString());
                    intent.putExtra("url",list.get(position).get("url").toString().trim());



                    startActivity(intent);
                }
                if (typeString.equals("1")){

                    Intent intent = new Intent(getActivity(), Product_details.class);
                    Bundle bundle = new Bundle();
                    // For product banners the url field carries the product id; jifen is "0" for
                    // type 1 and "1" for type 2.
                    bundle.putString("id",list.get(position).get("url").toString().trim());
                    bundle.putString("jifen","0");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                if (typeString.equals("2")){

                    Intent intent = new Intent(getActivity(), Product_details.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",list.get(position).get("url").toString().trim());
                    bundle.putString("jifen","1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Fills the tiles in fixed order, index 0 to the first tile through index 4 to the last,
     * showing image_empty until each icon loads; because it reads indexes 0 to 4, SPList must hold
     * at least five entries when it is called.
     */
    public void jifenView(){
        //加载产品图片
        imf_zengyaqi_tv.setText(SPList.get(0).get("catName"));
        abImageLoader.display(imf_zengyaqi_iv, SPList.get(0).get("imgUrl").toString(),R.drawable.image_empty);

        imf_jiyou_tv.setText(SPList.get(1).get("catName"));
        abImageLoader.display(imf_jiyou_iv, SPList.get(1).get("imgUrl").toString(),R.drawable.image_empty);

        imf_ranyoups_tv.setText(SPList.get(2).get("catName"));
        abImageLoader.display(imf_ranyoups_iv, SPList.get(2).get("imgUrl").toString(),R.drawable.image_empty);


        imf_peijian_tv.setText(SPList.get(3).get("catName"));
        abImageLoader.display(imf_peijian_iv, SPList.get(3).get("imgUrl").toString(),R.drawable.image_empty);

        imf_help_tv.setText(SPList.get(4).get("catName"));
        abImageLoader.display(imf_help_iv,  SPList.get(4).get("imgUrl").toString(),R.drawable.image_empty);


    }

    /**
     * Fetches the category list with no parameters. The reply is used only when its "type" equals
     * "scoreList"; each element of its "data" array then becomes a map in SPList, and the tiles
     * are filled once the loop ends.
     */
    public void jifenData(){
        AbRequestParams params = new AbRequestParams();
        Request.Post(URL.SPfenlei, null, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {

                try {
                    JSONObject json = new JSONObject(content);

                    // json.get throws JSONException when type is missing, and the catch then skips
                    // the dismiss below, leaving it to onFinish.
                    if (json.get("type").toString().equals("scoreList")){
                        JSONArray data = json.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonData = data.getJSONObject(i);
                            Map<String, String> maps = new HashMap<>();
                            maps.put("catId", jsonData.optString("catId"));
                            maps.put("catName", jsonData.optString("catName"));
                            maps.put("imgUrl", jsonData.optString("imgUrl"));
                            SPList.add(maps);

                            Log.i("cjn",SPList.get(i).get("imgUrl").toString());
                            Log.i("cjn",SPList.size()+"");
                        }


                        jifenView();
                    }
                    // Runs whether or not the type matched.
                    fragment.dismiss();



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                fragment.dismiss();
                // The toast needs an attached activity, and getActivity() returns null after the
                // fragment is detached.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onFinish() {
                // Dismissing here as well closes the dialog even when parsing threw inside
                // onSuccess.
                fragment.dismiss();
            }

        });
    }

    /**
     * 获取图片
     */
    private void banner() {

        // Requests the banners with position 3 and place "0". The reply's data array gives one
        // carousel page per element; its img path is joined to a fixed host prefix, and its title,
        // url and type go into list for clicks.
        AbRequestParams params = new AbRequestParams();
        params.put("position", 3);
        params.put("place", "0");

        Request.Post(URL.banner, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, String content) {

                try {
                    JSONObject result = new JSONObject(content);
                    // get throws JSONException when data is absent, and getJSONArray throws when
                    // data is not an array; both land in the catch with no pages added.
                    if (result.get("data") != null) {

                        JSONArray jsonarray = result.getJSONArray("data");
                        // New views need a context, so a reply that arrives after detachment is
                        // dropped before anything is built.
                        if (getActivity() == null) return;
                        iv = new ImageView[jsonarray.length()];
                        for (int i = 0; i < jsonarray.length(); i++) {
                            iv[i] = new ImageView(getActivity());
                            //设置view样式
                            ImageView imageView = new ImageView(getActivity());
                            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv[i] = imageView;

                            JSONObject json = jsonarray.getJSONObject(i);
                            Map<String, String> maps = new HashMap<String, String>();
                            maps.put("title", json.optString("title"));
                            maps.put("url", json.optString("url"));
                            maps.put("type", json.optString("type"));

                            list.add(maps);


                            AbImageLoader abImageLoader = AbImageLoader.getInstance(getActivity());
                            abImageLoader.display(iv[i], "http://www.mall.example/" + json.get("img"), R.drawable.image_empty);
                            // Adding the view in the same pass as list.add keeps carousel page i
                            // matched with list entry i.
                            mSlidingPlayView.addView(iv[i]);

                        }

                        // Autoplay starts only after every page has been added.
                        mSlidingPlayView.startPlay();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the balance for the id stored under "userid"; when no id is stored, an empty string
     * is sent.
     */
    public void MyJiFen() {
        AbRequestParams params = new AbRequestParams();
        params.put("uid", preferences.getString("userid", ""));
        Request.Post(URL.myjifen, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, String content) {

                try {
                    JSONObject json = new JSONObject(content);


                    String state = json.get("status").toString();

                    // Any status other than "1" leaves the displayed balance unchanged.
                    if (state.equals("1")) {
                        JSONObject data = json.optJSONObject("data");

                        // optJSONObject returns null when data is missing or is not an object,
                        // such as a JSON null; such replies show "0" without touching the stored
                        // balance.
                        if (data == null || data.toString().trim().equals("") || data.toString().trim().equals("null")) {

                            integral_mallfenlei_myjifen_text.setText("0");
                        } else {

                            // The same userScore is saved under both "jifen" and "userjifen", and
                            // commit writes it synchronously before the label is set.
                            editor.putString("jifen", data.optString("userScore").toString());
                            editor.putString("userjifen", data.optString("userScore").toString());
                            editor.commit();
                            integral_mallfenlei_myjifen_text.setText(data.optString("userScore").toString());

                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
