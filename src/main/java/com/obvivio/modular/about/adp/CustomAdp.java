/*
 * Binds maps, whose keys mostly match the view names, to custom_item rows showing an image URL, a
 * number, a title, a station and a phone number. The "tian" day count decides the final time line.
 * Rows are reused through a Holder, and the custom_tv_time text taken from the map is always
 * replaced by the remaining-time line computed from "tian".
 */
package com.obvivio.modular.about.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.obvivio.fragmentdemo.R;

import java.util.List;
import java.util.Map;

public class CustomAdp extends BaseAdapter {
	List<Map<String, Object>> mList;
	int count;
	private Context mcontext;
	private LayoutInflater infaInflater;

	public CustomAdp(Context context, List<Map<String, Object>> list) {
		mcontext = context;
		mList = list;
		infaInflater = LayoutInflater.from(mcontext);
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
			convertView = infaInflater.inflate(R.layout.custom_item, null);
			holder.custom_title = (TextView) convertView
					.findViewById(R.id.custom_title);
			holder.custom_iv_shop = (ImageView) convertView
					.findViewById(R.id.custom_iv_shop);
			holder.custom_tv_biaoti = (TextView) convertView
					.findViewById(R.id.custom_tv_biaoti);
			holder.custom_tv_time = (TextView) convertView
					.findViewById(R.id.custom_tv_time);
			holder.custom_tv_zhan = (TextView) convertView
					.findViewById(R.id.custom_tv_zhan);
			holder.custom_tv_phone = (TextView) convertView
					.findViewById(R.id.custom_tv_phone);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		// The cast requires the custom_iv_shop value to be a String or null; any other type throws
		// ClassCastException.
		String url=(String) mList.get(position).get("custom_iv_shop");
		AbImageLoader abImageLoader=AbImageLoader.getInstance(mcontext);
		abImageLoader.display(holder.custom_iv_shop,url,R.drawable.wu);
		// Every key read with toString must be present and non-null, or getView throws
		// NullPointerException.
		holder.custom_title.setText("编号"
				+ mList.get(position).get("custom_title").toString());
		holder.custom_tv_biaoti.setText(mList.get(position)
				.get("custom_tv_biaoti").toString());
		// This text is replaced a few lines below by the "tian" branch, so the map's
		// custom_tv_time value is never left on screen.
		holder.custom_tv_time.setText(mList.get(position)
				.get("custom_tv_time").toString());
		holder.custom_tv_zhan.setText("服务站:"
				+ mList.get(position).get("custom_tv_zhan").toString());
		holder.custom_tv_phone.setText("联系电话:"
				+ mList.get(position).get("custom_tv_phone").toString());
	    // "tian" must parse as a decimal int; a value such as "" or "3.5" throws
	    // NumberFormatException out of getView.
	    int shu =Integer.parseInt(mList.get(position).get("tian").toString());
	    System.out.println("xxxxxxxxxxxxxxxxx"+mList.get(position).get("tian").toString());
		// For example, tian "5" shows "剩余时间:5天" (5 days remaining), while "0" or "-2" shows
		// "剩余时间:已过期" (expired).
		if(shu>0){
			holder.custom_tv_time.setText("剩余时间:"
					+shu+ "天");
		}else{
			holder.custom_tv_time.setText("剩余时间:已过期");
		}
		return convertView;
	}
	class Holder {
		TextView custom_title, custom_tv_biaoti, custom_tv_time, custom_tv_zhan,
				custom_tv_phone,custom_tv_shouhou;
		ImageView custom_iv_shop;
	}
}
