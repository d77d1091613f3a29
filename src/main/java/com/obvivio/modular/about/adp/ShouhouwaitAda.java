/*
 * Binds after-sales rows from a list of string-keyed maps. Each row shows the goods image, loaded
 * from a fixed host plus the map's "goodsurl", and the order number, service station, phone and
 * submit time under their labels. It also shows the goods name and a review status taken from the
 * "shu" value.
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

public class ShouhouwaitAda extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;

	List<Map<String, Object>> mList;

	public ShouhouwaitAda(Context context, List<Map<String, Object>> list) {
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
	public View getView(int position, View views, ViewGroup parent) {
		View view = views;
		Holder holder = null;
		// Child views are looked up once per inflated row and cached in the Holder tag, so
		// recycled rows are only rebound.
		if (view == null) {
			holder = new Holder();
			view = mInflater.inflate(R.layout.shouhouwait_list, null);
			holder.sh_tv_hao = (TextView) view.findViewById(R.id.sh_tv_hao);
			holder.sh_iv_shopping = (ImageView) view
					.findViewById(R.id.sh_iv_shopping);

			holder.sh_tv_name = (TextView) view.findViewById(R.id.sh_tv_name);
			holder.sh_tv_time = (TextView) view.findViewById(R.id.sh_tv_time);
			holder.sh_tv_zhan = (TextView) view.findViewById(R.id.sh_tv_zhan);
			holder.sh_tv_phone = (TextView) view.findViewById(R.id.sh_tv_phone);
			holder.sh_tv_shouhou = (TextView) view
					.findViewById(R.id.sh_tv_shouhou);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		String url = "http://www.shop.example/"
				+ (String) mList.get(position).get("goodsurl");
		// The loader is fetched on every bind, and R.drawable.wu is passed as the image
		// placeholder.
		AbImageLoader abImageLoader = AbImageLoader.getInstance(mContext);

		abImageLoader
				.display(holder.sh_iv_shopping, url, R.drawable.wu);
		holder.sh_tv_hao.setText("编号:"
				+ (String) mList.get(position).get("orderNo"));
		holder.sh_tv_zhan.setText("服务站:"
				+ (String) mList.get(position).get("remark"));
		holder.sh_tv_phone.setText("电话:"
				+ (String) mList.get(position).get("phone"));
		holder.sh_tv_time.setText("提交时间:"
				+ mList.get(position).get("createTime").toString());
		holder.sh_tv_name.setText((String) mList.get(position).get("goodsName"));
		// "shu" must hold integer text, or parseInt throws NumberFormatException. A value of 1
		// shows "未通过", 2 shows "审核中", and any other value, such as 0 or 3, shows "已通过".
		int shu=Integer.parseInt(mList.get(position).get("shu").toString());
		if(shu==1){
			holder.sh_tv_shouhou.setText("未通过");
		}else if(shu==2){
			holder.sh_tv_shouhou.setText("审核中");
		}else{
			holder.sh_tv_shouhou.setText("已通过");
		}
		return view;
	}

	class Holder {
		TextView sh_tv_hao, sh_tv_zhan, sh_tv_phone, sh_tv_shouhou, sh_tv_name,
				sh_tv_time;
		ImageView sh_iv_shopping;
	}

}
