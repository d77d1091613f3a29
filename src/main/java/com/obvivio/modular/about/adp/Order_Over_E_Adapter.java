/*
 * Lists finished orders, each row showing the order number, its count of goods entries, the total,
 * a rating button and a nested ListView of the order's goods. getView gives the nested list a
 * fresh Order_Over_Goods_Adapter and stretches it to the summed height of its rows so every good
 * shows inside the outer row. The button opens Order_PingJia with the serialized order when the
 * rating flag reads "0". Tapping any good opens Order_XiangQing. The listgoods and adapter fields
 * only reflect the row bound last.
 */
package com.obvivio.modular.about.adp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.activity.Order_PingJia;
import com.obvivio.modular.about.activity.Order_XiangQing;
import com.obvivio.modular.about.adp.Entity.Order_Over_Entity;
import com.obvivio.modular.about.adp.Entity.Order_Over_Goods;

import java.util.List;

/*
 *订单
 * */
public class Order_Over_E_Adapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<Order_Over_Entity> list;
	List<Order_Over_Goods> listgoods;
	Order_Over_Goods_Adapter adapter;
	int mWidth;
	

	public Order_Over_E_Adapter(Context context, List<Order_Over_Entity> list) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.list = list;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.order_over_e_item, null);
			holder.order_over_e_bianhao = (TextView) convertView.findViewById(R.id.order_over_e_bianhao);
			holder.order_over_e_zongshu = (TextView) convertView.findViewById(R.id.order_over_e_zongshu);
			holder.order_over_e_zongqianshu = (TextView) convertView
					.findViewById(R.id.order_over_e_zongqianshu);
			holder.order_over_pay = (Button) convertView
					.findViewById(R.id.order_over_pay);
			holder.lv = (ListView) convertView.findViewById(R.id.order_over_e_lv);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Order_Over_Entity item = list.get(position);

		
		listgoods = list.get(position).getGoods();

		holder.order_over_e_bianhao.setText("订单编号:" + item.getOrderNo());

		// Counts goods entries, so an order with three entries reads "共3类"; a null goods list
		// throws here.
		holder.order_over_e_zongshu.setText("共"+ item.goods.size()+ "类");

		holder.order_over_e_zongqianshu
				.setText("合计:￥" + item.getTotalMoney());

		Log.i("cjn", "看看这个是不是已评价"
				+ list.get(position).getIsAppraises().toString());
		// The flag is compared by its string form, so any value printing as "0" counts as unrated;
		// a null flag already throws NullPointerException in the log call above.
		if (list.get(position).getIsAppraises().toString().equals("0")) {
			/*
			 * 0、未评价，可进行评价；其他、已评价
			 */
			holder.order_over_pay.setBackgroundResource(R.drawable.order_pay);
			holder.order_over_pay.setText("安装评价");
			// The listener is set only in this branch; the rated branch clears it, so a recycled
			// view does not keep the listener from an earlier unrated row.
			holder.order_over_pay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, Order_PingJia.class);
					Bundle carshoolbundle = new Bundle();
					Order_Over_Entity itementiss = list.get(position);
					Log.i("cjn", "==============1111====1===="+itementiss.getOrderNo().toString());
					carshoolbundle.putSerializable("item", itementiss);
					intent.putExtras(carshoolbundle);
					mContext.startActivity(intent);

				}
			});

		} else {

			holder.order_over_pay.setBackgroundResource(R.drawable.order_over_delete);
			holder.order_over_pay.setText("已经评价");
			holder.order_over_pay.setOnClickListener(null);
		}

		// setAdapter must come before the height pass, because setListViewHeightBasedOnChildren
		// reads the adapter back from the ListView and returns early when it has none.
		adapter = new Order_Over_Goods_Adapter(mContext, listgoods);
		holder.lv.setAdapter(adapter);
		setListViewHeightBasedOnChildren(holder.lv);
		adapter.notifyDataSetChanged();

		holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int itemPosition, long id) {
				Intent intent = new Intent(mContext, Order_XiangQing.class);
				intent.putExtra("orderId", list.get(position).getOrderId());
				// 传递第一件商品的类型给订单详情
				intent.putExtra("jifen", list.get(position).getGoods().get(0).getIsgoods().toString());
				mContext.startActivity(intent);

			}
		});
		return convertView;
	}

	class ViewHolder {

		TextView order_over_e_bianhao;
		TextView order_over_e_zongshu;
		TextView order_over_e_zongqianshu;
		Button order_over_delete;
		Button order_over_pay;
		ListView lv;
		
	}

	/**
	 * Sums each row's measured height and adds one divider between each pair of rows: three rows
	 * of 100px with a 2px divider give 300 + 2×2 = 304. Each getView call here inflates a
	 * throwaway row and starts that row's image load.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView .getAdapter();
		if (listAdapter == null) {return ;}
		int totalHeight = 0;
	int len=	listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes an UNSPECIFIED spec of size zero on both axes, so each row
			// reports its natural height with no width limit.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

}
