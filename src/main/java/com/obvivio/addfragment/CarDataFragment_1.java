/*
 * Hosts the vehicle fault-data screen as a ViewPager with a category tab strip, paging through a
 * single CarDataFragment_2 titled 未处理故障. onCreateView builds the fragment list before initView
 * creates the pager adapter. That adapter, an inner class, reads the list through the outer
 * instance.
 */
package com.obvivio.addfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ab.fragment.AbFragment;
import com.obvivio.fragmentdemo.R;
import com.obvivio.view.CategoryTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆故障数据
 *
 */
public class CarDataFragment_1 extends AbFragment {
	private View view;
	private CarDataFragment1Adapter adapter;
	private ViewPager view_pager_cardata1;
	private CategoryTabStrip cardata1_category_strip;
	private List<Fragment> fragments;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_cardata1, null, false);
		// A new list and a new child page are created each time the view is created.
		fragments = new ArrayList<Fragment>();
		fragments.add(new CarDataFragment_2());
		initView();//初始化各种控件
		return view;
	}

	//初始化各种控件
	private void initView() {
		cardata1_category_strip=(CategoryTabStrip)view.findViewById(R.id.cardata1_category_strip);
		view_pager_cardata1=(ViewPager) view.findViewById(R.id.view_pager_cardata1);
		// Uses this fragment's child fragment manager for the nested pages.
		adapter = new CarDataFragment1Adapter(getChildFragmentManager());
		view_pager_cardata1.setAdapter(adapter);
		// The strip is given the pager only after the pager has its adapter.
		cardata1_category_strip.setViewPager(view_pager_cardata1);
	}
	/**
	 * 首部导航栏adapter
	 */
	public class CarDataFragment1Adapter extends FragmentPagerAdapter {
		/**
		 * Titles are indexed in step with the outer fragments list. getCount uses catalogs but
		 * getItem reads fragments, so both must keep the same length and order; a title with no
		 * matching fragment makes getItem throw IndexOutOfBoundsException.
		 */
		private final List<String> catalogs = new ArrayList<String>();
		public CarDataFragment1Adapter(FragmentManager fm) {
			super(fm);
				catalogs.add("未处理故障");
			}
		//根据位置取标题
		@Override
		public CharSequence getPageTitle(int position) {
			return catalogs.get(position);
		}
		//取个数
		@Override
		public int getCount() {
			return catalogs.size();
		}
		//根据位置取对应的页面
		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

	}

}
