/*
 * Feeds a ListView from a list of MessageBean rows, drawing each one with the item_list_message
 * layout as a tip name, content and time. The constructor keeps the caller's list by reference, so
 * getCount and getView always read its current contents. Row views are recycled through a Holder
 * stored as the view tag.
 */
package com.obvivio.addadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.bean.MessageBean;
import com.obvivio.fragmentdemo.R;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * This is the caller's own list, not a copy, so any change to it shows up in getCount and
	 * getView.
	 */
	List<MessageBean> list;
	public MessageAdapter(Context context,List<MessageBean> list){
		mContext=context;
		mInflater=LayoutInflater.from(mContext);
		this.list=list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer rather than the MessageBean, so a caller that
		// needs the bean must index the list itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contetview, ViewGroup arg2) {
		Holder holder=null;
		// A null view means no recycled row is available: the layout is inflated once and its
		// three TextViews are cached in a Holder. A reused row gets that Holder back from its tag
		// instead of searching the view tree again.
		if (contetview==null) {
			holder=new Holder();
			contetview=mInflater.inflate(R.layout.item_list_message, null);
			holder.message_tipname=(TextView) contetview.findViewById(R.id.tv_tipname);
			holder.message_content=(TextView) contetview.findViewById(R.id.tv_message_content);
			holder.message_time=(TextView) contetview.findViewById(R.id.tv_message_time);
			contetview.setTag(holder);
		}else {
			holder=(Holder) contetview.getTag();
		}
		// All three fields are set on every call, because a recycled row still shows the previous
		// item's text.
		holder.message_tipname.setText(list.get(position).getTipname());
		holder.message_content.setText(list.get(position).getTipcontent());
		holder.message_time.setText(list.get(position).getTiptime());
		return contetview;
	}
	class Holder{
		TextView message_tipname;
		TextView message_content;
		TextView message_time;
		
	}
}
