/*
 * Uses a view holder: when a row is first inflated, its text view is looked up once and stored in
 * the row's tag. Recycled rows reuse the holder, so each bind only sets the category's type text.
 * The caller owns the list, and each call reads it afresh.
 */
package com.obvivio.modular.homepage.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;

import java.util.List;

/**
 * Binds the car school's categories (knowledge centre, troubleshooting) to rows showing each
 * category's name; the caller owns the list and calls notifyDataSetChanged after changing it.
 */
public class CarSchool_zhishi_Left_Adapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<CarSchool_ZhiShi_Left_Entity> list;

	public CarSchool_zhishi_Left_Adapter(Context context, List<CarSchool_ZhiShi_Left_Entity> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the item layout root's layout params are ignored.
			convertView = mInflater.inflate(R.layout.carschool_zhishi_left_item, null);
			holder.chaschool_zhishi_item_tv = (TextView) convertView.findViewById(R.id.chaschool_zhishi_item_tv);
			convertView.setTag(holder);
		} else {
			// The cast relies on every row this adapter receives having been inflated in the
			// branch above, which always sets a ViewHolder tag.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.chaschool_zhishi_item_tv.setText(list.get(position).getType());
		return convertView;
	}

	class ViewHolder {
		TextView chaschool_zhishi_item_tv;
	}
}
