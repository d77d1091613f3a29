/*
 * Backs a flash-sale list built from maps, showing an image, name, sale price, time and an
 * original price drawn struck through. Each bind installs a new click listener on the buy button.
 * It opens Product_details with that row's "goodsid" and "jifen" set to "0". Rows are recycled
 * through a Holder. Because the listener captures the final position, a recycled button opens the
 * item at the position it was last bound to.
 */
package com.obvivio.modular.about.adp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.homepage.activity.Product_details;

import java.util.List;
import java.util.Map;

public class FlashbuyAdapter extends BaseAdapter {
	private Context mContext;
	List<Map<String, Object>> mList;
	private LayoutInflater mInflater;

	public FlashbuyAdapter(Context context, List<Map<String, Object>> list) {
		super();
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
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
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.flash_buylist, null);
			
			holder.pb_iv_good1 = (ImageView) convertView
					.findViewById(R.id.pb_iv_good1);
			holder.pb_tv_name = (TextView) convertView
					.findViewById(R.id.pb_tv_name);
			holder.pb_flash_pricen = (TextView) convertView
					.findViewById(R.id.pb_flash_pricen);
			holder.pb_bt_buy = (Button) convertView
					.findViewById(R.id.pb_bt_buy);
			holder.pb_flash_price = (TextView) convertView
					.findViewById(R.id.pb_flash_price);
			holder.pb_tv_time = (TextView) convertView
					.findViewById(R.id.pb_tv_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The cast requires the pb_iv_good1 value to be a String or null; any other type throws
		// ClassCastException.
		String url=(String) mList.get(position).get("pb_iv_good1");
		AbImageLoader abImageLoader=AbImageLoader.getInstance(mContext);
		
		abImageLoader.display(holder.pb_iv_good1,url,R.drawable.wu);
		

		// The keys shopname, shopprice, shoptime and pb_pricen must all be present and non-null,
		// or toString throws NullPointerException.
		holder.pb_tv_name.setText(mList.get(position).get("shopname")
				.toString());
		holder.pb_flash_price.setText(mList.get(position).get("shopprice").toString());
		holder.pb_tv_time.setText(mList.get(position).get("shoptime").toString());
		holder.pb_flash_pricen.setText(mList.get(position).get("pb_pricen").toString());
		// Strike-through is added to the existing paint flags. The row is re-flagged every
		// bind, so recycled rows keep it.
		holder.pb_flash_pricen.setPaintFlags(holder.pb_flash_pricen.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);   
		// A new listener replaces the one set when this recycled row showed another item; without
		// it, the button would open the old row's goods.
		holder.pb_bt_buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent i_bj = new Intent(mContext,Product_details.class);
				 Bundle bl=new Bundle();
				 // goodsid is read at click time, so if the list has changed since the bind, the
				 // entry now at that position is opened.
				 bl.putString("id", mList.get(position).get("goodsid").toString());
				 bl.putString("jifen","0");//是否积分商品 为“0”说明否
				 i_bj.putExtras(bl);
				 // NEW_TASK lets startActivity work when mContext is not an Activity, which
				 // Android otherwise rejects with an exception.
				 i_bj.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 
				 mContext.startActivity(i_bj);
			}
		});
		return convertView;
	
	}


	class Holder {
		TextView pb_tv_name, pb_flash_price, pb_flash_pricen,
				pb_tv_time;
		ImageView pb_iv_good1;
		Button pb_bt_buy;
	}


}
