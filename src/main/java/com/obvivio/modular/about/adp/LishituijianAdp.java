/*
 * Shows one list row per string-keyed map, with a name, labelled phone, region and address lines,
 * and a picture whose URL is a fixed host joined to the map's "url" path. Rows are inflated from
 * the lishituijian layout only when no recycled view is passed in. The Holder kept in the view tag
 * saves repeated findViewById calls. Every field is set again on each bind, so a reused row shows
 * only the current map.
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

public class LishituijianAdp extends BaseAdapter {
	public Application abApplication = null;
	private MyApplication myApplication;
	ShoppingCartDao dao;
	String sql;
	String userid;
	AbImageLoader abImageLoader;
	private Context mContext;
	List<Map<String, Object>> mList;
	private LayoutInflater mInflater;

	public LishituijianAdp(Context context, List<Map<String, Object>> list) {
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

	@Override
	public Object getItem(int position) {
		// getItem hands back the position as an Integer rather than the map, so a caller wanting
		// the row data has to read it from the list by index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// convertView is null the first time a row slot is needed; afterwards the list passes back
		// an earlier row and only its tag is read.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.lishituijian, null);
			holder.im_lishituijian_touxiang = (ImageView) convertView.findViewById(R.id.im_lishituijian_touxiang);
			holder.tv_lishituijian_name = (TextView) convertView.findViewById(R.id.tv_lishituijian_name);
			holder.tv_lishituijian_phone = (TextView) convertView.findViewById(R.id.tv_lishituijian_phone);
			holder.tv_lishituijian_diqu = (TextView) convertView.findViewById(R.id.tv_lishituijian_diqu);
			holder.tv_lishituijian_dizhi = (TextView) convertView.findViewById(R.id.tv_lishituijian_dizhi);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The keys "name", "phone", "diqu", "dizhi" and "url" must all map to non-null values, or
		// toString throws NullPointerException while the row is bound.
		holder.tv_lishituijian_name.setText(mList.get(position).get("name").toString());
		holder.tv_lishituijian_phone.setText("手机号："+mList.get(position).get("phone").toString());
		holder.tv_lishituijian_diqu.setText("地区："+mList.get(position).get("diqu").toString());
		holder.tv_lishituijian_dizhi.setText("地址："+mList.get(position).get("dizhi").toString());
		String imurl=mList.get(position).get("url").toString();
		System.out.println("===="+11+"=="+"http://www.shop.example/"+imurl);
		ImageLoader.getInstance().displayImage("http://www.shop.example/" + imurl, holder.im_lishituijian_touxiang,
				ImageLoaderHelper.getOptiongrid(mContext));
		return convertView;
	}

	class Holder {
		ImageView im_lishituijian_touxiang;
		TextView tv_lishituijian_name;
		TextView tv_lishituijian_phone;
		TextView tv_lishituijian_diqu;
		TextView tv_lishituijian_dizhi;

	}

}
