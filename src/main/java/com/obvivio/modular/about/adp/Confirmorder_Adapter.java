/*
 * Lists ShoppingCart items as order-confirmation rows showing name, image, model, quantity and a
 * price line. The jf_sh flag passed to the constructor picks one price label for all rows. "1"
 * labels the value as points; "0" and any other value label it as an amount. Images load through
 * Universal Image Loader's shared instance with options from ImageLoaderHelper, and rows are
 * reused through a ViewHolder tag.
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
import com.obvivio.modular.about.sql.ShoppingCart;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Confirmorder_Adapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ShoppingCart> list;
	/**
	 * Set once in the constructor and read on every bind. A null value throws NullPointerException
	 * at the equals call in getView.
	 */
	private String jf_sString;

	public Confirmorder_Adapter(Context context, List<ShoppingCart> list,String jf_sh) {
		super();
		mContext = context;
		this.list = list;
		mInflater = LayoutInflater.from(mContext);
		this.jf_sString=jf_sh;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.confirmorder_item, null);
			holder.confirmorder_item_cname = (TextView) convertView
					.findViewById(R.id.confirmorder_item_cname);
			holder.confirmorder_item_img = (ImageView) convertView
					.findViewById(R.id.confirmorder_item_img);
			holder.confirmorder_item_bianhao = (TextView) convertView
					.findViewById(R.id.confirmorder_item_bianhao);
			holder.confirmorder_item_number = (TextView) convertView
					.findViewById(R.id.confirmorder_item_number);
			holder.confirmorder_item_mani = (TextView) convertView
					.findViewById(R.id.confirmorder_item_mani);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShoppingCart item = list.get(position);
		holder.confirmorder_item_cname.setText(item.getGoodsname());
		// goodsurl is a relative path appended to a fixed site prefix; for example, "img/a.jpg"
		// becomes the prefix followed by "img/a.jpg".
		String photourl = "http://www.shop.example/" + item.getGoodsurl();
		// ImageLoader.getInstance() must have been initialised with a configuration before the
		// first display call, or Universal Image Loader throws.
		ImageLoader.getInstance().displayImage(photourl,
				holder.confirmorder_item_img,
				ImageLoaderHelper.getOptiongrid(mContext));

		holder.confirmorder_item_bianhao.setText("商品型号:"
				+ item.getGoodsmodel());
		// The labels read "model:" above and "quantity:" here, each followed by the raw value from
		// the cart item.
		holder.confirmorder_item_number.setText("数量:" + item.getGoodsnumber());
		
		// Only "1" changes the output. For example, price 50 with flag "1" shows "积分:  50"
		// (points), while flags "0" and "2" both show "金额:  50" (amount).
		if(jf_sString.equals("0")){
			
			holder.confirmorder_item_mani.setText("金额:  " + item.getGoodsprice());
			
		}else if(jf_sString.equals("1")){
			
			
			
			holder.confirmorder_item_mani.setText("积分:  " + item.getGoodsprice());
			
			
		}else{
			
			holder.confirmorder_item_mani.setText("金额:  " + item.getGoodsprice());
		}


		return convertView;
	}

	class ViewHolder {
		ImageView confirmorder_item_img;
		TextView confirmorder_item_cname, confirmorder_item_bianhao,
				confirmorder_item_number, confirmorder_item_mani;
	}
}
