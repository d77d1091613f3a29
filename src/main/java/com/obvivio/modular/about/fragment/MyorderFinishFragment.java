/*
 * Shows the user's orders fetched with status 5, one page at a time, in a pull-to-refresh list.
 * Each response is parsed into order entities, each with its list of goods, and they are appended
 * to listentity, which the adapter displays. onCreateView builds the views, shows a loading dialog
 * and binds the adapter. onStart then clears the list, sets page to 1 and requests that page.
 * Pull-down refresh repeats that reset, while pull-up moves to the next page and appends. The
 * success, parse-error and failure paths all finish both pull indicators so another pull can
 * start.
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
import android.widget.Toast;

import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.about.adp.Entity.Order_Over_Entity;
import com.obvivio.modular.about.adp.Entity.Order_Over_Goods;
import com.obvivio.modular.about.adp.Order_Over_E_Adapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyorderFinishFragment extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
	/**
	 * Read from the "student" preferences file, and its "userid" value is sent as the request's
	 * id. A missing entry sends an empty string.
	 */
	SharedPreferences preferences;
	TextView order_tv;
	private AbLoadDialogFragment fragment;
	 private AbPullToRefreshView mAbPullToRefreshView = null;
	 Order_Over_E_Adapter adapter;
     private ListView mListView = null;
     Context context;
	 /**
	  * This same list instance is handed to the adapter, so it is only ever cleared or appended in
	  * place, never replaced. notifyDataSetChanged then makes the adapter show the change.
	  */
	 List<Order_Over_Entity> listentity=new ArrayList<Order_Over_Entity>();
	 /**
	  * The page number starts at 1 and is sent as a string. Pull-up raises it, a failed request
	  * lowers it again, and refresh or onStart resets it.
	  */
	 int page=1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.myorderfinish, container, false);
		preferences = this.getActivity().getSharedPreferences("student", Context.MODE_PRIVATE); 
		// The loading dialog is shown only here, so later refreshes and page loads run without it.
		// It cannot be cancelled, so it stays up until one of the callbacks dismisses it.
		fragment=AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
   	    fragment.setCancelable(false);
   	     context=this.getActivity();
		initView(view);
		// This must come after initView, because initView is what assigns mListView.
		adapter=new Order_Over_E_Adapter(getActivity(), listentity);
		  mListView.setAdapter(adapter);
		  
		return view;
	}

	@Override
	public void onStart() {
		// onStart runs each time the fragment starts again, so the list is cleared and page reset
		// first. Without this, each restart would append the first page a second time.
		listentity.clear();
		adapter.notifyDataSetChanged();
		page=1;
	    initData();
		super.onStart();
	}

	/*****
	 * 请求网络数据
	 */
	public void initData(){
		Log.i("cjn","走这个方法了没有");
		AbRequestParams params=new AbRequestParams();
		params.put("id", preferences.getString("userid", ""));
		params.put("status", 5);
		params.put("page", ""+page);
		Request.Post(URL.order, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject json=new JSONObject(content);
					// The status is compared through toString, so both a numeric 1 and the string
					// "1" count as success.
					if(json.get("status").toString().equals("1")){
						mAbPullToRefreshView.setVisibility(View.VISIBLE);
						order_tv.setVisibility(View.GONE);
						JSONArray data=json.getJSONArray("data");
						for(int i=0;i<data.length();i++){
							JSONObject item=data.getJSONObject(i);
							Order_Over_Entity entyitem=new Order_Over_Entity();
							// optString returns an empty string for a missing key, so absent order
							// fields never throw. The goods array is the exception, as noted
							// below.
							entyitem.setOrderId(item.optString("orderId"));//订单id
							entyitem.setOrderNo(item.optString("orderNo"));//订单编号
							entyitem.setAreaId1(item.optString("areaId1"));
							entyitem.setAreaId2(item.optString("areaId2"));
							entyitem.setAreaId3(item.optString("areaId3"));
							entyitem.setServiceId(item.optString("serviceId"));
							entyitem.setTotalMoney(item.optString("totalMoney"));//订单总金额
							entyitem.setOrderStatus(item.optString("orderStatus"));//订单状态
							entyitem.setDeliverMoney(item.optString("deliverMoney"));//配送金额
							entyitem.setPayType(item.optString("payType"));//支付类型
							entyitem.setDeliverType(item.optString("deliverType"));//配送类型
							entyitem.setUserAddress(item.optString("userAddress"));//配送地址
							entyitem.setUserTel(item.optString("userTel"));//配送电话
							entyitem.setUserPhone(item.optString("userPhone"));//用户电话
							entyitem.setCreateTime(item.optString("createTime"));//下单时间
							entyitem.setIsAppraises(item.optString("isAppraises"));//是否已评价
							
							// getJSONArray throws when an order has no goods array, which aborts
							// the whole page in the catch below.
							JSONArray goods=item.getJSONArray("goods");
							List<Order_Over_Goods> listgoods=new ArrayList<Order_Over_Goods>();	
							for(int j=0;j<goods.length();j++){
								JSONObject gooditem=goods.getJSONObject(j);
								Order_Over_Goods goodentity=new Order_Over_Goods();
								goodentity.setId(gooditem.optString("id"));
								goodentity.setOrderId(gooditem.optString("orderId"));//订单Id
								goodentity.setGoodsId(gooditem.optString("goodsId"));//商品id
								goodentity.setGoodsNums(gooditem.optString("goodsNums"));//商品数量
								goodentity.setGoodsPrice(gooditem.optString("goodsPrice"));//商品价格
								goodentity.setGoodsAttrId(gooditem.optString("goodsAttrId"));//商品属性id
								goodentity.setGoodsAttrName(gooditem.optString("goodsAttrName"));//商品属性名称
								goodentity.setGoodsName(gooditem.optString("goodsName"));//商品名称
								goodentity.setGoodsThums(gooditem.optString("goodsThums"));//商品图片
								goodentity.setM_three(gooditem.optString("m_three"));
								goodentity.setIsgoods(gooditem.optString("isgoods"));
								listgoods.add(goodentity);
							}
							entyitem.setGoods(listgoods);
							listentity.add(entyitem);
						}
					}else{
						
						// Any status other than "1" ends up here. If no orders have been loaded
						// yet, the list is hidden and the empty text is shown. If orders are
						// already loaded, they stay on screen. For example, when page 3 returns no
						// data after two full pages, the first two pages stay visible.
						if(listentity.size()<1){
							mAbPullToRefreshView.setVisibility(View.GONE);
							order_tv.setVisibility(View.VISIBLE);
							Log.i("cjn","请求成功但是没有数据");
						}else{
							order_tv.setVisibility(View.GONE);
							Log.i("cjn","已经全部加载成功");
						}
						
					}
					fragment.dismiss();
					Log.i("cjn","查看他的长度"+listentity.size());
					// Adapter and pull view are updated here and also on a JSONException.
					adapter.notifyDataSetChanged();
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
				} catch (JSONException e) {
					e.printStackTrace();
					adapter.notifyDataSetChanged();
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
					Toast.makeText(context, "数据解析失败", Toast.LENGTH_SHORT).show();
				}
				
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
				// The dialog is dismissed here as well, which covers the parse-error path, since
				// that path does not dismiss it.
				fragment.dismiss();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				fragment.dismiss();
				// This steps back the page that onFooterLoad advanced, but never below 1. For
				// example, if a pull from page 2 to page 3 fails, page returns to 2 and the next
				// pull asks for 3 again.
				if(page>1){
					page--;
				}
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
				Toast.makeText(context, "网络链接超时", Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	
	/*****
	 * 初始化控件
	 */
	public void initView(View view){
		// Both the response callbacks and the adapter setup use these fields, so initView has to
		// run before either of them.
		order_tv=(TextView)view.findViewById(R.id.order_over_tv);
		mAbPullToRefreshView = (AbPullToRefreshView)view.findViewById(R.id.order_over_mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        mListView = (ListView) view.findViewById(R.id.order_over_lv);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// page is incremented before the request and rolled back only on a failed request, so an
		// empty load still moves on to the next page number.
		page++;
		initData();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// The list is cleared and the adapter notified before the request, so stale rows are gone
		// while page 1 loads.
		listentity.clear();
		adapter.notifyDataSetChanged();
		page=1;
		initData();
	}
}
