/*
 * Shows OBD fault-code responses, one row per OObdBean.ResponseBean, with the code and its
 * description each prefixed by a Chinese label. CarDataFragment builds a new instance each time
 * its fault query returns a non-empty list. Rows are recycled through a Holder kept in the view
 * tag.
 */
package com.obvivio.addadapter;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.bean.OObdBean;
import com.obvivio.fragmentdemo.R;

import java.util.List;

/**
 * OBD故障码列表适配器
 * 
 */
public class ObdAdapter extends BaseAdapter {
	public Application abApplication = null;
	List<OObdBean.ResponseBean> proList;
	// 定义Context
	private Context mContext;
	private LayoutInflater mInflater;

	// 适配器的构造函数，传递上下文引用
	public ObdAdapter(Context context, List<OObdBean.ResponseBean> proList) {
		mContext = context;
		this.proList = proList;
		mInflater = LayoutInflater.from(mContext);
	}

	// 获取条目的个数
	@Override
	public int getCount() {
		return proList.size();
	}

	// 获取条目的位置
	public Object getItem(int position) {
		return position;
	}

	// 获取条目ID
	public long getItemId(int position) {
		return position;
	}

	// 获取视图的方法

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// The id lookups run only for a freshly inflated row. A recycled row reuses the Holder
		// stored in its tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.item_obd, null);
			holder.tv_err = (TextView) convertView
					.findViewById(R.id.tv_guzhanganame);
			holder.tv_cx = (TextView) convertView
					.findViewById(R.id.tv_guzhangamadec);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The label is joined in front of the value, so an error code P0300 shows as 故障码：P0300.
		// Because Java string concatenation turns null into text, a null code shows as 故障码：null.
		holder.tv_err.setText("故障码：" + proList.get(position).getErr_code());
		holder.tv_cx.setText("故障描述：" + proList.get(position).getErr_desc());
		return convertView;

	}

	class Holder {
		TextView tv_err;
		TextView tv_cx;
	}
}
