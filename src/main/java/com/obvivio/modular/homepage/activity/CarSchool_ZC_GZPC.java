/*
 * Hosts two fragments in one container behind a two-tab switch, and the "tgb" intent extra chooses
 * which one appears first. initView collects the tab backgrounds and labels into arrays, and
 * initFragment builds the fragments in the same index order as arr_id_box. onClick finds the
 * clicked view's index and passes it to both change and checkHighLight. onCreate must call
 * initView and initFragment before init, because init uses the views and fragments they set up.
 * Tapping the top bar closes the screen.
 */
package com.obvivio.modular.homepage.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.homepage.fragment.CarSchool_GuZhang_Right;
import com.obvivio.modular.homepage.fragment.CarSchool_ZhiShi_Left;
import com.obvivio.tool.ImmersionBar;

public class CarSchool_ZC_GZPC extends FragmentActivity implements
		View.OnClickListener {
	RelativeLayout carschool_zc_gzpc_top;
	RelativeLayout carschool_zc_gzpc_you;
	TextView carschool_zc_gzpc_you_zi;
	RelativeLayout carschool_zc_gzpc_zuo;
	TextView carschool_zc_gzpc_zuo_zi;
	private Fragment fragment_Right;
	private Fragment fragment_lift;
	private RelativeLayout[] arr_rl;
	private TextView[] arr_tv;
	/**
	 * Index 0 is the left tab and 1 the right; this order must match fragments[] and the two
	 * branches of checkHighLight.
	 */
	private int[] arr_id_box = { R.id.carschool_zc_gzpc_zuo,
			R.id.carschool_zc_gzpc_you };
	private Fragment[] fragments;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.carschool_zc_gzpc);
		ImmersionBar.Bar(this);
		initView();
		initFragment();
		init();
	}

	public void init() {
		// "1" shows the left fragment and "2" the right one; any other value leaves the container
		// empty and neither tab highlighted.
		String tgb = getIntent().getStringExtra("tgb");
		if (tgb.equals("1")) {
			change(fragment_lift);
			checkHighLight(0);
		}
		if (tgb.equals("2")) {
			change(fragment_Right);
			checkHighLight(1);
		}
	}

	public void initView() {
		carschool_zc_gzpc_zuo_zi = (TextView) findViewById(R.id.carschool_zc_gzpc_zuo_zi);// 左边的字体
		carschool_zc_gzpc_you_zi = (TextView) findViewById(R.id.carschool_zc_gzpc_you_zi);
		arr_tv = new TextView[2];
		arr_tv[0] = carschool_zc_gzpc_zuo_zi;
		arr_tv[1] = carschool_zc_gzpc_you_zi;

		carschool_zc_gzpc_zuo = (RelativeLayout) findViewById(R.id.carschool_zc_gzpc_zuo);// 左边的背景
		carschool_zc_gzpc_you = (RelativeLayout) findViewById(R.id.carschool_zc_gzpc_you);
		carschool_zc_gzpc_top = (RelativeLayout) findViewById(R.id.carschool_zc_gzpc_top);
		arr_rl = new RelativeLayout[2];
		arr_rl[0] = carschool_zc_gzpc_zuo;
		arr_rl[1] = carschool_zc_gzpc_you;
		carschool_zc_gzpc_zuo.setOnClickListener(this);
		carschool_zc_gzpc_you.setOnClickListener(this);
		carschool_zc_gzpc_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CarSchool_ZC_GZPC.this.finish();
			}
		});
	}

	public void initFragment() {
		fragment_lift = new CarSchool_ZhiShi_Left();
		fragment_Right = new CarSchool_GuZhang_Right();
		fragments = new Fragment[2];
		fragments[0] = fragment_lift;
		fragments[1] = fragment_Right;
	}

	/**
	 * Each call commits a transaction that replaces whatever fragment is in the container; nothing
	 * is added to the back stack, so Back leaves the screen rather than returning to the other
	 * tab.
	 */
	public void change(Fragment f) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.carschool_zc_gzpc_fl, f).commit();
	}

	@Override
	public void onClick(View v) {
		// Example: tapping the right tab matches arr_id_box[1], so fragments[1] is shown and
		// checkHighLight(1) restyles both tabs.
		for (int i = 0; i < arr_id_box.length; i++) {
			if (v.getId() == arr_id_box[i]) {
				change(fragments[i]);
				checkHighLight(i);
			}
		}
	}

	/**
	 * 0 gives the left tab a white background with blue text and the right tab a transparent one
	 * with white text, 1 mirrors this, and any other value changes nothing.
	 */
	private void checkHighLight(int i) {
		if (i == 0) {
			carschool_zc_gzpc_zuo
					.setBackgroundResource(R.drawable.carschool_bai_left);
			carschool_zc_gzpc_zuo_zi
					.setTextColor(getResources().getColor(R.color.titel_bule));
			carschool_zc_gzpc_you
					.setBackgroundResource(R.drawable.carschool_touming_right);
			carschool_zc_gzpc_you_zi.setTextColor(getResources().getColor(
					R.color.white));
		}
		if (i == 1) {
			carschool_zc_gzpc_zuo
					.setBackgroundResource(R.drawable.carschool_tongming_left);
			carschool_zc_gzpc_zuo_zi
					.setTextColor(getResources().getColor(R.color.white));
			carschool_zc_gzpc_you
					.setBackgroundResource(R.drawable.carschool_baise_right);
			carschool_zc_gzpc_you_zi.setTextColor(getResources().getColor(
					R.color.titel_bule));
		}
	}
}
