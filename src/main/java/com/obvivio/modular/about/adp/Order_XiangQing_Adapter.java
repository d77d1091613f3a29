/*
 * Binds an order's goods to list rows. Each row shows the goods' name, the count as "X" plus the
 * number, the price after a yuan sign, and a thumbnail loaded asynchronously by the shared image
 * loader. The caller owns the list; the adapter keeps only a reference, so changes show after
 * notifyDataSetChanged.
 */
package com.obvivio.modular.about.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.adp.Entity.Order_XiangQing_Goods;
import com.obvivio.tool.ImageLoaderHelper;

import java.util.List;

/**
 * 订单详情商品列表适配器
 */
public class Order_XiangQing_Adapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Order_XiangQing_Goods> list;

	public Order_XiangQing_Adapter(Context cxt, List<Order_XiangQing_Goods> list) {
		mContext = cxt;
		this.list = list;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the caller's list changes.
		return position;
	}

	@Override
	public View getView(int position, View contetview, ViewGroup parent) {
		if (contetview == null) {
			// With a null parent, the layout params of the item layout's root are ignored. There
			// is no view holder, so each bind looks up the four views again.
			contetview = mInflater.inflate(R.layout.order_yifukuan_good_item, null);
		}
		Order_XiangQing_Goods item = list.get(position);
		((TextView) contetview.findViewById(R.id.order_yifukuankuan_good_name)).setText(item.getGoodsName());
		((TextView) contetview.findViewById(R.id.order_yifukuankuan_good_number)).setText("X" + item.getGoodsNums());
		((TextView) contetview.findViewById(R.id.order_yifukuankuan_good_price)).setText("￥" + item.getGoodsPrice());
		// The image is requested on every bind, even for recycled rows, so a reused row's image
		// view is pointed at the current goods' picture. The source is a fixed site prefix
		// followed by the goods' thumbnail path.
		ImageLoader.getInstance().displayImage("http://www.shop.example/" + item.getGoodsThums(),
				(ImageView) contetview.findViewById(R.id.order_yifukuankuan_good_photo), ImageLoaderHelper.getOptiongrid(mContext));
		return contetview;
	}
}
