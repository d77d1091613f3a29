/*
 * Shows each string of the caller's list as one row of the platform's one-line list layout. That
 * layout's root is a TextView, so the row itself is cast and filled. Rows are recycled, and each
 * id is the row's position.
 */
package com.obvivio.modular.homepage.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The colours a car can be given, one row each, in the colour list of the car screens.
 */
public class Addcar_Adapter extends BaseAdapter {
	Context context;
	List<String> list;

	public Addcar_Adapter(Context context, List<String> list) {
		this.context = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with attachToRoot false keeps the layout params the parent needs
			// without adding the row twice.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(list.get(position));
		return convertView;
	}
}
