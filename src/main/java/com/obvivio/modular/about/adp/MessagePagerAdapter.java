package com.obvivio.modular.about.adp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed screen (orders, messages, after-sales, feedback): one fragment per page, in
 * list order.
 */
public class MessagePagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;

	public MessagePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
