/*
 * Binds a list of knowledge-item entities to text-only rows showing a title, body, view count and
 * time, with a share area on each row. Rows are inflated once and reused through a ViewHolder kept
 * in the view's tag, and each bind rewrites all four texts. A fresh click listener is attached on
 * each bind. It captures that row's entity and hands its title, content and a URL.WEBVIEW + id
 * link to FenXiang.FXshow.
 */
package com.obvivio.modular.homepage.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;
import com.obvivio.https.URL;
import com.obvivio.tool.FenXiang;

import java.util.List;

public class CarSchool_ZhiShi_Item_Adapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference; the number of rows always equals the list's current size.
	 */
	private List<CarSchool_ZhiShi_Item_Entity> list;
	public CarSchool_ZhiShi_Item_Adapter(Context context,List<CarSchool_ZhiShi_Item_Entity> list){
		mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Gives back the position rather than the entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and view lookup happen only for new rows; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.carschool_zhishi_item_item, null);
			holder.carschool_zhishi_item_item_title = (TextView) convertView.findViewById(R.id.carschool_zhishi_item_item_title);
			holder.carschool_zhishi_item_item_hengWen = (TextView) convertView.findViewById(R.id.carschool_zhishi_item_item_hengWen);
			holder.carschool_zhishi_item_item_chakan = (TextView) convertView.findViewById(R.id.carschool_zhishi_item_item_chakan);
			holder.carschool_zhishi_item_item_time = (TextView) convertView.findViewById(R.id.carschool_zhishi_item_item_time);
			holder.carschool_zhishiitem_fenxiang= (RelativeLayout) convertView.findViewById(R.id.carschool_zhishiitem_fenxiang);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		} 
		// Made final so the anonymous listener below can read it after getView returns.
		final CarSchool_ZhiShi_Item_Entity item = list.get(position);
		holder.carschool_zhishi_item_item_title.setText(item.getD_title());
		holder.carschool_zhishi_item_item_hengWen.setText(item.getD_content());
		holder.carschool_zhishi_item_item_time.setText(item.getD_ttime());
		holder.carschool_zhishi_item_item_chakan.setText(item.getT_cishu());
		// Replacing the listener on every bind keeps a recycled row from sharing the item it
		// showed before.
		holder.carschool_zhishiitem_fenxiang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The share link is URL.WEBVIEW followed by the item id and is passed in four
				// argument slots, with an empty string in the sixth.
				FenXiang.FXshow(mContext, item.getD_title(), URL.WEBVIEW+item.getId().toString(), item.getD_content(), URL.WEBVIEW+item.getId().toString(), "", URL.WEBVIEW+item.getId().toString(), URL.WEBVIEW+item.getId().toString());
			}
		});

		return convertView;
	}
	/**
	 * Caches the five child views of one inflated row.
	 */
	class ViewHolder{
		TextView carschool_zhishi_item_item_title;
		TextView carschool_zhishi_item_item_hengWen;
		TextView carschool_zhishi_item_item_chakan;
		TextView carschool_zhishi_item_item_time;
		RelativeLayout carschool_zhishiitem_fenxiang;
		
	}
	
}
