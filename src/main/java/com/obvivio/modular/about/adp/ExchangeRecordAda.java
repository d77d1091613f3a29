/*
 * Shows ExchaneRecord_Entity items as exchange_recordlist rows with a goods image, the name, the
 * needed score on the button, the price and the orderunique value. getView reuses rows through a
 * Holder and rebinds each displayed field on every call. The image URL is the entity's thumbnail
 * path appended to a fixed site prefix and loaded by Universal Image Loader.
 */
package com.obvivio.modular.about.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.adp.Entity.ExchaneRecord_Entity;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ExchangeRecordAda extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The caller's list is used directly, so getCount and getView always see its current contents.
	 */
	List<ExchaneRecord_Entity> list;

	public ExchangeRecordAda(Context context, List<ExchaneRecord_Entity> list) {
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
			convertView = mInflater.inflate(R.layout.exchange_recordlist, null);
			holder.exchange_img = (ImageView) convertView
					.findViewById(R.id.exchange_img);
		
			holder.exchange_fuwzhan = (TextView) convertView
					.findViewById(R.id.exchange_fuwzhan);
			holder.exchange_spnummber = (TextView) convertView
					.findViewById(R.id.exchange_spnummber);
			holder.exchange_btn_duihuan = (Button) convertView
					.findViewById(R.id.exchange_btn_duihuan);
			holder.exchange_jiaqian = (TextView) convertView
					.findViewById(R.id.exchange_jiaqian);
			holder.exchange_time = (TextView) convertView
					.findViewById(R.id.exchange_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ExchaneRecord_Entity item = list.get(position);
		
		// getGoodsThums is treated as a relative path; for example, "t/1.png" is loaded as the
		// prefix followed by "t/1.png".
		String photourl = "http://www.shop.example/" + item.getGoodsThums();
		ImageLoader.getInstance().displayImage(photourl,
				holder.exchange_img,
				ImageLoaderHelper.getOptiongrid(mContext));
		
		holder.exchange_fuwzhan.setText(item.getGoodsName());
		// The button's label is the needed score, and the price and orderunique values follow; all
		// are rewritten on each bind, so recycled rows show only the current entity.
		holder.exchange_btn_duihuan.setText(item.getNeedscore());
		holder.exchange_jiaqian.setText(item.getGoodsPrice());
		// The view named exchange_time receives the order's orderunique value.
		holder.exchange_time.setText(item.getOrderunique());
		return convertView;
	}

	class Holder {
		TextView exchange_fuwzhan, exchange_spnummber, exchange_jiaqian,
				exchange_time;
		Button exchange_btn_duihuan;
		ImageView exchange_img;
	}
}
