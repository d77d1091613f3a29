package com.obvivio.modular.rescue.fragment.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;

/**
 * One text row an item of the drop-down; the chosen item is shown in the highlight colour.
 */
public class CustemSpinerAdapter extends AbstractSpinerAdapter {

	public CustemSpinerAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.spiner_item_layout, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.spiner_item_text);
		textView.setText(mObjects.get(pos).toString());
		textView.setTextColor(mContext.getResources().getColor(pos == mSelectItem ? R.color.titel_bule : R.color.main_ziti));
		return convertView;
	}
}
