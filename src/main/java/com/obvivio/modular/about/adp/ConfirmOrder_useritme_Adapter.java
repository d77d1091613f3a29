package com.obvivio.modular.about.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;

import java.util.List;
import java.util.Map;

/**
 * 服务站选择列表
 * Rows of the service-station picker in the address form: each shows the station's "remark" (its
 * name).
 */
public class ConfirmOrder_useritme_Adapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, Object>> list;

	public ConfirmOrder_useritme_Adapter(Context context, List<Map<String, Object>> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.confirmorder_useritem_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.confirmorder_useritem_item_tv);
		name.setText(list.get(position).get("remark").toString());
		return convertView;
	}
}
