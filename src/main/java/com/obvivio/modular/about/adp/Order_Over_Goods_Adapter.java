/*
 * Binds one goods entry per row, showing the picture, name, quantity and price from an
 * Order_Over_Goods. The picture URL joins a fixed host to the entry's thumbnail path.
 * Order_Over_E_Adapter creates one of these per order for its nested list. It also calls getView
 * with no recycled view to measure the height of each row.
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
import com.obvivio.modular.about.adp.Entity.Order_Over_Goods;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Order_Over_Goods_Adapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<Order_Over_Goods> list;

	public Order_Over_Goods_Adapter(Context context,
			List<Order_Over_Goods> list) {
		this.mContext = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(mContext);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the goods object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// When the list passes a recycled row, the cached ViewHolder in its tag is reused and no
		// layout is inflated.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.order_over_goods_item, null);

			holder.order_over_good_photo = (ImageView) convertView
					.findViewById(R.id.order_over_good_photo);
			holder.order_over_good_name = (TextView) convertView
					.findViewById(R.id.order_over_good_name);
			holder.order_over_good_number = (TextView) convertView
					.findViewById(R.id.order_over_good_number);
			holder.order_over_good_price = (TextView) convertView
					.findViewById(R.id.order_over_good_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Order_Over_Goods item = list.get(position);
		holder.order_over_good_name.setText(item.getGoodsName());
		// Quantity and price are plain string concatenations, so values 2 and 9.9 display as "X2"
		// and "￥9.9".
		holder.order_over_good_number.setText("X" + item.getGoodsNums());
		holder.order_over_good_price.setText("￥" + item.getGoodsPrice());

		String photourl = "http://www.shop.example/" + item.getGoodsThums();
		ImageLoader.getInstance().displayImage(photourl,
				holder.order_over_good_photo,
				ImageLoaderHelper.getOptiongrid(mContext));

		return convertView;
	}

	class ViewHolder {
		ImageView order_over_good_photo;
		TextView order_over_good_name;
		TextView order_over_good_number;
		TextView order_over_good_price;
	}

}
