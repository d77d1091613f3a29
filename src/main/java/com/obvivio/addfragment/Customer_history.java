/*
 * Shows one customer's profile, a tabbed history list and live on-board diagnostic (OBD) readings
 * with driving-mode toggles for their device. onCreateView shows a loading dialog, asks the server
 * whether the stored phone number has a bound device, wires the views in init and loads the
 * profile. The five list tabs share one ListView, one page counter and tabIndex: a tab click
 * clears its list, swaps in its adapter and fetches page 1, and a footer load bumps page and
 * refetches for whichever tab is current. When a device is found, mHandler polls sensor data and
 * fault count every 10 s and a background thread polls the current mode every 3 s until isExit is
 * set. Mode buttons send a change only while ok is "ok" and no earlier change is pending.
 */
package com.obvivio.addfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.addadapter.ShouhouwaitAda;
import com.obvivio.app.MainMyDearcarActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.bean.HomeBean;
import com.obvivio.bean.OObdBean;
import com.obvivio.bean.ObdBangBean;
import com.obvivio.bean.Obdmode;
import com.obvivio.bean.Setmode;
import com.obvivio.diaog.TooPromptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.about.adp.Entity.Order_YiFuKuan_Entity;
import com.obvivio.modular.about.adp.Entity.Order_YiFuKuan_Goods;
import com.obvivio.modular.about.adp.JiuyuanAdp;
import com.obvivio.modular.about.adp.LishituijianAdp;
import com.obvivio.modular.about.adp.Orderadp;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.tool.QUbianma;
import com.obvivio.tool.ShareUtils;
import com.obvivio.view.MyScrollView;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mob.bbssdk.gui.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  客户详情
 */
public class Customer_history extends AbFragment implements View.OnClickListener ,MyScrollView.OnScrollListener {
    private View  view;
    //obd客户设备详情
    private LinearLayout ll_obd;
    LinearLayout[] ll;
    /**
     * Tab labels indexed the same way as tabIndex (0 OBD panel through 5), so corlor(tabIndex)
     * highlights the matching label; any new tab must take the next free slot here.
     */
    TextView[] tv;
    TextView tv_dianliang, tv_obd;
    TextView tv_obd_data;
    TextView tv_curmorgmjr, tv_curmorshjr, tv_curmorjyjl, tv_curmorlstj, tv_curmor_blacklist;
    LinearLayout ll_curmorgmjr, ll_curmorshjr, ll_curmorjyjl, ll_curmorlstj;
    AbImageLoader abImageLoader;
    ListView lv_customerhhistory;
    TextView tv_customerhhistory_wu;
    //上部卡目录
    LinearLayout customer_topka;
    MyScrollView ms_curtomerhistor;
    LinearLayout ll_curomer_ka;
    LinearLayout rl_customer_zhong;
    ImageView customer_pingyiimg;
    LinearLayout ll_customer_main ;
    /**
     * 1-based page number sent by every list loader; each tab click resets it to 1 and each footer
     * load adds 1 before refetching.
     */
    int page = 1;
    float width;
    /**
     * Width of one of the six tabs and of the sliding indicator, set in init as screen width / 6;
     * e.g. a 1080 px screen gives 180, so tab 3 puts the indicator at 3 * 180 = 540.
     */
    float kuan;
    /**
     * Current X offset of the indicator; move stores its target here so the next tab animates from
     * where the last one ended, and onScroll reapplies it after moving the tab bar.
     */
    float start = 0.0f;
    /**
     * Selected tab: 0 OBD panel, 1 purchases, 2 after-sale waiting, 3 rescue records, 4 and 5 both
     * recommendation history; the footer-load listener branches on it.
     */
    int tabIndex = 0;
    /**
     * Formatted "yyyy-MM-dd HH:mm:ss" strings written by gainTime: now, now minus one minute, and
     * now minus one day.
     */
    private String currentTimesecond;
    private String foreTimesecond;
    private String foreTimesecond1;
    /**
     * Main-thread handler created in init; it carries the self-reposting 10 s polling runnable,
     * which onDestroyView removes.
     */
    private Handler mHandler;
    /**
     * Customer id from the hosting activity's "id" extra, sent by the purchase, rescue and
     * after-sale loaders; userInfo instead uses the id stored by ShareUtils.
     */
    String userid;
    TextView chistory_tv_username;
    TextView chistory_tv_carxinghao;
    TextView chistory_tv_carpaihao;
    TextView chistory_tv_userphone;
    TextView chistory_tv_userbirth;
    TextView chistory_tv_userscore;
    TextView chistory_tv_adress;
    TextView chistory_tv_adressdetail;
    ImageView iv_userimage;
    //订单
    Orderadp orderadp;
    List<Order_YiFuKuan_Entity> orderlist;
    //救援信息
    List<Map<String, Object>> jiuyuanlist;
    JiuyuanAdp jiuyuanadp;
    //历史推荐
    List<Map<String, Object>> lishituijianlist;
    LishituijianAdp lishituijianadp;
    Map<String, String> dqmap;
    AbPullToRefreshView  mAbPullToRefreshView;
    //售后等待信息
    List<Map<String, Object>> shouhuolist;
    ShouhouwaitAda shouhouwaitada;
    /**
     * Loading dialog, replaced with a new one on most tab clicks; network callbacks dismiss
     * whichever instance the field holds when they run.
     */
    private AbLoadDialogFragment fragment;


    TextView tv_car_velocity,tv_wanter_temp,tv_circle_v,tv_area_press,tv_youliang,tv_guiya,
            tv_jinqiwendu,tv_guzhangma;

    /**
     * Device pin and device number are filled only by checkObd when the server reports a bound
     * device; every OBD request and mode command is built from them.
     */
    String pin1;
    String equipmentNum = "";
    boolean cmode = false;
    private Thread getModeThread;
    /**
     * Stop flag for the getCurMode loop, set in onDestroy; the loop checks it once per 3 s cycle.
     */
    boolean isExit = false;
    /**
     * value is shared between mode clicks (device|mode) and gainTime (device,from,to), so each
     * overwrites the other; setmode and update receive it as a parameter at call time. value1
     * holds the one-day window and is only logged.
     */
    private String value;
    private String value1;
    ImageButton ibtn_chaozai,ibtn_jieyou,ibtn_yundong,ibtn_xihuo,ibtn_xiansu;
    private int searchLayoutTop;
    private String phonenum;
    /**
     * Gate for mode commands: getmode writes "ok" when the device reports rcode "1" and "on"
     * otherwise, and checkObd writes "on" when no device is bound; setmode sends only on "ok".
     */
    private String ok="";
    Button bt_customerysk,bt_customerpjjl;
    LinearLayout li_customer_finsh;

    TextView tv_weiqi;
    Boolean bl_xiansu,bl_xihuo,bl_jieyou,bl_yundong,bl_chaozai;

    /**
     * True while a setmode request is in flight; set before sending and cleared in both callbacks,
     * so the mode buttons ignore taps until the previous command returns.
     */
    boolean notSet = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.customer_history, container, false);
        ImmersionBar.Bar(getActivity());


        // Non-cancellable loading dialog covering view setup; init dismisses it at its end, so it
        // does not wait for the network calls started here.
        fragment = AbDialogUtil.showLoadDialog(getActivity(),
                R.drawable.jiazai, "加载中");

        fragment.setCancelable(false);

        String tel = ShareUtils.isGetPhone(getActivity());

        // Starts the device-binding lookup before init runs; its reply handler uses mHandler and
        // views that init assigns, so it relies on the reply arriving after init has finished.
        checkObd(tel);
        init();
        // Loads the profile header using the user id saved in ShareUtils, not the intent's "id"
        // extra that the list loaders use.
        userInfo(ShareUtils.isGetUserId(getActivity()));

        return view;
    }


    private void init() {
        userid = getActivity().getIntent().getStringExtra("id");
        mHandler = new Handler();
        width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // One sixth of the screen width, one slot per tab; e.g. 720 px gives 120.
        kuan = width / 6;
        dqmap = new HashMap<>();

        ll_obd= (LinearLayout) view.findViewById(R.id.ll_customerdet_obd);

        ll = new LinearLayout[6];
        tv = new TextView[6];
        // Slots 0-5 follow tab order and must match the tabIndex values and the indices passed to
        // corlor, which would otherwise highlight the wrong label or run past the array.
        tv[0] = (TextView) view.findViewById(R.id.tv_customerdet_obd);
        tv[1] = (TextView) view.findViewById(R.id.tv_curmorgmjr);
        tv[2] = (TextView) view.findViewById(R.id.tv_curmorshjr);
        tv[3] = (TextView) view.findViewById(R.id.tv_curmorjyjl);
        tv[4] = (TextView) view.findViewById(R.id.tv_curmorlstj);
        tv[5] = (TextView) view.findViewById(R.id.tv_curmor_blacklist);
        tv_obd = (TextView) view.findViewById(R.id.tv_customerdet_obd);
        tv_curmorgmjr = (TextView) view.findViewById(R.id.tv_curmorgmjr);
        tv_curmorshjr = (TextView) view.findViewById(R.id.tv_curmorshjr);
        tv_curmorjyjl = (TextView) view.findViewById(R.id.tv_curmorjyjl);
        tv_curmorlstj = (TextView) view.findViewById(R.id.tv_curmorlstj);
        tv_curmor_blacklist = (TextView) view.findViewById(R.id.tv_curmor_blacklist);
        abImageLoader = AbImageLoader.getInstance(getActivity());
        chistory_tv_username= (TextView) view.findViewById(R.id.chistory_tv_username);
        chistory_tv_carxinghao= (TextView) view.findViewById(R.id.chistory_tv_carxinghao);
        chistory_tv_carpaihao= (TextView) view.findViewById(R.id.chistory_tv_carpaihao);
        chistory_tv_userphone= (TextView) view.findViewById(R.id.chistory_tv_userphone);
        chistory_tv_userbirth= (TextView) view.findViewById(R.id.chistory_tv_userbirth);
        chistory_tv_userscore= (TextView) view.findViewById(R.id.chistory_tv_userscore);
        iv_userimage= (ImageView) view.findViewById(R.id.iv_userimage);
        chistory_tv_adressdetail= (TextView) view.findViewById(R.id.chistory_tv_adressdetail);
        customer_topka= (LinearLayout) view.findViewById(R.id.customer_topka);
        ms_curtomerhistor= (MyScrollView) view.findViewById(R.id.ms_curtomerhistor);
        // Starts the scroll view at the top so the sticky-tab logic in onScroll begins in its
        // unscrolled state.
        ms_curtomerhistor.smoothScrollTo(0,0);
        ll_customer_main= (LinearLayout) view.findViewById(R.id.ll_customer_main);
        ll_curomer_ka= (LinearLayout) view.findViewById(R.id.ll_curomer_ka);
        rl_customer_zhong= (LinearLayout) view.findViewById(R.id.rl_customer_zhong);

        customer_pingyiimg= (ImageView) view.findViewById(R.id.customer_pingyiimg);
        lv_customerhhistory= (ListView) view.findViewById(R.id.lv_customerhhistory);
        // Keeps the list from taking focus, which inside the scroll view would otherwise make it
        // scroll to the list on layout.
        lv_customerhhistory.setFocusable(false);
        tv_customerhhistory_wu= (TextView) view.findViewById(R.id.tv_customerhhistory_wu);

        mAbPullToRefreshView = (AbPullToRefreshView) view
                .findViewById(R.id.arv_curtomerhistor);
        // Only footer loading (next page) is used; pull-down refresh stays off, so
        // onHeaderRefreshFinish calls elsewhere only reset state.
        mAbPullToRefreshView.setPullRefreshEnable(false);

        // 改变控件宽高
        ViewGroup.LayoutParams para;
        // Sizes the indicator to exactly one tab width so translating it by n * kuan lines it up
        // under tab n.
        para = customer_pingyiimg.getLayoutParams();
        para.width = (int)kuan;
        customer_pingyiimg.setLayoutParams(para);

        tv_car_velocity=(TextView)view.findViewById(R.id.tv_chesu);
        tv_wanter_temp=(TextView)view.findViewById(R.id.tv_shuiwen);
        tv_circle_v=(TextView)view.findViewById(R.id.tv_zhuansu);
        tv_area_press=(TextView)view.findViewById(R.id.tv_jinqiya);
        tv_youliang=(TextView)view.findViewById(R.id.tv_youliang);
        tv_guiya=(TextView)view.findViewById(R.id.tv_guiya);
        tv_jinqiwendu=(TextView)view.findViewById(R.id.tv_jinqiwendu);
        tv_guzhangma=(TextView)view.findViewById(R.id.tv_guzhangma);

        //模块按钮切换
        ibtn_chaozai=(ImageButton)view.findViewById(R.id.ibtn_chaozai);
        ibtn_jieyou=(ImageButton)view.findViewById(R.id.ibtn_jieyou);
        ibtn_yundong=(ImageButton)view.findViewById(R.id.ibtn_yundong);
        ibtn_xihuo=(ImageButton)view.findViewById(R.id.ibtn_xihuo);
        ibtn_xiansu=(ImageButton)view.findViewById(R.id.ibtn_xiansu);
        ibtn_chaozai.setOnClickListener(this);
        ibtn_jieyou.setOnClickListener(this);
        ibtn_yundong.setOnClickListener(this);
        ibtn_xihuo.setOnClickListener(this);
        ibtn_xiansu.setOnClickListener(this);


        //滚动监听
        ms_curtomerhistor.setOnScrollListener(this);
        //obd设备详情
        tv_obd.setOnClickListener(this);
        tv_curmorgmjr.setOnClickListener(this);
        tv_curmorshjr.setOnClickListener(this);
        tv_curmorjyjl.setOnClickListener(this);
        tv_curmorlstj.setOnClickListener(this);
        tv_curmor_blacklist.setOnClickListener(this);
        //购买订单
        orderlist=new ArrayList<Order_YiFuKuan_Entity>();
        orderadp=new Orderadp(getActivity(),orderlist);
        //救援
        jiuyuanlist=new ArrayList<Map<String, Object>>();
        jiuyuanadp=new JiuyuanAdp(getActivity(),jiuyuanlist);
        //历史推荐
        lishituijianlist=new ArrayList<Map<String, Object>>();
        lishituijianadp=new LishituijianAdp(getActivity(),lishituijianlist);
        //售后等待
        shouhuolist=new ArrayList<>();
        shouhouwaitada=new ShouhouwaitAda(getActivity(),shouhuolist);
        // Footer load: page is incremented first, then the current tab's loader fetches that page
        // and appends. Tab 0 has no list, so it just ends the footer state, and tabs 4 and 5 both
        // page through lishituijian.
        mAbPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                page=page+1;
                if(tabIndex==0){
                   mAbPullToRefreshView.onFooterLoadFinish();
                   mAbPullToRefreshView.onHeaderRefreshFinish();
                }

                if (tabIndex == 1) {
                    initData();
                }
                if (tabIndex == 2) {
                    maintaininfo();
                }

                if (tabIndex == 3) {
                    jiuyuan();
                }

                if (tabIndex == 4) {
                    lishituijian();
                }

                if (tabIndex == 5) {
                    lishituijian();
                }
            }
        });

        // Initial state is the OBD tab: the indicator is placed at 0, label 0 highlighted and
        // tabIndex 0 before the setup dialog is dismissed.
        move(start, 0);
        corlor(0);
        tabIndex = 0;
        fragment.dismiss();

    }








    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // OBD tab: puts the purchase adapter back and clears its list, then hides the list and
            // empty text so only the sensor panel shows; no request is made, so the dialog is
            // shown and dismissed at once.
            case  R.id.tv_customerdet_obd:
                fragment = AbDialogUtil.showLoadDialog(getActivity(),
                        R.drawable.jiazai, "加载中");
                fragment.setCancelable(false);
                move(start, 0);
                corlor(0);
                tabIndex = 0;
                page = 1;
                lv_customerhhistory.setAdapter(orderadp);
                orderlist.clear();
                lv_customerhhistory.setVisibility(View.GONE);
                ll_obd.setVisibility(View.VISIBLE);
                tv_customerhhistory_wu.setVisibility(View.GONE);
                fragment.dismiss();
                break;
            //购买明细
            case R.id.tv_curmorgmjr:
                fragment = AbDialogUtil.showLoadDialog(getActivity(),
                        R.drawable.jiazai, "加载中");
                fragment.setCancelable(false);
                move(start, kuan);
                corlor(1);
                tabIndex = 1;
                page = 1;
                lv_customerhhistory.setAdapter(orderadp);
                orderlist.clear();
                initData();
                break;
            //售后等待
            case R.id.tv_curmorshjr:
                // After-sale tab: same reset pattern; maintaininfo appends into shouhuolist and
                // dismisses the dialog when it returns.
                fragment = AbDialogUtil.showLoadDialog(getActivity(),
                        R.drawable.jiazai, "加载中");
                fragment.setCancelable(false);
                move(start, 2*kuan);
                corlor(2);
                tabIndex = 2;
                page = 1;
                shouhuolist.clear();
                lv_customerhhistory.setAdapter(shouhouwaitada);
                maintaininfo();
                break;
            //救援记录
            case R.id.tv_curmorjyjl:
                // Rescue tab: the dialog shown here is dismissed by jiuyuan's callbacks.
                fragment = AbDialogUtil.showLoadDialog(getActivity(),
                        R.drawable.jiazai, "加载中");
                fragment.setCancelable(false);
                tabIndex = 3;
                move(start, 3*kuan);
                corlor(3);
                page = 1;

                jiuyuanlist.clear();
                lv_customerhhistory.setAdapter(jiuyuanadp);
                jiuyuan();

                break;
            //历史推荐
            case R.id.tv_curmorlstj:
                // Recommendation tab: no loading dialog is shown, and lishituijian does not
                // dismiss one.
                tabIndex =4;
                page = 1;
                move(start, 4*kuan);
                corlor(4);
                lishituijianlist.clear();
                lv_customerhhistory.setAdapter(lishituijianadp);
                lishituijian();

                break;
            // Last tab uses the same list, adapter and request as tab 4, only its label and
            // indicator slot differ.
            case R.id.tv_curmor_blacklist:
                tabIndex = 5;
                page = 1;
                move(start, 5*kuan);
                corlor(5);
                lishituijianlist.clear();
                lv_customerhhistory.setAdapter(lishituijianadp);
                lishituijian();

                break;
            //超载
            case  R.id.ibtn_chaozai:
                value=equipmentNum+"|1";
                if (!notSet){
                    setmode("modecontrol", pin1, value);
                }
                break;
             //节油
            case  R.id.ibtn_jieyou:
                value=equipmentNum+"|2";
                if (!notSet){
                    setmode("modecontrol", pin1, value);
                }
                break;
            //运动
            case R.id.ibtn_yundong:
                value=equipmentNum+"|3";
                if (!notSet){
                    setmode("modecontrol", pin1, value);
                }
                break;
            //息火启停
            case R.id.ibtn_xihuo:
                value=equipmentNum+"|4";
                if (!notSet){
                    setmode("modecontrol", pin1, value);
                }
                break;
            //限速
            case  R.id.ibtn_xiansu:
                ibtn_chaozai.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_jieyou.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_yundong.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_xihuo.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_xiansu.setBackgroundResource(R.drawable.toggle_me_on);
                break;
        }

    }

    //购买信息模块
    public void initData() {
        //隐藏obd详情
        lv_customerhhistory.setVisibility(View.VISIBLE);
        // Hides the OBD panel so the shared list area is visible while this tab loads.
        ll_obd.setVisibility(View.GONE);
        AbRequestParams params = new AbRequestParams();
        params.put("id", userid);
        params.put("status", 5);
        params.put("page", "" + page);

        Request.Post(URL.order, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    // toString lets a numeric 1 or a string "1" both count as success.
                    if (json.get("status").toString().equals("1")) {
                        lv_customerhhistory.setVisibility(View.VISIBLE);
                        tv_customerhhistory_wu.setVisibility(View.GONE);
                        JSONArray data = json.getJSONArray("data");
                        Order_YiFuKuan_Entity entyitem;
                        JSONObject item, gooditem;

                        for (int i = 0; i < data.length(); i++) {
                            item = data.getJSONObject(i);
                            entyitem = new Order_YiFuKuan_Entity();
                            entyitem.setOrderId(item.optString("orderId"));
                            entyitem.setOrderNo(item.optString("orderNo"));
                            entyitem.setAreaId1(item.optString("areaId1"));
                            entyitem.setAreaId2(item.optString("areaId2"));
                            entyitem.setAreaId3(item.optString("areaId3"));
                            entyitem.setServiceId(item.optString("serviceId"));
                            entyitem.setTotalMoney(item.optString("totalMoney"));
                            entyitem.setOrderStatus(item.optString("orderStatus"));
                            entyitem.setDeliverMoney(item.optString("deliverMoney"));
                            entyitem.setPayType(item.optString("payType"));
                            entyitem.setDeliverType(item.optString("deliverType"));
                            entyitem.setUserAddress(item.optString("userAddress"));
                            entyitem.setUserTel(item.optString("userTel"));
                            entyitem.setUserPhone(item.optString("userPhone"));
                            entyitem.setCreateTime(item.optString("createTime"));
                            entyitem.setIsAppraises(item.optString("isAppraises"));

                            // getJSONArray throws if an order has no goods array, which jumps to
                            // the catch below; entries already added from this page stay in the
                            // list.
                            JSONArray goods = item.getJSONArray("goods");
                            List<Order_YiFuKuan_Goods> listgoods = new ArrayList<Order_YiFuKuan_Goods>();

                            for (int j = 0; j < goods.length(); j++) {
                                gooditem = goods.getJSONObject(j);
                                Order_YiFuKuan_Goods goodentity = new Order_YiFuKuan_Goods();
                                goodentity.setId(gooditem.optString("id"));
                                goodentity.setOrderId(gooditem.optString("orderId"));
                                goodentity.setGoodsId(gooditem.optString("goodsId"));
                                goodentity.setGoodsNums(gooditem.optString("goodsNums"));
                                goodentity.setGoodsPrice(gooditem
                                        .optString("goodsPrice"));
                                goodentity.setGoodsAttrId(gooditem
                                        .optString("goodsAttrId"));
                                goodentity.setGoodsAttrName(gooditem
                                        .optString("goodsAttrName"));
                                goodentity.setGoodsName(gooditem
                                        .optString("goodsName"));
                                goodentity.setGoodsThums(gooditem
                                        .optString("goodsThums"));
                                goodentity.setM_three(gooditem
                                        .optString("m_three"));
                                goodentity.setIsgoods(gooditem
                                        .optString("isgoods"));

                                listgoods.add(goodentity);
                            }
                            entyitem.setGoods(listgoods);

                            orderlist.add(entyitem);
                        }
                        Log.i("cjn", "请求成功");
                    } else {
                        // Distinguishes an empty first page (show the empty text) from running out
                        // of pages after earlier data (keep the list).
                        if (orderlist.size() < 1) {
                            lv_customerhhistory.setVisibility(View.GONE);
                            tv_customerhhistory_wu.setVisibility(View.VISIBLE);
                            Log.i("cjn", "请求成功但是没有数据");
                        } else {
                            tv_customerhhistory_wu.setVisibility(View.GONE);
                            Log.i("cjn", "已经全部加载成功");
                        }

                    }
                    // Notifies in both branches so appended rows or a cleared list are redrawn.
                    orderadp.notifyDataSetChanged();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                    fragment.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                    fragment.dismiss();
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
                fragment.dismiss();

            }
        });
    }

    //历史推荐
    private void lishituijian(){
        //隐藏obd详情
        lv_customerhhistory.setVisibility(View.VISIBLE);
        ll_obd.setVisibility(View.GONE);
        AbRequestParams params = new AbRequestParams();
        params.put("action", 0);
        params.put("uid", MyApplication.preferences.getString("userid", ""));
        params.put("page", page);
        Request.Post(URL.tuijianyouliString, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.get("status").toString().equals("1")) {
                        lv_customerhhistory.setVisibility(View.VISIBLE);
                        tv_customerhhistory_wu.setVisibility(View.GONE);
                        JSONArray data = json.getJSONArray("data");

                        JSONObject item;
                        for (int i = 0; i < data.length(); i++) {
                            item = data.getJSONObject(i);
                            Map<String, Object> map = new HashMap<>();
                            // A new region lookup is built for every item; the map from
                            // initProvinceDatas turns province, city and district codes into names
                            // that are concatenated.
                            QUbianma qu1 = new QUbianma(getActivity());
                            Map<String, String> mapqu = qu1.initProvinceDatas();
                            map.put("name", item.getString("name"));
                            map.put("phone", item.getString("phone"));
                            // Only provinces longer than four characters are looked up; shorter
                            // values leave the region blank.
                            if(item.getString("province").length()>4){
                                map.put("diqu", mapqu.get(item.getString("province")) + mapqu.get(item.getString("city")) + mapqu.get(item.getString("district")));
                            }else{
                                map.put("diqu","");
                            }
                            map.put("dizhi", item.getString("address"));
                            map.put("url","");

                            lishituijianlist.add(map);
                        }
                    } else {
                        if (lishituijianlist.size() < 1) {
                            lv_customerhhistory.setVisibility(View.GONE);
                            tv_customerhhistory_wu.setVisibility(View.VISIBLE);
                            Log.i("cjn", "请求成功但是没有数据");
                        } else {
                            tv_customerhhistory_wu.setVisibility(View.GONE);
                            Log.i("cjn", "已经全部加载成功");
                        }

                    }
                    lishituijianadp.notifyDataSetChanged();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                } catch (JSONException e) {

                    e.printStackTrace();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                }
                    }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
                Toast.makeText(getActivity(),"网络连接超时", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish() {

            }
        });

    }



    //救援
    private void jiuyuan(){

        lv_customerhhistory.setVisibility(View.VISIBLE);
        ll_obd.setVisibility(View.GONE);


        AbRequestParams params = new AbRequestParams();
        params.put("userId", userid);
        params.put("page", "" + page);

        Request.Post(URL.jiuyuan, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.get("status").toString().equals("1")) {
                        lv_customerhhistory.setVisibility(View.VISIBLE);
                        tv_customerhhistory_wu.setVisibility(View.GONE);
                        JSONArray data = json.getJSONArray("data");
                        JSONObject _json;
                        // get(...) throws for a missing key, which skips the rest of the page via
                        // the catch; records added before that point remain.
                        for (int i = 0; i < data.length(); i++) {
                            _json = data.getJSONObject(i);
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("name", _json.get("remark").toString());
                            map.put("url", _json.get("userPhoto1").toString());
                            map.put("stattime",_json.get("update_time").toString());
                            map.put("endtime",_json.get("create_time").toString());
                            jiuyuanlist.add(map);
                        }
                        Log.i("cjn", "请求成功");
                    } else {
                        if (jiuyuanlist.size() < 1) {
                            lv_customerhhistory.setVisibility(View.GONE);

                            tv_customerhhistory_wu.setVisibility(View.VISIBLE);
                            Log.i("cjn", "请求成功但是没有数据");
                        } else {
                            tv_customerhhistory_wu.setVisibility(View.GONE);
                            Log.i("cjn", "已经全部加载成功");
                        }

                    }
                    jiuyuanadp.notifyDataSetChanged();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                    fragment.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                    fragment.dismiss();
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
                fragment.dismiss();
            }
        });

    }



    /**
     * Loads one page of after-sale records (agree 2) for the customer id into shouhuolist as maps
     * keyed for ShouhouwaitAda, with shu fixed at 2.
     */
    private void maintaininfo() {
        lv_customerhhistory.setVisibility(View.VISIBLE);
        ll_obd.setVisibility(View.GONE);
        AbRequestParams requestParams = new AbRequestParams();
        requestParams.put("userid", userid);
        requestParams.put("page", page);
        requestParams.put("agree", 2);
        Request.Post(URL.maintain_info, requestParams, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject result = new JSONObject(content);
                    // Compares the raw value, so only a JSON string "1" counts as success here; a
                    // numeric 1 falls to the no-data branch.
                    if(result.get("status").equals("1")) {
                        lv_customerhhistory.setVisibility(View.VISIBLE);
                        tv_customerhhistory_wu.setVisibility(View.GONE);
                        JSONArray jsonArr = result.getJSONArray("data");
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject _json = jsonArr.getJSONObject(i);
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("orderNo", _json.get("orderNo").toString());
                            map.put("goodsurl", _json.get("goodsThums").toString());
                            map.put("goodsName", _json.get("goodsName").toString());
                            map.put("remark", _json.get("remark").toString());
                            // The "phone" key is written again below from the phone field, so that
                            // later value is the one kept in the map.
                            map.put("phone", _json.get("userphone1").toString());
                            map.put("createTime", _json.get("m_time").toString());
                            map.put("shu", 2);
                            map.put("goodsId", _json.get("goodsid").toString());
                            map.put("orderId", _json.get("orderid").toString());
                            map.put("photo", _json.get("photo").toString());
                            map.put("content", _json.get("content").toString());
                            map.put("address", _json.get("address").toString());
                            map.put("phone", _json.get("phone").toString());
                            map.put("shopPrice", _json.get("shopPrice").toString());
                            map.put("isgoods", _json.get("isgoods").toString());
                            map.put("goodsSn", _json.get("goodsSn").toString());
                            map.put("goodsPart", _json.get("goodsPart").toString());
                            map.put("logTime", _json.get("logTime").toString());
                            map.put("reason", _json.get("reason").toString());
                            map.put("userid", _json.get("userid").toString());
                            shouhuolist.add(map);
                        }
                        // The adapter is notified only when rows were added; the no-data branch
                        // changes visibility alone.
                        shouhouwaitada.notifyDataSetChanged();
                    } else {
                        if (shouhuolist.size() < 1) {
                            System.out.println("============测试");
                            lv_customerhhistory.setVisibility(View.GONE);
                            tv_customerhhistory_wu.setVisibility(View.VISIBLE);
                            Log.i("cjn", "请求成功但是没有数据");
                        } else {
                            tv_customerhhistory_wu.setVisibility(View.GONE);
                            Log.i("cjn", "已经全部加载成功");
                        }

                    }
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                    fragment.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                    fragment.dismiss();
                }
            }

            @Override
            public void onStart() {


            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
                fragment.dismiss();
            }
        });
    }

    private void move(float fromX, float toX) {
        // Clears any layout offset left by onScroll's setX, so the translation alone decides the
        // indicator's position.
        customer_pingyiimg.setX(0);
        start = toX;
        // Slides from the old offset to the new one; e.g. tab 1 to tab 3 with kuan 180 animates
        // from 180 to 540 over 100 ms, and fill-after keeps it at 540.
        Animation animation = new TranslateAnimation(fromX, start, 0, 0);
        animation.setDuration(100);// 设置动画持续时间
        customer_pingyiimg.clearAnimation();
        customer_pingyiimg.startAnimation(animation);
        animation.setFillAfter(true);
    }
    /** * 字体颜色切换 * @param index 字体下标位置 */
    private void corlor(int index) {
        for(int i=0;i<tv.length;i++){
            tv[i].setTextColor(getResources().getColor(R.color.nokehu));
        }
        tv[index].setTextColor(getResources().getColor(R.color.kappornoxuan));
    }
    /**
     * Fetches the profile and fills the header. For each of brand, plate, name, login phone,
     * birthday, score and address, the label prefix is always set and the value is appended only
     * when it is non-empty and not the text "null". A missing key makes getString throw, which
     * skips the remaining fields and dismisses the dialog.
     */
    private void userInfo(String userid) {
        Log.i("userInfo123", "userInfo");
        AbRequestParams params = new AbRequestParams();
        params.put("userId",userid);
        Request.Post(URL.userInfo, params,new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject result = new JSONObject(content);
                    Log.i("userInfo123",result.toString()+"");
                    if (result.getString("status").equals("1")) {
                        JSONObject data = result.getJSONObject("data");
                        if (data.getString("brand") != null && !data.getString("brand").equals("") && !data.getString("brand").equals("null")) {
                            chistory_tv_carxinghao.setText("车辆型号：" + data.getString("brand"));
                        } else {
                            chistory_tv_carxinghao.setText("车辆型号：");
                        }
                        if (data.getString("plate") != null && !data.getString("plate").equals("")&& !data.getString("plate").equals("null")) {
                            chistory_tv_carpaihao.setText("车牌号：" + data.getString("plate"));
                        } else {
                            chistory_tv_carpaihao.setText("车牌号：");
                        }
                        if (data.getString("userName") != null && !data.getString("userName").equals("")&& !data.getString("userName").equals("null")) {
                            chistory_tv_username.setText("姓名：" + data.getString("userName"));
                        } else {
                            chistory_tv_username.setText("姓名：");
                        }
                        if (data.getString("loginName") != null && !data.getString("loginName").equals("")&& !data.getString("loginName").equals("null")) {
                            chistory_tv_userphone.setText("手机：" + data.getString("loginName"));
                        } else {
                            chistory_tv_userphone.setText("手机：");
                        }
                        if (data.getString("birthday") != null && !data.getString("birthday").equals("")&& !data.getString("birthday").equals("null")) {
                            chistory_tv_userbirth.setText("生日：" + data.getString("birthday"));
                        } else {
                            chistory_tv_userbirth.setText("生日：");
                        }
                        if (data.getString("userScore") != null && !data.getString("userScore").equals("")&& !data.getString("userScore").equals("null")) {
                            chistory_tv_userscore.setText("积分：" + data.getString("userScore"));
                        } else {
                            chistory_tv_userscore.setText("积分：");
                        }
                        if (data.getString("address") != null && !data.getString("address").equals("")&& !data.getString("address").equals("null")) {
                            chistory_tv_adressdetail.setText("详细地址：" + data.getString("address"));
                        } else {
                            chistory_tv_adressdetail.setText("详细地址：");
                        }

                        // A non-empty photo path is treated as relative and appended to a fixed
                        // base address; otherwise the default avatar is shown.
                        if (data.getString("userPhoto") != null && !data.getString("userPhoto").equals("")&& !data.getString("userPhoto").equals("null")) {
                            Log.i("userInfo123", "userPhoto==" + data.getString("userPhoto"));
                            String url = data.getString("userPhoto");
                            abImageLoader.display(iv_userimage, "http://www.vendor.example/" + url,
                                    R.drawable.mine_touxiang);
                        } else {
                            Log.i("userInfo123", "iv_userimage==" );
                            iv_userimage.setImageResource(R.drawable.mine_touxiang);
                        }

                    }
                } catch (JSONException e) {
                    fragment.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                fragment.dismiss();
            }
        });
    }

//滚动监听

    @Override
    public void onScroll(int scrollY) {
        searchLayoutTop =ll_customer_main.getBottom();
        if (scrollY >= searchLayoutTop) {
            // The parent check keeps the row from being removed and re-added on every scroll
            // event; adding a view that already has a parent would throw.
            if (rl_customer_zhong.getParent() != customer_topka) {
                // Reparenting drops the running translation, so the indicator is placed at start
                // directly to stay under the selected tab.
                customer_pingyiimg.setX(start);
                ll_curomer_ka.removeView(rl_customer_zhong);
                customer_topka.addView(rl_customer_zhong);
            }
        } else {
            if (rl_customer_zhong.getParent() != ll_curomer_ka) {
                customer_pingyiimg.setX(start);
                customer_topka.removeView(rl_customer_zhong);
                ll_curomer_ka.addView(rl_customer_zhong);
            }
        }
    }
    /**
     * 查询手机号是否绑定设备
     * @param phonenum 手机号
     */
    private void checkObd(String phonenum) {
        RequestParams rqParams = new RequestParams();
        rqParams.addQueryStringParameter("tel", phonenum);

        com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET,"http://tt.vendor.example:8088/OBD/obd.ashx", rqParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println(">>>>>>>>>>>>>>>"+"是否绑定obd"+responseInfo.result.toString());
                Log.i("jingbo1", responseInfo.result.toString()+"bobo");

                Gson gson = new Gson();
                ObdBangBean bean = gson.fromJson(responseInfo.result.toString(),ObdBangBean.class);
                if(bean.getObd().getSuccess().equals("无信息")){
                    showTipsObd();
                }else if(bean.getObd().getSuccess().equals("有信息") && bean.getObd().getShebei().equals("")){
                    ToastUtils.showToast(getContext(), "没有绑定obd");
                    ok="on";
                }else if(bean.getObd().getSuccess().equals("有信息") && !bean.getObd().getShebei().equals("")){
                    pin1=bean.getObd().getPin();
                    equipmentNum = bean.getObd().getShebei();
                    // getmode uses a blocking HTTP client, so this first mode query runs on its
                    // own thread rather than in this callback.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getmode("currentmode", pin1, equipmentNum);
                        }
                    }).start();
                    // Posts a runnable that fetches sensor data and fault count immediately and
                    // then re-posts itself every 10 000 ms on mHandler until onDestroyView removes
                    // it.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            gainTime(pin1, equipmentNum);
                            mHandler.postDelayed(this, 10000);
                        }
                    });
                    // Starts the 3 s mode-polling loop alongside the one-off query above, so two
                    // mode requests may run close together at first.
                    getCurMode();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jignbo",error.toString()+"bobo");
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Background loop that queries the device's current mode, sleeps 3000 ms and repeats until
     * isExit is true; an interrupt during the sleep is only printed and the loop continues.
     */
    private void getCurMode() {
        getModeThread =  new Thread(){
            @Override
            public void run() {
                super.run();
                while (!isExit){
                    getmode("currentmode", pin1, equipmentNum);
                    try {
                        sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        getModeThread.start();
    }
    //弹对话框
    public void showTipsObd() {
        final TooPromptdiaog promptdiaog = new TooPromptdiaog(getActivity(), "是否去绑定设备");
        promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
            @Override
            public void onYesClick() {
                Intent intent=new Intent(getActivity(), MainMyDearcarActivity.class);
                intent.putExtra("fromtip","tip");
                startActivity(intent);
            }

            @Override
            public void onNoClick() {
                promptdiaog.dismiss();
            }
        });
        promptdiaog.show();
    }


    /**
     * 获取时间
     */
    private void gainTime(String pin1,String equipmentNum) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        currentTimesecond = formatter.format(curDate);
        foreTimesecond = Customer_history.getDateTimeFromMillisecond(
                Customer_history.timeStrToSecond(currentTimesecond));

        foreTimesecond1 = Customer_history.getDateTimeFromMillisecond(
                Customer_history.timeStrToSecond1(currentTimesecond));

        value = equipmentNum + "," + foreTimesecond + "," + currentTimesecond;
        value1 = equipmentNum + "," + foreTimesecond1 + "," + currentTimesecond;
        Log.i("gainTime", equipmentNum + foreTimesecond + currentTimesecond);


        update("getdatastream", pin1, value);
        getObdNumber("geterrorcountbydevice",equipmentNum);
        Log.i("liusijia","value==="+value1);


    }

    // 将时间转换为时间戳
    public static Long timeStrToSecond(String time) {
        Long result;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            result = format.parse(time).getTime() - 60000;
        } catch (Exception e) {
            e.printStackTrace();
            result = -1L;
        }

        return result;

    }

    // 将时间转换为时间戳
    public static Long timeStrToSecond1(String time) {
        Long result;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            result = format.parse(time).getTime() - 1000 * 60 * 60 * 24;
        } catch (Exception e) {
            e.printStackTrace();
            result = -1L;
        }

        return result;

    }

    // 将时间戳转换为时间
    public static String getDateTimeFromMillisecond(Long millisecond) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(millisecond);
        String dateStr = simpleDateFormat.format(date);

        return dateStr;
    }


    /**
     * Fetches the data stream for the window in value and, on rcode "0", shows the newest sample
     * (the last element). Its values are read by position: 0 per-minute rate, 1 speed, 2 and 5
     * temperatures, 3 volume, 4 pressure in KPA, 6 a unitless reading.
     */
    private void update(String getdatastream, String pin, final String value) {
        Log.i("jingbo2", "method=" + getdatastream + "&value=" + value);

        RequestParams rqParams = new RequestParams();
        rqParams.addQueryStringParameter("method", getdatastream);
        rqParams.addQueryStringParameter("pin", pin  );
        rqParams.addQueryStringParameter("value", value);
        com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://obd.vendor.example:10001/ajaix2.aspx", rqParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println(">>>>>>>>>>>>>>>" + responseInfo.result.toString());
                Log.i("jingbo3", responseInfo.result.toString());

                Gson gson = new Gson();
                HomeBean bean = gson.fromJson(responseInfo.result.toString(), HomeBean.class);
                if(bean.getRcode().toString().equals("0")){
                    if(bean.getDatastream().size()>0) {
                        // replaceFirst strips leading zeros, e.g. "0085" becomes "85" and "0000"
                        // becomes "", which the checks below show as 0.
                        String nzhuansu = bean.getDatastream().get(bean.getDatastream().size() - 1).getValues().get(0).getValue().replaceFirst("^0*", "");
                        String sudu = bean.getDatastream().get(bean.getDatastream().size() - 1).getValues().get(1).getValue();
                        String nsudu = sudu.replaceFirst("^0*", "");
                        String shuiwen = bean.getDatastream().get(bean.getDatastream().size() - 1).getValues().get(2).getValue();
                        String nshuiwen = shuiwen.replaceFirst("^0*", "");
                        String youliang = bean.getDatastream().get(bean.getDatastream().size() - 1).getValues().get(3).getValue();
                        String nyouliang = youliang.replaceFirst("^0*", "");
                        String jinqiya = bean.getDatastream().get(bean.getDatastream().size() - 1).getValues().get(4).getValue();
                        String njinqiya = jinqiya.replaceFirst("^0*", "");
                        String qiwen = bean.getDatastream().get(bean.getDatastream().size() - 1).getValues().get(5).getValue();
                        String nqiwen = qiwen.replaceFirst("^0*", "");
                        String guiya = bean.getDatastream().get(bean.getDatastream().size() - 1).getValues().get(6).getValue();
                        String nguiya = guiya.replaceFirst("^0*", "");

                        // Empty values or ones containing an asterisk are treated as unreadable
                        // and shown as zero with the unit.
                        if (nsudu != null && !"".equals(nsudu) && !nsudu.contains("*")) {
                            tv_car_velocity.setText(nsudu + "km/h");
                        } else {
                            tv_car_velocity.setText("0km/h");
                        }
                        if (nzhuansu != null && !"".equals(nzhuansu) && !nzhuansu.contains("*")) {
                            tv_circle_v.setText(nzhuansu + "r/min");
                        } else {
                            tv_circle_v.setText( "0r/min");
                        }
                        if (nshuiwen != null && !"".equals(nshuiwen) && !nshuiwen.contains("*")) {
                            tv_wanter_temp.setText(nshuiwen + "℃");
                        } else {
                            tv_wanter_temp.setText("0℃");
                        }
                        if (nyouliang != null && !"".equals(nyouliang) && !nyouliang.contains("*")) {
                            tv_youliang.setText(nyouliang + "mL");
                        } else {
                            tv_youliang.setText("0mL");
                        }
                        if (njinqiya != null && !"".equals(njinqiya) && !njinqiya.contains("*")) {
                            tv_area_press.setText(njinqiya + "KPA");
                        } else {
                            tv_area_press.setText("0KPA");
                        }
                        if (nqiwen != null && !"".equals(nqiwen) && !nqiwen.contains("*")) {
                            tv_jinqiwendu.setText(nqiwen + "℃");
                        } else {
                            tv_jinqiwendu.setText("0℃");
                        }
                        if (nguiya != null && !"".equals(nguiya) && !nguiya.contains("*")) {
                            tv_guiya.setText(nguiya);
                        } else {
                            tv_guiya.setText("0");
                        }
                    }else{
                        tv_car_velocity.setText( "暂无");
                        tv_circle_v.setText( "暂无");
                        tv_wanter_temp.setText( "暂无");
                        tv_youliang.setText("暂无");
                        tv_area_press.setText("暂无");
                        tv_jinqiwendu.setText( "暂无");
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });

    }


    /**
     * Synchronous mode query; it must run off the main thread since it executes the HTTP call and
     * reads the body on the calling thread. The reply's rtip is posted to the main thread as the
     * mode for initToggle, and rcode decides ok. Any exception is only printed; the reader is
     * closed and the client shut down in every case.
     */
    private void getmode(String currentmode, String pin, String value) {
        Log.i("getmode", "method=" + currentmode + "&value=" + value);

        // Parameters are concatenated into the URL as given, without encoding.
        String path = URL.currentmode + "?" + "method=" + currentmode + "&pin="
                + pin + "&value=" + value;
        HttpGet httpGet = new HttpGet(path);
        HttpClient httpClient = new DefaultHttpClient();

        HttpResponse httpResponse;
        BufferedReader in = null;
        try {
            httpResponse = httpClient.execute(httpGet);

            in = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
            StringBuffer sb = new StringBuffer("");
            String line = "";
            String NL = System.getProperty("line.separator");
            while ((line = in.readLine()) != null) {
                sb.append(line + NL);
            }

            in.close();
            final String content = sb.toString();

            Log.i("mygetmode", content);
            Gson gson = new Gson();
            Obdmode bean = gson.fromJson(content,Obdmode.class);


            final String mode = bean.getRtip();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initToggle(mode);
                }
            });


            // rcode "1" enables mode changes; any other code disables them and shows rtip as a
            // toast on the main thread if the fragment is still attached.
            if (bean.getRcode().equals("1")) {
                ok="ok";
            } else {
                ok = "on";
                final String tip = bean.getRtip().toString();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            android.widget.Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Sends a mode command only when the last mode query succeeded (ok is "ok"); otherwise a toast
     * explains no device is bound. notSet is raised before sending and cleared in both callbacks.
     * On rcode "1" the last character of value picks the toggle, e.g. "ABC|3" lights button 3.
     */
    private void setmode(String modecontrol, String pin, final String value) {
    if (ok.equals("ok")) {
        // An empty or null pin is sent as an empty string.
        if(TextUtils.isEmpty(pin)){
            pin = "";
        }
        Log.i("modecontrol", "method=" + modecontrol + "&value=" + value);
        Log.i("sendgetmode", "发送修改模式=============================>");
        RequestParams rqParams = new RequestParams();
        rqParams.addQueryStringParameter("method", modecontrol);
        rqParams.addQueryStringParameter("pin", pin);
        rqParams.addQueryStringParameter("value", value);
        com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
        notSet = true;
        httpUtils.send(HttpRequest.HttpMethod.GET, URL.setmode, rqParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                notSet = false;
                Gson gson = new Gson();
                Setmode bean = gson.fromJson(responseInfo.result.toString(), Setmode.class);
                Log.i("sendgetmode","修改模式成功=============================>");

                if (bean.getRcode().equals("1")) {
                    initToggle(value.substring(value.length()-1));
                }
                Toast.makeText(getActivity(),bean.getRtip().toString(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                notSet = false;
                Toast.makeText(getActivity(), "网络连接超时！", Toast.LENGTH_SHORT).show();
            }
        });
    }else{
        ToastUtils.showToast(getContext(), "没有绑定设备，不能修改模式！");
    }
  }



    /**
     * Requests the fault count for a device; the second argument is sent as "para" and callers
     * pass the device number. On code "1" the count is shown, otherwise a "none" placeholder.
     */
    private void getObdNumber(String geterrorcountbydevice, String pin){
        Log.i("jingbo2", "method=" + geterrorcountbydevice + "&pin=" + pin + "&value=" + value1);

        RequestParams rqParams = new RequestParams();
        rqParams.addQueryStringParameter("method", geterrorcountbydevice);
        rqParams.addQueryStringParameter("para", pin);
        Log.i("1liusijia","故障诊断参数===method=" + geterrorcountbydevice + ",pin=" + pin + ",value=" + value1);

        com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://obd.vendor.example:10001/service.aspx", rqParams,  new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                OObdBean bean = gson.fromJson(responseInfo.result.toString(), OObdBean.class);
                if(bean.getCode().equals("1")){
                    tv_guzhangma.setText(bean.getCount());
                }else{
                    tv_guzhangma.setText("暂无");
                }


            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }





    /**
     * Lights exactly one of the four mode buttons for "1"-"4" and turns all four off for any other
     * text, including an rtip message that is not a digit.
     */
    private void initToggle(String mode) {
        switch (mode) {
            case "1":
                ibtn_chaozai.setBackgroundResource(R.drawable.toggle_me_on);
                ibtn_jieyou.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_yundong.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_xihuo.setBackgroundResource(R.drawable.toggle_me_off);
                break;
            case "2":
                ibtn_chaozai.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_jieyou.setBackgroundResource(R.drawable.toggle_me_on);
                ibtn_yundong.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_xihuo.setBackgroundResource(R.drawable.toggle_me_off);
                break;
            case "3":
                ibtn_chaozai.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_jieyou.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_yundong.setBackgroundResource(R.drawable.toggle_me_on);
                ibtn_xihuo.setBackgroundResource(R.drawable.toggle_me_off);
                break;
            case "4":
                ibtn_chaozai.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_jieyou.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_yundong.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_xihuo.setBackgroundResource(R.drawable.toggle_me_on);
                break;
            default:
                ibtn_chaozai.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_jieyou.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_yundong.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_xihuo.setBackgroundResource(R.drawable.toggle_me_off);
                break;
        }



    }
    @Override
    public void onDestroyView() {
        if (mHandler != null) {
            // Removes the 10 s polling runnable so it stops touching views after they are
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the mode loop after its current cycle, so one more request may still run after the
        // fragment is gone.
        if(getModeThread != null )  isExit = true;
    }
}
