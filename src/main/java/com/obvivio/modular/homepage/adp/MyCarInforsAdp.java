/*
 * Shows a row of the user's cars as round images and marks one of them with a red ring. A Remind
 * whose quan field is "0" gets a red border 5 wide, and any other value gets a white border 0
 * wide. huaquan sets every item to "1", then sets the chosen position to "0" and redraws, so
 * exactly one car keeps the ring. A car image path longer than four characters is loaded from the
 * site root, and any other path shows R.drawable.wu.
 */
package com.obvivio.modular.homepage.adp;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.homepage.db.Remind;
import com.obvivio.tool.ImageLoaderHelper;
import com.obvivio.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCarInforsAdp extends BaseAdapter {
	Context context;
	/**
	 * The caller's list. huaquan changes the quan values of its Remind objects in place.
	 */
	List<Remind> lists;
	DisplayImageOptions options;
	LayoutInflater inflater;
	/**
	 * Filled only by setOnItemClickListener.
	 */
	private MyCarInforsAdp.OnItemClickListener mOnItemClickListener;
	public MyCarInforsAdp(Context context4,List<Remind> MyCars){
		this.context = context4;
		this.lists = MyCars;
        inflater=LayoutInflater.from(context);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHondler hondler = null;
		if (convertView == null) {    
			hondler = new ViewHondler();
			convertView = inflater.inflate(R.layout.item_mycar,null,false);
			hondler.item_iv_mycar =  (RoundImageView) convertView.findViewById(R.id.item_iv_mycar);
			convertView.setTag(hondler);
		}else{
			hondler = (ViewHondler) convertView.getTag();
		}
		//画圈
		if(lists.get(position).getQuan().equals("0")){
			hondler.item_iv_mycar.setBorderOutsideColor(Color.RED);
			hondler.item_iv_mycar.setBorderOutsideThickness(5);
		}else{
			// Both colour and thickness are reset for non-selected items, because a recycled view
			// may still carry the red ring from a selected car.
			hondler.item_iv_mycar.setBorderOutsideColor(Color.WHITE);
			hondler.item_iv_mycar.setBorderOutsideThickness(0);
		}
		
		// A path of four characters or fewer, an empty one for example, counts as no image.
		// getCheURL must not be null.
		if(lists.get(position).getCheURL().length()>4){
			// Uses the getOptiongridyuan display options from ImageLoaderHelper for the round
			// image.
			ImageLoader.getInstance().displayImage("http://www.carshop.example/"+lists.get(position).getCheURL(), hondler.item_iv_mycar, ImageLoaderHelper.getOptiongridyuan(context));
		}else{
			hondler.item_iv_mycar.setImageResource(R.drawable.wu);
		}
		
		return convertView;
	}

	// marks the car at the given position as selected ("0") and all others as not selected ("1")
	public void huaquan(int position){
		// Clearing every item first keeps a single selection. For example, with three cars,
		// huaquan(1) leaves "1", "0", "1". An out-of-range position throws only after this loop
		// has already cleared all items.
		for(int i=0;i<lists.size();i++){
			lists.get(i).setQuan("1");
		}
		lists.get(position).setQuan("0");
		// Triggers getView for the visible rows so the new borders are drawn.
		this.notifyDataSetChanged();
			
		
		
	}
/**
 * A callback type that receives the clicked view and its position.
 */
public interface OnItemClickListener {
	public void onitemclick(View v, int position);
}

	public void setOnItemClickListener(MyCarInforsAdp.OnItemClickListener listener) {
	mOnItemClickListener = listener;
}
	/**
	 * Holds the single RoundImageView of a car row.
	 */
	private class ViewHondler {
		RoundImageView item_iv_mycar;
	}
}
