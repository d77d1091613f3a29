/*
 * List adapter over the knowledge entities: each row shows d_title, d_content, d_ttime and t_cishu
 * of one entity. It keeps the caller's list reference, so rows the activity appends or clears
 * appear after notifyDataSetChanged. Rows are recycled through convertView, with a ViewHolder
 * stored in the tag, so each inflated row looks up its views only once.
 */
package com.obvivio.modular.homepage.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.homepage.adp.CarSchool_ZhiShi_Item_Entity;

import java.util.List;

public class CarSchool_ZhiShi_Item_Adapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<CarSchool_ZhiShi_Item_Entity> list;

	public CarSchool_ZhiShi_Item_Adapter(Context context,
			List<CarSchool_ZhiShi_Item_Entity> list) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.list = list;
	}

	@Override
	public int getCount() {
		// The count is read live from the shared list, so it follows every append and clear.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as an Integer rather than the entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated with no parent and its holder kept in the tag; a recycled row
		// reuses that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.carschool_zhishi_item_item,
					null);
			holder.carschool_zhishi_item_item_title = (TextView) convertView
					.findViewById(R.id.carschool_zhishi_item_item_title);
			holder.carschool_zhishi_item_item_hengWen = (TextView) convertView
					.findViewById(R.id.carschool_zhishi_item_item_hengWen);
			holder.carschool_zhishi_item_item_chakan = (TextView) convertView
					.findViewById(R.id.carschool_zhishi_item_item_chakan);
			holder.carschool_zhishi_item_item_time = (TextView) convertView
					.findViewById(R.id.carschool_zhishi_item_item_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// All four text fields are set on every bind, so a recycled row never keeps text from its
		// previous entity.
		CarSchool_ZhiShi_Item_Entity item = list.get(position);

		holder.carschool_zhishi_item_item_title.setText(item.getD_title());
		holder.carschool_zhishi_item_item_hengWen.setText(item.getD_content());
		holder.carschool_zhishi_item_item_time.setText(item.getD_ttime());
		holder.carschool_zhishi_item_item_chakan.setText(item.getT_cishu());

		return convertView;
	}

	/**
	 * Caches the four TextViews of one row layout so rebinding skips findViewById.
	 */
	class ViewHolder {

		TextView carschool_zhishi_item_item_title;
		TextView carschool_zhishi_item_item_hengWen;
		TextView carschool_zhishi_item_item_chakan;
		TextView carschool_zhishi_item_item_time;

	}
}
