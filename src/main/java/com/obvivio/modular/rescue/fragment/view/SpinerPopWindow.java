package com.obvivio.modular.rescue.fragment.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.rescue.fragment.Adapter.AbstractSpinerAdapter;

/**
 * 下拉框: a drop-down list under one of the station list's filter tabs. Picking an item closes it
 * and tells the item listener the position.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	/** A longer list scrolls inside this many rows of ROW_DP each (spiner_item_layout). */
	private static final int MAX_ROWS = 6;
	private static final int ROW_DP = 44;
	private Context mContext;
	private ListView mListView;
	private AbstractSpinerAdapter mAdapter;
	private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

	public SpinerPopWindow(Context context) {
		super(context);
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		mListView = (ListView) view.findViewById(R.id.spiner_listview);
		mListView.setOnItemClickListener(this);
	}

	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	public void setAdatper(AbstractSpinerAdapter adapter) {
		mAdapter = adapter;
		mListView.setAdapter(mAdapter);
	}

	/** Also limits the height to MAX_ROWS rows when the list has count items. */
	public void setAdatper(AbstractSpinerAdapter adapter, int count) {
		setAdatper(adapter);
		if (count > MAX_ROWS) {
			float density = mContext.getResources().getDisplayMetrics().density;
			setHeight((int) (ROW_DP * density * MAX_ROWS));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		dismiss();
		if (mItemSelectListener != null) {
			mItemSelectListener.onItemClick(pos);
		}
	}
}
