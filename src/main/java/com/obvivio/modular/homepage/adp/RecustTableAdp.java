/*
 * Shows rescue requests from a list of maps as table rows with a name, number, two times, a status
 * text and a share label. Rows are recycled through a Holder tag. Each bind copies six string
 * values from the map, then uses the integer "status" entry to set the status text and decide
 * whether the share label is visible.
 */
package com.obvivio.modular.homepage.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;

import java.util.List;
import java.util.Map;

public class RecustTableAdp extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Each map is looked up by the same keys as the view ids, plus a "status" entry.
	 */
	List<Map<String, Object>> mList;
	public RecustTableAdp(Context context,List<Map<String, Object>> list) {
		mContext = context;
		mList = list;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		Holder holder = null;
		if (arg1 == null) {
			holder = new Holder();
			arg1 = mInflater.inflate(R.layout.rescue_table_item, null);
			holder.tv_servr_name = (TextView) arg1.findViewById(R.id.tv_servr_name);
			holder.tv_servr_bianhao = (TextView) arg1.findViewById(R.id.tv_servr_bianhao);
			holder.tv_server_time = (TextView) arg1.findViewById(R.id.tv_server_time);
			holder.tv_server_time_1 = (TextView) arg1.findViewById(R.id.tv_server_time_1);
			holder.tv_server = (TextView) arg1.findViewById(R.id.tv_server);
			holder.tv_recuse_share = (TextView) arg1.findViewById(R.id.tv_recuse_share);
			arg1.setTag(holder);
			} else {
			holder = (Holder) arg1.getTag();
		}
		// The values are cast to String, so a non-String value throws ClassCastException, and a
		// missing key sets a null text.
		holder.tv_servr_name.setText((String)mList.get(arg0).get("tv_servr_name"));
		holder.tv_servr_bianhao.setText((String)mList.get(arg0).get("tv_servr_bianhao"));
		holder.tv_server_time.setText((String)mList.get(arg0).get("tv_server_time"));
		holder.tv_server_time_1.setText((String)mList.get(arg0).get("tv_server_time_1"));
		// The status branch below always replaces this text.
		holder.tv_server.setText((String)mList.get(arg0).get("tv_server"));
		holder.tv_recuse_share.setText((String)mList.get(arg0).get("tv_recuse_share"));
		// "status" must be present and hold integer text, or toString or parseInt throws. For
		// example, "2" falls through to the last branch.
		int status=Integer.parseInt(mList.get(arg0).get("status").toString());
		
		// 0: not accepted, 1: in progress, otherwise: finished (sharing available)
		if(status==0){
			
			holder.tv_server.setText("未受理");
			// The share label is hidden again in this branch and the next, because a recycled row
			// may have shown it for a finished rescue.
			holder.tv_recuse_share.setVisibility(View.GONE);
		}else if(status==1){
			holder.tv_server.setText("受理中");
			holder.tv_recuse_share.setVisibility(View.GONE);
		}else{
			holder.tv_server.setText("已完成");
			// Visibility is restored explicitly for recycled rows that were hidden, and the label
			// text from the map is replaced with a fixed one.
			holder.tv_recuse_share.setVisibility(View.VISIBLE);
			holder.tv_recuse_share.setText("救援分享");
		}
		return arg1;
		
		
		
		

	}
	class Holder{
		TextView tv_servr_name;
		TextView tv_servr_bianhao;
		TextView tv_server_time;
		TextView tv_server_time_1;
		TextView tv_server;
		TextView tv_recuse_share;
	}
}
