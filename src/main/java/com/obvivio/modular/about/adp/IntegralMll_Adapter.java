/*
 * Lists points-mall goods from IntegralMall_Entity items, showing an image, name, goods number,
 * points cost, market price and validity window. getView creates a row only when none is recycled,
 * stores its views in a Holder tag, and then rewrites every field from the entity at that
 * position. The image is the entity's relative path appended to a fixed site prefix and loaded
 * through Universal Image Loader.
 */
package com.obvivio.modular.about.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.adp.Entity.IntegralMall_Entity;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IntegralMll_Adapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The caller's list is kept directly, so getCount reflects later changes once the adapter is
	 * notified.
	 */
	private List<IntegralMall_Entity> list;

	public IntegralMll_Adapter(Context context, List<IntegralMall_Entity> list) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.list = list;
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
			convertView = mInflater.inflate(R.layout.integralmall_item, null);
			holder.jf_mall_img = (ImageView) convertView
					.findViewById(R.id.jf_mall_img);

			holder.jf_mall_fuwzhan = (TextView) convertView
					.findViewById(R.id.jf_mall_fuwzhan);
			holder.jf_mall_spnummber = (TextView) convertView
					.findViewById(R.id.jf_mall_spnummber);
			holder.jf_mall_btn_duihuan = (TextView) convertView
					.findViewById(R.id.jf_mall_btn_duihuan);
			holder.jf_mall_jiaqian = (TextView) convertView
					.findViewById(R.id.jf_mall_jiaqian);
			holder.jf_mall_time = (TextView) convertView
					.findViewById(R.id.jf_mall_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		IntegralMall_Entity item = list.get(position);

		// getGoodsImg is treated as a relative path; for example, "g/2.jpg" becomes the prefix
		// followed by "g/2.jpg".
		String photourl = "http://www.shop.example/" + item.getGoodsImg();
		ImageLoader.getInstance().displayImage(photourl,
				holder.jf_mall_img,
				ImageLoaderHelper.getOptiongrid(mContext));
		holder.jf_mall_fuwzhan.setText(item.getGoodsName());
		// The "商品件号:" prefix labels the value as the goods number.
		holder.jf_mall_spnummber.setText("商品件号:" + item.getGoodsSn());
		// The points cost is followed by "积分兑换" (redeem with points); for example, a needscore of
		// 200 shows "200积分兑换".
		holder.jf_mall_btn_duihuan.setText(item.getNeedscore() + "积分兑换");
		holder.jf_mall_jiaqian.setText(item.getMarketPrice());
		// The start and end values are joined with a dash and followed by "有效" (valid); for
		// example, start "S" and end "E" give "S—E有效".
		holder.jf_mall_time.setText(item.getStartTime() + "—"
				+ item.getEndTime() + "有效");

		return convertView;
	}
	

	class Holder {
		TextView jf_mall_fuwzhan, jf_mall_spnummber, jf_mall_btn_duihuan,
				jf_mall_jiaqian, jf_mall_time;
		ImageView jf_mall_img;
	}
}
