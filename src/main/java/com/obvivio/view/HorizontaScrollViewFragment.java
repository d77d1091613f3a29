package com.obvivio.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.obvivio.fragmentdemo.R;

/**
 * A row of items that scrolls sideways (the user's cars in Mychars): a one-row GridView in a
 * HorizontalScrollView.
 */
public class HorizontaScrollViewFragment extends Fragment {

	private static final int ITEM_WIDTH_DP = 60;

	private GridView gridView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_horizontascrollview, container, false);
		gridView = (GridView) view.findViewById(R.id.gv_horizontascrollview);
		return view;
	}

	/** Shows the adapter's items in one row, spacing dp apart, the row padded by padding dp. */
	public void setAdpp(BaseAdapter adapter, int spacing, int padding) {
		float density = getResources().getDisplayMetrics().density;
		int count = adapter.getCount();
		int itemWidth = (int) (ITEM_WIDTH_DP * density);
		int space = (int) (spacing * density);
		int side = (int) (padding * density);
		gridView.setLayoutParams(new LinearLayout.LayoutParams(count * (itemWidth + space) + 2 * side,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		gridView.setPadding(side, side, side, side);
		gridView.setColumnWidth(itemWidth);
		gridView.setHorizontalSpacing(space);
		gridView.setNumColumns(Math.max(count, 1));
		gridView.setAdapter(adapter);
	}

	public void setGridViewItem(AdapterView.OnItemClickListener listener) {
		gridView.setOnItemClickListener(listener);
	}
}
