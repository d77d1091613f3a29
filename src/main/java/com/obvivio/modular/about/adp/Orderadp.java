/*
 * Shows orders as rows with the order number, goods-type count, total and a nested ListView of
 * goods, using the same row layout as the paid-order adapter but with the action button hidden.
 * Tapping any goods row opens the order's detail screen with fixed tupian and jifen extras. The
 * button's path, if reached, shows a prompt dialog through shanchuT; on yes, initData posts the
 * order number, and only a reply with status "1" removes that order from the shared list and
 * refreshes the rows.
 */
package com.obvivio.modular.about.adp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.diaog.TooPromptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.about.activity.Order_XiangQing;
import com.obvivio.modular.about.adp.Entity.Order_YiFuKuan_Entity;
import com.obvivio.modular.about.adp.Entity.Order_YiFuKuan_Goods;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Orderadp extends BaseAdapter {
	int mWidth;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Kept by reference, so a removal in initData also changes the caller's list.
	 */
	private List<Order_YiFuKuan_Entity> list;
	public Orderadp(Context cxt,List<Order_YiFuKuan_Entity> list) {
		mContext = cxt;
		mInflater = LayoutInflater.from(mContext);
		this.list = list;
	}
    
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer rather than the order entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Overwritten on every bind, so these hold only the last row bound; each nested ListView keeps
	 * its own adapter.
	 */
	List<Order_YiFuKuan_Goods> listyigoods;
	Order_YiFuKuang_Goods_Adapter adapter;
	@Override
	public View getView(final int position, View contetview, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row looks up its views once and caches them in the tag; a recycled row reuses
		// that holder.
		if(contetview==null){
			holder = new ViewHolder();
			contetview = mInflater.inflate(R.layout.order_yifukuan_e_item, null);
			holder.order_yifukuan_e_bianhao = (TextView)contetview.findViewById(R.id.order_yifukuanbianhao);
			holder.order_yifukuan_e_zongshu = (TextView)contetview.findViewById(R.id.order_yifukuan_e_zongshu);
			holder.order_yifukuan_e_zongqianshu = (TextView)contetview.findViewById(R.id.order_yifukuan_e_zongqianshu);
			holder.order_yifukuan_pay = (Button)contetview.findViewById(R.id.order_yifukuan_pay);
			holder.lv = (ListView)contetview.findViewById(R.id.order_yifukuang_e_lv);
			contetview.setTag(holder);
		}else{
			holder = (ViewHolder) contetview.getTag();
		}
		

		Order_YiFuKuan_Entity item = list.get(position);
		listyigoods = list.get(position).getGoods();
		holder.order_yifukuan_e_bianhao.setText("订单编号:"+item.getOrderNo());
		// Counts goods entries, not quantities: 3 entries of 2 items each show 共3类.
		holder.order_yifukuan_e_zongshu.setText("共"+item.goods.size()+"类");
		holder.order_yifukuan_e_zongqianshu.setText("合计:￥"+item.getTotalMoney());
		
		//删除二级列表
		holder.order_yifukuan_pay.setVisibility(View.INVISIBLE);
		// The button was just made INVISIBLE, which keeps its space but takes no touches, so this
		// listener is not reached by tapping it.
		holder.order_yifukuan_pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// position is captured at bind time and the listener is reset on each getView, so
				// it matches the row's current order.
				shanchuT(position);
			}
		});

		// A new goods adapter per bind keeps a recycled row from showing another order's goods.
		adapter = new Order_YiFuKuang_Goods_Adapter(mContext, listyigoods);
		holder.lv.setAdapter(adapter);
		// Runs after setAdapter because it measures through the list's adapter; the nested list
		// then shows all goods rows at full height.
		setListViewHeightBasedOnChildren(holder.lv);
		adapter.notifyDataSetChanged();
		holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentView, View itemView, int itemPosition,
					long itemId) {
				Intent i = new Intent(mContext, Order_XiangQing.class);
				// The extras are constants rather than read from the goods, so an order with no
				// goods entries still opens; the tapped goods row is ignored.
				i.putExtra("orderId", list.get(position).getOrderId());
				i.putExtra("tupian", "2");
				i.putExtra("jifen", "0");
				mContext.startActivity(i);
			
			}
		});
		 
		return contetview;
		}
	/**
	 * Holds the latest dialog; the callbacks dismiss through this field.
	 */
	TooPromptdiaog tooPromptdiaog;
	public void shanchuT(final int position){
		tooPromptdiaog=new TooPromptdiaog(mContext, "确认取消订单");
		tooPromptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
			
			@Override
			public void onYesClick() {
				// The request is only started here, so this refresh redraws the unchanged list;
				// the removal is refreshed in onSuccess.
				initData(position);
				notifyDataSetChanged();
				tooPromptdiaog.dismiss();
			}
			
			@Override
			public void onNoClick() {
				tooPromptdiaog.dismiss();
			}
		});
		tooPromptdiaog.show();
	}
	//确认订单
		public void initData(final int position){
		    AbRequestParams params=new AbRequestParams();
		    final Order_YiFuKuan_Entity entity = list.get(position);
		    String aString = entity.getOrderNo();
			params.put("orderno",aString);
			Request.Post(URL.queRenDingDan, params, new AbStringHttpResponseListener() {
				
				@Override
				public void onSuccess(int statusCode, String content) {
				try {
					JSONObject json=new JSONObject(content);
					// Compared as text, so a number 1 and the string "1" both pass; a missing
					// status throws JSONException, which is caught below and leaves the order
					// listed.
					if (json.get("status").toString().equals("1")) {
						// Removes the entry captured when the request was built, so a removal made
						// before this reply cannot shift which row is dropped.
						list.remove(entity);
						notifyDataSetChanged();
						Log.i("order", "删除成功");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				}
				
				@Override
				public void onStart() {
				}
				
				@Override
				public void onFinish() {
					
				}
				
				// Failures change nothing, so the order stays in the list.
				@Override
				public void onFailure(int statusCode, String content, Throwable error) {
				
				}
			});
			
		}
		//写个方法 改变ListView 的高度
		public void setListViewHeightBasedOnChildren(ListView listView) {   
	        ListAdapter listAdapter = listView.getAdapter();   
	        // Without an adapter the height is left unchanged.
	        if (listAdapter == null) {   
	            return;   
	        }   
	        
	        int totalHeight = 0;   
	        int len = listAdapter.getCount();
	        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目   
	            View listItem = listAdapter.getView(i, null, listView);   
	            // measure(0, 0) uses UNSPECIFIED specs, so each row reports its natural height.
	            listItem.measure(0, 0); // 计算子项View 的宽高   
	            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度   
	        }
	        
	        ViewGroup.LayoutParams params = listView.getLayoutParams();   
	        // Two 120px rows with a 1px divider give 240 + 1 × 1 = 241.
	        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));   
	                // listView.getDividerHeight()获取子项间分隔符占用的高度   
	                // params.height最后得到整个ListView完整显示需要的高度   
	        listView.setLayoutParams(params);   
	    }
	    

	/**
	 * Holds one order row's views, cached as the row view's tag.
	 */
	class ViewHolder{
		TextView order_yifukuan_e_bianhao,order_yifukuan_e_zongshu,order_yifukuan_e_zongqianshu;
		Button order_yifukuan_pay;
		ListView lv;
	}
}
