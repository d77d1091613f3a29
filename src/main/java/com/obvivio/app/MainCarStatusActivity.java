/*
 * Shows a car-status screen with a three-button RadioGroup placed in the bottom bar. Each change
 * of checked button swaps one fragment into the main_car container through UseFragmentManager, and
 * li_customer_finsh closes the activity. At start, initTitle clicks the homepage button so that
 * Customer_history is shown first.
 */
package com.obvivio.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbBottomBar;
import com.obvivio.addfragment.CarDataFragment_1;
import com.obvivio.addfragment.CarStatusFragment;
import com.obvivio.addfragment.Customer_history;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.fragment.AboutFragement;
import com.obvivio.modular.circlip.fragment.CirclipFragment;
import com.obvivio.modular.homepage.fragment.HomepageFragment;
import com.obvivio.modular.rescue.fragment.RescueFragment;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.tool.UseFragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 *-----车辆信息Fragment
 */
public class MainCarStatusActivity extends AbActivity {

	private LayoutInflater layoutInflater;
	private RadioGroup main_group;
	/**
	 * main_rb_about is bound to the view with ID main_rb_kapop, which shows carStatusFragment.
	 */
	private RadioButton main_rb_homepage, main_rb_about, main_rb_rescue,
			main_rb_kapop, main_rb_asks;
	private RadioButton main_rb_message, main_rb_find, main_rb_findtest;
	private List<Fragment> fragments;
	private FragmentManager fm;
	HomepageFragment homepagefragment;
	RescueFragment recuefragment;
	AboutFragement aboutfragement;
	CirclipFragment circlipfragment;
	CarStatusFragment carStatusFragment;
	CarDataFragment_1 carDataFragment;
	LinearLayout li_customer_finsh;
	private AbBottomBar mAbBottomBar = null;
	/**
	 * The fragment shown for the homepage button and at startup.
	 */
	Customer_history sscarStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_carstatus_main);

		// 自定义沉浸式状态栏
		ImmersionBar.Bar(MainCarStatusActivity.this);

		layoutInflater = getLayoutInflater();
		// init must come first, because the click in initTitle fires the listener, which needs
		// fragments and fm.
		init();
		initTitle();
	}

	private void init() {
		li_customer_finsh=(LinearLayout)findViewById(R.id.li_customer_finsh);
		recuefragment = new RescueFragment();
		carStatusFragment = new CarStatusFragment();
		carDataFragment = new CarDataFragment_1();
		sscarStatus = new Customer_history();
		// 将四个fragment装进list集合里
		fragments = new ArrayList<Fragment>();
		fragments.add(recuefragment);
		fragments.add(carStatusFragment);
		fragments.add(carDataFragment);
		fragments.add(sscarStatus);

		// 获得fragment管理器
		fm = getSupportFragmentManager();
		li_customer_finsh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initTitle() {
		mAbBottomBar = getBottomBar();
		mAbBottomBar.setVisibility(View.VISIBLE);

		// The tab layout is inflated and made the bottom bar's view, so the buttons below are
		// looked up in this view, not in the activity's layout.
		View view = layoutInflater.inflate(
				R.layout.activity_main_carstatus_tab, null, true);
		mAbBottomBar.setBottomView(view);

		main_group = (RadioGroup) view.findViewById(R.id.main_group);
		main_rb_homepage = (RadioButton) view
				.findViewById(R.id.main_rb_homepage);
		main_rb_about = (RadioButton) view.findViewById(R.id.main_rb_kapop);
		main_rb_rescue = (RadioButton) view.findViewById(R.id.main_rb_rescue);

		// RadioGroup fires only when the checked button changes, so the startup click shows
		// sscarStatus only if the layout does not already check main_rb_homepage.
		main_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					// 事件监听
					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {

						// arg1 is the ID of the newly checked button: homepage shows sscarStatus,
						// kapop shows carStatusFragment, rescue shows carDataFragment, and any
						// other ID shows nothing.
						switch (arg1) {
						case R.id.main_rb_homepage:
							UseFragmentManager.displayFragment(fragments,
									sscarStatus, fm, R.id.main_car);
							break;
						case R.id.main_rb_kapop:
							UseFragmentManager.displayFragment(fragments,
									carStatusFragment, fm, R.id.main_car);
							break;
						case R.id.main_rb_rescue:
							UseFragmentManager.displayFragment(fragments,
									carDataFragment, fm, R.id.main_car);
							break;
						default:
							break;
						}
					}
				});
		// 设置默认选中
		main_rb_homepage.performClick();
	}

}
