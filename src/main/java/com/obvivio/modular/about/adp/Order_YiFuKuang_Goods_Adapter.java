/*
 * Binds one order's goods entries to rows showing the name, "X" plus quantity, "￥" plus price and
 * a thumbnail that Universal Image Loader loads in the background. The order adapters create one
 * instance per order row for the nested ListView.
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
import com.obvivio.modular.about.adp.Entity.Order_YiFuKuan_Goods;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
 * @Description: 订单商品列表适配器
 * 
 */
public class Order_YiFuKuang_Goods_Adapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference; getCount and getView read it live, so changes show after
	 * notifyDataSetChanged.
	 */
	private List<Order_YiFuKuan_Goods> list;
	
	public Order_YiFuKuang_Goods_Adapter(Context cxt,List<Order_YiFuKuan_Goods> homepagelist) {
		mContext = cxt;
		this.list = homepagelist;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the goods entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contetview, ViewGroup parent) {
		ViewHolder holder;
		// Lookups run once per inflated view and are cached in its tag; recycled views skip them.
		if(contetview==null){
			holder = new ViewHolder();
			contetview = mInflater.inflate(R.layout.order_yifukuan_good_item,null);
			holder.order_yifukuankuan_good_photo = (ImageView)contetview.findViewById(R.id.order_yifukuankuan_good_photo);
			holder.order_yifukuankuan_good_name = (TextView)contetview.findViewById(R.id.order_yifukuankuan_good_name);
			holder.order_yifukuankuan_good_number = (TextView)contetview.findViewById(R.id.order_yifukuankuan_good_number);
			holder.order_yifukuankuan_good_price = (TextView)contetview.findViewById(R.id.order_yifukuankuan_good_price);
			contetview.setTag(holder);
		}else{
			holder = (ViewHolder) contetview.getTag();
		}
		Order_YiFuKuan_Goods item = list.get(position);
		holder.order_yifukuankuan_good_name.setText(item.getGoodsName());
		holder.order_yifukuankuan_good_number.setText("X"+item.getGoodsNums());
		holder.order_yifukuankuan_good_price.setText("￥"+item.getGoodsPrice());
		String photourl = "http://www.shop.example/"+item.getGoodsThums();
		// The load finishes asynchronously; the loader tracks which URI each ImageView wants, so
		// on a recycled view an earlier row's pending image does not replace this one.
		ImageLoader.getInstance().displayImage(photourl, holder.order_yifukuankuan_good_photo,
				ImageLoaderHelper.getOptiongrid(mContext));
		return contetview;
	}
	
	
	/**
	 * Caches one goods row's views; stored as the row view's tag.
	 */
	class ViewHolder{
		TextView order_yifukuankuan_good_name,order_yifukuankuan_good_number,order_yifukuankuan_good_price;
		ImageView order_yifukuankuan_good_photo;
	}

	
}
