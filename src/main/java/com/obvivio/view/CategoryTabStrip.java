/*
 * Builds a HorizontalScrollView strip of equal-width TextView tabs from a ViewPager's adapter and
 * keeps their text colour in step with the selected page. setViewPager creates one tab per page,
 * each of whose clicks sets the pager's item. It also registers a page listener that calls mark,
 * which recolours every tab.
 */
package com.obvivio.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;

/**
 * A row of tabs, one a page of a ViewPager, titled with the adapter's page titles: tapping a tab shows
 * its page and the tab of the page shown is marked.
 */
public class CategoryTabStrip extends HorizontalScrollView {

	private final LinearLayout tabs;
	private ViewPager pager;

	public CategoryTabStrip(Context context) {
		this(context, null);
	}

	public CategoryTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabs = new LinearLayout(context);
		// A single inner LinearLayout holds the tabs. With setFillViewport(true), it stretches to
		// the strip's width when the tabs are narrower.
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		// Tabs from an earlier call are cleared first, so each page has exactly one tab.
		tabs.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// A width of 0 with weight 1 splits the row's width equally among the tabs.
			tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mark(position);
			}
		});
		// Marks the current page at once, because the listener only fires on later page changes.
		mark(viewPager.getCurrentItem());
	}

	private void mark(int position) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(
					i == position ? R.color.kappornoxuan : R.color.nokehu));
		}
	}
}
