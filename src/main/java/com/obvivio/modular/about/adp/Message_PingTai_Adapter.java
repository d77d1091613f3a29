package com.obvivio.modular.about.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.adp.Entity.Message_PingTai_Entity;

import java.util.List;

/**
 * Rows of the platform message list: title, content and time of each message.
 */
public class Message_PingTai_Adapter extends BaseAdapter {
	private LayoutInflater mInflater;
	List<Message_PingTai_Entity> list;

	public Message_PingTai_Adapter(Context context, List<Message_PingTai_Entity> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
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
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.message_pingtai_item, null);
			holder.message_pingtai_title = (TextView) convertView.findViewById(R.id.message_pingtai_title);
			holder.message_pingtai_conent = (TextView) convertView.findViewById(R.id.message_pingtai_conent);
			holder.message_pingtai_time = (TextView) convertView.findViewById(R.id.message_pingtai_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Message_PingTai_Entity item = list.get(position);
		holder.message_pingtai_title.setText(item.getMsgTitle());
		holder.message_pingtai_conent.setText(item.getMsgContent());
		holder.message_pingtai_time.setText(item.getCreateTime());
		return convertView;
	}

	class Holder {
		TextView message_pingtai_title, message_pingtai_conent, message_pingtai_time;
	}
}
