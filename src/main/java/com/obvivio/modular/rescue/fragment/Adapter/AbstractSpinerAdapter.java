package com.obvivio.modular.rescue.fragment.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.obvivio.modular.rescue.fragment.Entity.CustemObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉框的数据: the items of a SpinerPopWindow and which of them is chosen.
 */
public abstract class AbstractSpinerAdapter extends BaseAdapter {

	/** Told the position of the item the user picks from the drop-down. */
	public interface IOnItemSelectListener {
		void onItemClick(int pos);
	}

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<CustemObject> mObjects = new ArrayList<CustemObject>();
	protected int mSelectItem = 0;

	public AbstractSpinerAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void refreshData(List<CustemObject> objects, int selIndex) {
		mObjects = objects;
		mSelectItem = selIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		return mObjects.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
}
