/*
 * Binds Common_Entity items to common_problemlist rows for a list view. getView inflates a row
 * only when no recycled view is passed in. It caches the three TextViews in a Holder stored as the
 * view's tag, and on every call it refills them from the entity at that position.
 */
package com.obvivio.modular.about.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.adp.Entity.Common_Entity;
import com.obvivio.tool.Data_Time;

import java.util.List;

/**
 * List adapter for common-problem entries: title, content and a time formatted by
 * Data_Time.yeatdata1.
 */
public class CommonProblemAda extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The adapter keeps the caller's list itself, not a copy, and getCount reads its size on each
	 * call. Changes the caller makes appear after notifyDataSetChanged.
	 */
	List<Common_Entity> list;

	public CommonProblemAda(Context context, List<Common_Entity> list) {
		super();
		mContext = context;
		this.list = list;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number, not the entity; a caller that needs the item has to index
		// into list itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.common_problemlist, null);
			holder.common_tv_title = (TextView) convertView
					.findViewById(R.id.common_tv_title);
			holder.common_tv_content = (TextView) convertView
					.findViewById(R.id.common_tv_content);
			holder.common_tv_time = (TextView) convertView
					.findViewById(R.id.common_tv_time);
			convertView.setTag(holder);
		} else {
			// A recycled row carries the Holder that was attached when it was first inflated, so
			// no findViewById lookups are repeated.
			holder = (Holder) convertView.getTag();
		}
		// All three fields are overwritten on every bind, so a recycled row never shows the
		// previous item's text.
		holder.common_tv_title.setText(list.get(position).getHtitle());
		holder.common_tv_content.setText(list.get(position).getHcontent());
		holder.common_tv_time.setText(Data_Time.yeatdata1(list.get(position)
				.getTime()));
		return convertView;
	}

	class Holder {
		TextView common_tv_title, common_tv_content, common_tv_time;
	}
}
