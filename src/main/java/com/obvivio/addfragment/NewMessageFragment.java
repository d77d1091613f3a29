/*
 * Shows a message list built locally rather than loaded. onCreateView inflates the layout, and
 * init finds the ListView and calls initData. initData fills mList with two fixed MessageBean
 * items before binding a MessageAdapter.
 */
package com.obvivio.addfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.fragment.AbFragment;
import com.obvivio.addadapter.MessageAdapter;
import com.obvivio.bean.MessageBean;
import com.obvivio.fragmentdemo.R;

import java.util.ArrayList;
import java.util.List;

public class NewMessageFragment extends AbFragment implements View.OnClickListener{
	private ListView lv_message;
	View view;
	private List<MessageBean> mList;
	private MessageAdapter adapter;
	private TextView tv_title; 

	public NewMessageFragment() {
		super();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_new_message, null, false);
		init();
		return view;
	}

	private void init() {
		mList = new ArrayList<>();
		lv_message = (ListView) view.findViewById(R.id.lv_message);
		initData();
	}
	
	/**
	 * The entries are fixed strings, so the list always shows the same two items. Further messages
	 * have to go into mList before the adapter is set, or the adapter must be notified afterwards.
	 */
	private void initData(){
		MessageBean bean= new MessageBean("保险提醒", "你的爱车冀A00XS保险即将到期，请及时续保!", "2017-07-06 08:00");
		MessageBean bean1= new MessageBean("故障提醒", "你的爱车冀A00XS刹车灵敏度降低，请及时检修!", "2017-07-05 05:30");
		mList.add(bean);
		mList.add(bean1);
		adapter= new MessageAdapter(getActivity(), mList);
		lv_message.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
	}

}
