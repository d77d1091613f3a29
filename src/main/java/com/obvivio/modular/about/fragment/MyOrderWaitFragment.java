/*
 * Shows the stored user's orders requested with status -2 in a paged, pull-to-refresh list. The
 * list keeps one shared entity list that the adapter renders. Each successful page appends its
 * orders, each with its parsed goods, to that list. onStart and header refresh restart from page 1
 * with an emptied list, and footer load advances the page number. A non-"1" status is treated as
 * the end of the data, and order_tv replaces the list only when nothing has loaded. The views and
 * adapter created in onCreateView must exist before onStart triggers the first request.
 */
package com.obvivio.modular.about.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.about.adp.Entity.Order_WeiFuKuan_Entity;
import com.obvivio.modular.about.adp.Entity.Order_WeiFuKuang_Goods;
import com.obvivio.modular.about.adp.Order_WeiFuKuan_E_Adapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the header-refresh and the footer-load listener once initView registers it.
 */
public class MyOrderWaitFragment extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {


    private AbPullToRefreshView mAbPullToRefreshView = null;
    private ListView mListView = null;
    Order_WeiFuKuan_E_Adapter adapter;
    Context context ;
    SharedPreferences preferences;
    private AbLoadDialogFragment fragment;
    TextView  order_tv;
    /**
     * Passed by reference to the adapter, so every clear or add here shows up only after
     * notifyDataSetChanged, and the field must keep pointing to the same list.
     */
    List<Order_WeiFuKuan_Entity> listentity = new ArrayList<>();

    /**
     * One-based page index sent as text; raised by footer loads and lowered again when a request
     * fails.
     */
    int page = 1;
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {


        // The page is reset before the list is cleared, so the upcoming request refills an empty
        // list starting from the first page.
        page = 1;
        listentity.clear();
        adapter.notifyDataSetChanged();
        initData();
    }


    @Override
    public void onFooterLoad(AbPullToRefreshView view) {

        // For example, going from page 1 to 2 requests the second page and appends it; onFailure
        // brings it back to 1 if that request fails.
        page++;

        initData();
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.myorderwaitpay, container, false);
        preferences = getActivity().getSharedPreferences("student", getActivity().MODE_PRIVATE);

        //加载进度条加载
        fragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
        //设置是否可以按下退回键取消
        fragment.setCancelable(false);

        context = getActivity();

        // Empties any rows kept from an earlier view of this fragment instance before a new
        // adapter is attached.
        listentity.clear();


        initView(view);
        // Built only after initView, which is where mListView gets assigned.
        adapter = new Order_WeiFuKuan_E_Adapter(getActivity(),listentity);
        mListView.setAdapter(adapter);

        return view;

    }

    @Override
    public void onStart() {
        // Because onStart repeats whenever the fragment becomes visible again, clearing here stops
        // each reload from doubling the rows.
        listentity.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        initData();
        super.onStart();
    }

    public void initData(){
        AbRequestParams params = new AbRequestParams();
        params.put("id",preferences.getString("userid", ""));
        // The numeric -2 selects which orders this list holds; MyOrderAlreadyFragment uses 0 on
        // the same endpoint.
        params.put("status", -2);
        params.put("page",""+page);
        Request.Post(URL.order, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);

                    // A reply without "status" makes json.get throw, so the catch block handles
                    // it.
                    if (json.get("status").toString().equals("1")){

                        mAbPullToRefreshView.setVisibility(View.VISIBLE);
                        order_tv.setVisibility(View.GONE);

                        // A missing or non-array "data" throws JSONException and skips the
                        // remaining branch.
                        JSONArray  data = json.getJSONArray("data");

                        for (int i = 0; i < data.length(); i++) {
                           JSONObject  item =  data.getJSONObject(i);

                            Order_WeiFuKuan_Entity entyitem = new Order_WeiFuKuan_Entity();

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

                            // Each order needs a "goods" array. A missing one aborts the page
                            // partway, keeping the orders of that page that were already added.
                            JSONArray  goods = item.getJSONArray("goods");
                            List<Order_WeiFuKuang_Goods> listgoods = new ArrayList<>();

                            for (int j = 0; j < goods.length() ; j++) {
                                JSONObject  gooditem = goods.getJSONObject(j);

                                Order_WeiFuKuang_Goods goodentity = new Order_WeiFuKuang_Goods();

                                goodentity.setId(gooditem.optString("id"));
                                goodentity.setOrderId(gooditem.optString("orderId"));
                                goodentity.setGoodsId(gooditem.optString("goodsId"));
                                goodentity.setGoodsNums(gooditem.optString("goodsNums"));
                                goodentity.setGoodsPrice(gooditem.optString("goodsPrice"));
                                goodentity.setGoodsAttrId(gooditem.optString("goodsAttrId"));
                                goodentity.setGoodsAttrName(gooditem.optString("goodsAttrName"));
                                goodentity.setGoodsName(gooditem.optString("goodsName"));
                                goodentity.setGoodsThums(gooditem.optString("goodsThums"));
                                goodentity.setM_three(gooditem.optString("m_three"));
                                goodentity.setIsgoods(gooditem.optString("isgoods"));


                                listgoods.add(goodentity);
                            }

                            entyitem.setGoods(listgoods);

                            listentity.add(entyitem);
                        }
                        Log.i("cjn","请求成功");
                    }else {
                        // An empty list at this point means the first page had nothing, so the
                        // placeholder is shown. Otherwise the earlier rows remain and only the end
                        // of paging is logged.
                        if (listentity.size()<1){
                            mAbPullToRefreshView.setVisibility(View.GONE);
                            order_tv.setVisibility(View.VISIBLE);
                            Log.i("cjn","请求成功但是没有数据");
                        }else {

                            order_tv.setVisibility(View.GONE);
                            Log.i("cjn","已经全部加载成功");
                        }
                    }

                    // This also closes the loading dialog shown in onCreateView on the first reply
                    // that parses.
                    fragment.dismiss();
                    adapter.notifyDataSetChanged();
                    // The same callback finishes whichever gesture started the request, so both
                    // indicators are stopped.
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();

                } catch (JSONException e) {
                    // On a parse error the rows added before the failure are shown and both
                    // refresh indicators are stopped.
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();


                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                fragment.dismiss();
                // Takes back the increment from onFooterLoad so a retry requests the same page.
                // For example, a failed page 4 returns to 3, and the next footer load asks for 4
                // again.
                if (page > 1) {
                    page--;
                }
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();

            }

            @Override
            public void onFinish() {
                // Dismissing again when the library calls onFinish also closes the dialog after a
                // parse error, because that catch block does not dismiss it.
                fragment.dismiss();

            }
        });

    }


    /**
     * Has to run before the adapter is set, because it assigns the list and placeholder views.
     */
    public void initView( View view){
        // Placeholder that becomes visible, and hides the list, when there are no orders to show.
        order_tv = (TextView)view.findViewById(R.id.order_tv);
        mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.order_daifukuan_mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);

        // The header and footer spinners both get the circular progress drawable.
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));


        mListView = (ListView) view.findViewById(R.id.order_daifukuan_lv);



    }
}
