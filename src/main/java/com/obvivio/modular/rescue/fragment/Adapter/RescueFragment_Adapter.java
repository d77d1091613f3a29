/*
 * Feeds a list view one row per station, reusing recycled rows through a Holder so the view
 * lookups happen only when a row is first inflated. setList swaps in the caller's list without
 * notifying the view, so the caller calls notifyDataSetChanged to see the change. Each row shows
 * the station's picture, name, star level, address and a summary of its rescue count and score.
 */
package com.obvivio.modular.rescue.fragment.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.rescue.fragment.Entity.RescueFragment_Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务站列表: picture, name, star level, address, number of rescues and score of each station.
 */
public class RescueFragment_Adapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<RescueFragment_Entity> list = new ArrayList<RescueFragment_Entity>();

	public RescueFragment_Adapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<RescueFragment_Entity> list) {
		// The list is held by reference, not copied.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Only a new row is inflated and has its views looked up; a recycled row brings its Holder
		// in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rescuefragment_list_item, null);
			holder = new Holder();
			holder.image = (ImageView) convertView.findViewById(R.id.rf_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.rf_item_name);
			holder.star = (RatingBar) convertView.findViewById(R.id.rf_item_star);
			holder.address = (TextView) convertView.findViewById(R.id.rf_item_address);
			holder.orders = (TextView) convertView.findViewById(R.id.rf_item_orders);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		RescueFragment_Entity entity = list.get(position);
		// A null picture path passes null to the loader, with R.drawable.wu given as the
		// placeholder; otherwise the path is appended to a fixed host.
		String photo = entity.getUserPhoto3() == null ? null : "http://www.rescue-service.example/" + entity.getUserPhoto3();
		AbImageLoader.getInstance(context).display(holder.image, photo, R.drawable.wu);
		holder.name.setText(entity.getRemark());
		// star arrives as text, so it must parse as a number; e.g. "4.5" gives four and a half
		// stars.
		holder.star.setRating(Float.parseFloat(entity.getStar()));
		holder.address.setText(entity.getUserAddress());
		// E.g. orders "12" and rank_score "4.8" give 救援12单  评分4.8.
		holder.orders.setText("救援" + entity.getOrders() + "单  评分" + entity.getRank_score());
		return convertView;
	}

	/**
	 * Holds the row's views so recycled rows skip findViewById.
	 */
	class Holder {
		ImageView image;
		TextView name;
		RatingBar star;
		TextView address;
		TextView orders;
	}
}
