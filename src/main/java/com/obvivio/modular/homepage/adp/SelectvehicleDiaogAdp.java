/*
 * Lists the user's cars as single text rows showing each Remind's plate. A row is inflated only
 * when none is recycled, and its TextView is cached in a holder tag and refilled with getPlate on
 * every bind.
 */
package com.obvivio.modular.homepage.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.homepage.db.Remind;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class SelectvehicleDiaogAdp extends BaseAdapter {
	Context context;
	List<Remind> lists;
	DisplayImageOptions options;
	LayoutInflater inflater;
	public SelectvehicleDiaogAdp(Context context4,List<Remind> MyCars){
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
			convertView = inflater.inflate(R.layout.item_textview,null,false);
			// The holder field item_iv_mycar holds the tv_car_pai TextView, not an image.
			hondler.item_iv_mycar =  (TextView) convertView.findViewById(R.id.tv_car_pai);
			convertView.setTag(hondler);
		}else{
			hondler = (ViewHondler) convertView.getTag();
		}
		// Each bind writes the plate of the Remind at this position, so a recycled row never keeps
		// an old plate.
		hondler.item_iv_mycar.setText(lists.get(position).getPlate());
	return convertView;
	}


	/**
	 * Caches the one TextView of an inflated row.
	 */
	private class ViewHondler {
		TextView item_iv_mycar;
}
}
