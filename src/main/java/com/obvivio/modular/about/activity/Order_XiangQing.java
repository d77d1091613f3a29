/*
 * Shows one order's details, fetched from the server by the "orderId" intent extra. onCreate shows
 * a non-cancelable loading dialog, binds the views in initView, then calls initData. initData
 * posts the id, parses the JSON into an Order_XiangQing_entity plus its goods list, switches the
 * header image and the urge-order button by order status, and then calls initTianjia to fill the
 * text views. The "jifen" extra chooses whether the amounts are shown as points or as currency.
 * Tapping the urge-order button calls cuidan, which posts the same id and shows the server's
 * message in a Promptdiaog.
 */
package com.obvivio.modular.about.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.ab.util.AbDialogUtil;
import com.obvivio.diaog.Promptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.about.adp.Entity.Order_XiangQing_Goods;
import com.obvivio.modular.about.adp.Entity.Order_XiangQing_entity;
import com.obvivio.modular.about.adp.Order_XiangQing_Adapter;
import com.obvivio.tool.ImmersionBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class Order_XiangQing extends AbActivity {

	/**
	 * Filled only by initTianjia, after a successful response. order_xiangqing_shangpinorjifen is
	 * looked up in initView but is never given text here.
	 */
	TextView order_xiangqing_uuname, order_xiangqing_phone,
			order_xiangqing_shouhuodizhi, order_xiangqing_shangpinzongjia,
			order_xiangqing_yunfei, order_xiangqing_dingdanzongjia,
			order_xiangqing_wuliubianhao, order_xianqing_orderNo, order_daodatime,
			order_xiangqing_wuliu, order_xiangqing_siji, order_xiangqing_chepaihao,
		order_xiangqing_jiner,order_xiangqing_shangpinorjifen;
	ListView lv;
	/**
	 * orderId and JF_SH come from the launching intent. status holds the orderStatus string from
	 * the latest response.
	 */
	String orderId,order_cuidanString,status,JF_SH;
	/**
	 * Stays null until initData gets a response whose status is "1". initTianjia reads it without
	 * a null check, so it must only be called after that point.
	 */
	Order_XiangQing_entity entyitem;
	ImageView order_top_iv;// 标题头部分
	Order_XiangQing_Adapter adapter;
	RelativeLayout oreder_xiangqing_fanhui;
	LinearLayout order_cuidan;
	/**
	 * Created in onCreate; onSuccess, onFinish and onFailure of the detail request each call
	 * dismiss on it.
	 */
	private AbLoadDialogFragment fragment;
	Promptdiaog promptdiaog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.order_xiangqing);
		ImmersionBar.Bar(this);
		fragment = AbDialogUtil.showLoadDialog(Order_XiangQing.this,
				R.drawable.jiazai, "加载中");
		// With cancel turned off, the user cannot close the dialog, so it blocks the screen until
		// a request callback dismisses it.
		fragment.setCancelable(false);
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");/**获得编号*/
		JF_SH = intent.getStringExtra("jifen");/**区分订单状态*/
		Log.i("cjn", "跳转过来看看编号"+orderId+"查看状态"+JF_SH);
		// initView must run first, because the response callbacks write straight into the views it
		// looks up.
		initView();
		initData(orderId);
	}

	/**
	 * Copies entyitem into the views. Only "jifen" equal to "1" takes the points branch; any other
	 * value takes the currency branch.
	 */
	public void initTianjia() {
		order_xiangqing_uuname.setText(entyitem.getUserName());
		order_xiangqing_phone.setText(entyitem.getUserPhone());
		order_xiangqing_shouhuodizhi.setText("收货地址:"
				+ entyitem.getUserAddress());
		if(JF_SH.equals("1")){
			order_xiangqing_shangpinzongjia.setText(""+entyitem.getTotalMoney()+"分");
			order_xiangqing_yunfei.setText("￥"
					+entyitem.getDeliverMoney());
			// Points total = totalMoney + deliverMoney as floats. With "120" and "0" this gives
			// 120.0, shown as " 120.0分". A non-numeric field throws NumberFormatException.
			order_xiangqing_dingdanzongjia.setText(" "+(Float.parseFloat(entyitem.getTotalMoney().toString())
					+ Float.parseFloat(entyitem.getDeliverMoney().toString()))+"分");
			order_xiangqing_jiner.setText("消耗积分:"+(Float.parseFloat(entyitem.getTotalMoney().toString())
					+ Float.parseFloat(entyitem.getDeliverMoney().toString()))+"分");
		}else {
			// BigDecimal.valueOf adds the two parsed doubles by their decimal strings, so "12.5" +
			// "3" gives 15.5 rather than a binary-rounding tail. order_dingdang below repeats the
			// same sum, so both labels show the same value.
			double order_jiner = BigDecimal.valueOf(Double.valueOf(entyitem.getTotalMoney().toString()))
					.add(BigDecimal.valueOf(Double.valueOf(entyitem.getDeliverMoney().toString()))).doubleValue();
			double order_dingdang = BigDecimal.valueOf(Double.valueOf(entyitem.getTotalMoney().toString()))
					.add(BigDecimal.valueOf(Double.valueOf(entyitem.getDeliverMoney().toString()))).doubleValue();
			double order_yunfei = Double.valueOf(entyitem.getDeliverMoney());
			double order_shangping = Double.valueOf(entyitem.getTotalMoney());
			order_xiangqing_shangpinzongjia.setText("￥"
					+order_shangping);
			order_xiangqing_yunfei.setText("￥"
					+order_yunfei);
			order_xiangqing_dingdanzongjia.setText("￥"
					+ order_dingdang);
			order_xiangqing_jiner.setText("金额:￥"
					+ order_jiner);
		}
		order_xianqing_orderNo.setText(entyitem.getOrderNo());
		order_xiangqing_wuliubianhao.setText(entyitem.getLogisticsNum());// 物流
		order_xiangqing_siji.setText("司机:" + entyitem.getDriverName());// 司机
		order_xiangqing_chepaihao.setText("车牌号:"+entyitem.getPlateNum());//车牌号
		order_daodatime.setText(entyitem.getExpectedTime());
		// Only isSelf "0" sets the delivery label. For any other value the layout's own text
		// stays.
		if (entyitem.getIsSelf().equals("0")) {// 物流
			order_xiangqing_wuliu.setText("物流");
		}

	}

	/**
	 * 请求数据
	 */
	public void initData(String orderId) {
		// The order id is the only parameter. The server answers with a "status" field and a
		// "data" object.
		AbRequestParams params = new AbRequestParams();
		params.put("orderId", orderId);
		Request.Post(URL.XiangQingorder, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject json = new JSONObject(content);
							// Only status "1" is parsed. For "0" only a log line is written, and
							// for any other status nothing is done. In every one of these cases
							// the dialog is still dismissed below.
							if (json.get("status").toString().equals("1")) {
								JSONObject jsonobject = json.optJSONObject("data");

								entyitem = new Order_XiangQing_entity();
								entyitem.setOrderId(jsonobject.optString("orderId"));
								entyitem.setOrderNo(jsonobject.optString("orderNo"));
								entyitem.setServiceId(jsonobject.optString("serviceId"));
								entyitem.setTotalMoney(jsonobject.optString("totalMoney"));
								entyitem.setOrderStatus(jsonobject
										.optString("orderStatus"));
								status = jsonobject
										.optString("orderStatus").toString();
								Log.i("cjn", "状态码"+status);
								// Statuses -2 and 5 hide the urge-order button, and 0 through 4
								// show it, each with its own header image. Any other value leaves
								// the button and image as they are.
								if(status.equals("-2")){
									order_cuidan.setVisibility(View.GONE);
									order_top_iv
											.setBackgroundResource(R.drawable.order_xiangqing);/**已作废*/
								}
								if(status.equals("1")){
									order_cuidan.setVisibility(View.VISIBLE);
									order_top_iv
											.setBackgroundResource(R.drawable.order_yishouli);/**未签收状态*/
								}
								if(status.equals("0")){
									order_cuidan.setVisibility(View.VISIBLE);
									order_top_iv
											.setBackgroundResource(R.drawable.order_yishouli);/**未支付*/
								}
								if(status.equals("2")){
									order_cuidan.setVisibility(View.VISIBLE);
									order_top_iv
											.setBackgroundResource(R.drawable.order_dabao);/**打包中*/
								}
								if(status.equals("3")){
									order_cuidan.setVisibility(View.VISIBLE);
									order_top_iv
											.setBackgroundResource(R.drawable.oreder_peisongzhong);/**配送中*/
								}
								if(status.equals("4")){
									order_cuidan.setVisibility(View.VISIBLE);
									order_top_iv
											.setBackgroundResource(R.drawable.oreder_peisongzhong);/**已承运*/
								}
								if(status.equals("5")){
									order_cuidan.setVisibility(View.GONE);
									order_top_iv
											.setBackgroundResource(R.drawable.order_jiaoyiwancheng);/**交易完成*/
								}
								entyitem.setIsSelf(jsonobject.optString("isSelf"));
								entyitem.setDeliverMoney(jsonobject.optString("deliverMoney"));
								entyitem.setPayType(jsonobject.optString("payType"));

								entyitem.setDeliverType(jsonobject
										.optString("deliverType"));
								entyitem.setUserAddress(jsonobject
										.optString("userAddress"));
								entyitem.setUserName(jsonobject.optString("userName"));
								entyitem.setUserTel(jsonobject.optString("userTel"));
								entyitem.setUserPhone(jsonobject.optString("userPhone"));
								entyitem.setCreateTime(jsonobject.optString("createTime"));
								entyitem.setIsAppraises(jsonobject
										.optString("isAppraises"));
								entyitem.setDriverName(jsonobject.optString("driverName"));
								entyitem.setPlateNum(jsonobject.optString("plateNum"));
								entyitem.setExpectedTime(jsonobject.optString("expectedTime"));
								entyitem.setLogisticsNum(jsonobject
										.optString("logisticsNum"));

								// getJSONArray throws JSONException if "goods" is missing. The
								// catch below then skips this method's dismiss call.
								JSONArray goods = jsonobject
										.getJSONArray("goods");
								List<Order_XiangQing_Goods> listgoods = new ArrayList<Order_XiangQing_Goods>();

								for (int i = 0; i < goods.length(); i++) {

									JSONObject js = goods.getJSONObject(i);

									Order_XiangQing_Goods entitygoods = new Order_XiangQing_Goods();

									entitygoods.setId(js.optString("id"));
									entitygoods.setOrderId(js.optString("orderId"));
									entitygoods.setGoodsId(js.optString("goodsId"));
									entitygoods.setGoodsNums(js.optString("goodsNums"));
									entitygoods.setGoodsPrice(js.optString("goodsPrice"));
									entitygoods.setGoodsAttrId(js
											.optString("goodsAttrId"));
									entitygoods.setGoodsAttrName(js
											.optString("goodsAttrName"));
									entitygoods.setGoodsName(js.optString("goodsName"));
									entitygoods.setGoodsThums(js.optString("goodsThums"));
									entitygoods.setM_three(js.optString("m_three"));
									entitygoods.setIsgoods(js.optString("isgoods"));
									entitygoods.setGoodsSn(js.optString("goodsSn"));
									entitygoods.setGoodsPart(js.optString("goodsPart"));
									listgoods.add(entitygoods);

									// A new adapter over the growing list is set on each pass.
									// After the last pass the ListView shows every item. With an
									// empty array no adapter is set, and adapter keeps its earlier
									// value, which may be null.
									adapter = new Order_XiangQing_Adapter(
											Order_XiangQing.this, listgoods);
									lv.setAdapter(adapter);
								}

								entyitem.setGoods(listgoods);// 放入子实体
								// This call must follow the setters above, since initTianjia reads
								// every entity field.
								initTianjia();
								Log.i("cjn", "请求成功");
							} else if (json.get("status").toString().equals("0")) {
								Log.i("cjn", "请求失败");
							}
							// Guards against an unset entity or an empty goods list before reading
							// item 0.
							if (entyitem != null && entyitem.getGoods() != null && !entyitem.getGoods().isEmpty()) {
								Log.i("cjn", "详情页的价钱"+entyitem.getGoods().get(0).getGoodsPrice());
							}
							fragment.dismiss();
							// Null when no goods were ever loaded, so the notify call is skipped.
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFinish() {
						fragment.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						fragment.dismiss();
						Toast.makeText(Order_XiangQing.this, "网络连接失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 定义控件
	 */
	public void initView() {
		// Every view the callbacks and initTianjia use is found here, so this runs before any
		// request is sent.
		order_xiangqing_shangpinorjifen= (TextView)findViewById(R.id.order_xiangqing_shangpinorjifen);
		/**返回图标*/
		oreder_xiangqing_fanhui = (RelativeLayout) findViewById(R.id.oreder_xiangqing_fanhui);
		oreder_xiangqing_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				System.gc();
			}
		});
		/**催单*/
		order_cuidan = (LinearLayout) findViewById(R.id.order_cuidan);
		/**订单头部图标*/
		order_top_iv = (ImageView) findViewById(R.id.order_top_iv);
		order_cuidan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cuidan();
			}
		});
		order_xiangqing_uuname = (TextView) findViewById(R.id.order_xiangqing_uuname);// 收货人姓名
		order_xiangqing_phone = (TextView) findViewById(R.id.order_xiangqing_phone);// 收货人电话
		order_xiangqing_shouhuodizhi = (TextView) findViewById(R.id.order_xiangqing_shouhuodizhi);// 收货地址
		order_xiangqing_shangpinzongjia = (TextView) findViewById(R.id.order_xiangqing_shangpinzongjia);// 商品总价
		order_xiangqing_yunfei = (TextView) findViewById(R.id.order_xiangqing_yunfei);// 运费
		order_xiangqing_dingdanzongjia = (TextView) findViewById(R.id.order_xiangqing_dingdanzongjia);// 订单总价
		order_xianqing_orderNo = (TextView) findViewById(R.id.order_xianqing_orderNo);// 订单编号
		order_xiangqing_wuliubianhao = (TextView) findViewById(R.id.order_xiangqing_wuliubianhao);// 物流
		order_daodatime = (TextView) findViewById(R.id.order_daodatime);// 到达时间
		order_xiangqing_wuliu = (TextView) findViewById(R.id.order_xiangqing_wuliu);// 配送条件为物流
		order_xiangqing_siji = (TextView) findViewById(R.id.order_xiangqing_siji);// 司机
		order_xiangqing_chepaihao = (TextView) findViewById(R.id.order_xiangqing_chepaihao);// 车牌号
		order_xiangqing_jiner= (TextView) findViewById(R.id.order_xiangqing_jiner);
		lv = (ListView) findViewById(R.id.carschool_order_xiangqing_listv);

	}
/**
 *  催单
 */
public void cuidan(){
	// Sends only the current order id. It can be sent again each time the button is tapped.
	AbRequestParams  params = new AbRequestParams();
	params.put("orderId",orderId);
	/** 提交请求 */
	Request.Post(URL.cuidan, params, new AbStringHttpResponseListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			Log.i("cjn", "请求成功");
			try {
				JSONObject json = new JSONObject(content);
				// Both status "1" and status "0" show the server's "message" the same way. Any
				// other status shows nothing. get("message") throws if the key is missing, which
				// the catch only logs.
				if (json.get("status").toString().equals("1")) {
					promptdiaog = new Promptdiaog(Order_XiangQing.this, json.get("message").toString());
					promptdiaog.show();
				}
				if (json.get("status").toString().equals("0")) {
					promptdiaog = new Promptdiaog(Order_XiangQing.this, json.get("message").toString());
					promptdiaog.show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			Log.i("cjn", "请求失败");
			Toast.makeText(Order_XiangQing.this, "网络连接失败",
					Toast.LENGTH_SHORT).show();
		}
	});
}

}
