/*
 * Fills each row of a list from one string-keyed map, showing a name, start and end time labels
 * and a picture fetched from a fixed host plus the map's "url" path. getView inflates the
 * jiuyuanlist layout only when the list offers no recycled row and keeps the looked-up child views
 * in a Holder set as the row's tag. It rebinds every field on each call, so a reused row never
 * keeps text from the map it showed before.
 */
package com.obvivio.modular.about.adp;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.obvivio.app.MyApplication;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.sql.ShoppingCartDao;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class JiuyuanAdp extends BaseAdapter {
	public Application abApplication = null;
	private MyApplication myApplication;
	ShoppingCartDao dao;
	String sql;
	String userid;
	AbImageLoader abImageLoader;
	private Context mContext;
	List<Map<String, Object>> mList;
	private LayoutInflater mInflater;

	public JiuyuanAdp(Context context, List<Map<String, Object>> list) {
		this.mContext = context;
		this.mList = list;
		this.mInflater = LayoutInflater.from(mContext);
		abImageLoader = AbImageLoader.getInstance(context);
		myApplication = (MyApplication) abApplication;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * Returns the position itself, not the row's map, so callers of getItem receive an Integer.
	 */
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
			// With a null parent the layout's root layout attributes are dropped, and the list
			// supplies its own row layout params when it attaches the view.
			convertView = mInflater.inflate(R.layout.jiuyuanlist, null);
			holder.im_jiuyuanlist_touxiang = (ImageView) convertView.findViewById(R.id.im_jiuyuanlist_touxiang);
			holder.tv_jiuyuanlist_name = (TextView) convertView.findViewById(R.id.tv_jiuyuanlist_name);
			holder.tv_jiuyuanlist_stattime = (TextView) convertView.findViewById(R.id.tv_jiuyuanlist_stattime);
			holder.tv_jiuyuanlist_endtime = (TextView) convertView.findViewById(R.id.tv_jiuyuanlist_endtime);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Each map must hold non-null "name", "stattime", "endtime" and "url" entries; a missing
		// one makes toString throw NullPointerException and the row fails to bind.
		holder.tv_jiuyuanlist_name.setText(mList.get(position).get("name").toString());
		holder.tv_jiuyuanlist_stattime.setText("救援时间："+mList.get(position).get("stattime").toString());
		holder.tv_jiuyuanlist_endtime.setText("结束时间:"+mList.get(position).get("endtime").toString());
		String imurl=mList.get(position).get("url").toString();
		System.out.println("===="+11+"=="+"http://www.shop.example/"+imurl);
		ImageLoader.getInstance().displayImage("http://www.shop.example/" + imurl, holder.im_jiuyuanlist_touxiang,
				ImageLoaderHelper.getOptiongrid(mContext));
		return convertView;
	}

	class Holder {
		ImageView im_jiuyuanlist_touxiang;
		TextView tv_jiuyuanlist_name;
		TextView tv_jiuyuanlist_stattime;
		TextView tv_jiuyuanlist_endtime;
	}

}
