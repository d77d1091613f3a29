/*
 * Hosts four tabs over a ViewPager: tapping a tab label moves the pager to that label's index, and
 * each page change recolours the labels so only the selected one is highlighted. The pages are
 * created here and handed to MessagePagerAdapter with the support fragment manager. initView must
 * run before initViewPager, because the pager setup colours tv_sanbao, which initView looks up.
 */
package com.obvivio.modular.about.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.adp.MessagePagerAdapter;
import com.obvivio.modular.about.fragment.ShouhouAccestFragment;
import com.obvivio.modular.about.fragment.ShouhouAlreadyFragment;
import com.obvivio.modular.about.fragment.ShouhouWaitFragment;
import com.obvivio.tool.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class CustomRecordActivity extends AbActivity {
	private List<Fragment> fragmentList;
	/*
	 * 显示内容的ViewPager
	 */
	private ViewPager viewPager;

	private TextView tv_shouhouwait, tv_shouhoualready,tv_shouhou_accest,tv_sanbao;

	/**
	 * Index of the page most recently reported by onPageSelected.
	 */
	private int currIndex;
	private View view;
	
	LinearLayout customfinsh;

	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.custom_recodring_activity);
		ImmersionBar.Bar(this);
		initView();
		initViewPager();
	}

	private void initView() {
		customfinsh = (LinearLayout)findViewById(R.id.customfinsh);
		customfinsh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The header area acts as the back control and closes this screen.
				CustomRecordActivity.this.finish();
			}
		});
		tv_sanbao = (TextView) findViewById(R.id.tv_kh_sanbao);
		tv_shouhouwait = (TextView) findViewById(R.id.tv_shouhouwait);
		tv_shouhoualready = (TextView) findViewById(R.id.tv_shouhoualready);
		tv_shouhou_accest = (TextView) findViewById(R.id.tv_shouhou_accest);
		// The number given to each listener is the pager position it opens, and it must match the
		// order of fragmentList.
		tv_sanbao.setOnClickListener(new tvOnClickListener(0));
		tv_shouhouwait.setOnClickListener(new tvOnClickListener(1));
		tv_shouhoualready.setOnClickListener(new tvOnClickListener(2));
		tv_shouhou_accest.setOnClickListener(new tvOnClickListener(3));
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.shouhouviewpager);

		// List order fixes the page index used by the tab listeners and by onPageSelected: 0
		// CustomFragment, 1 ShouhouWaitFragment, 2 ShouhouAccestFragment, 3
		// ShouhouAlreadyFragment.
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new CustomFragment());
		fragmentList.add(new ShouhouWaitFragment());
		fragmentList.add(new ShouhouAccestFragment());
		fragmentList.add(new ShouhouAlreadyFragment());

		viewPager.setAdapter(new MessagePagerAdapter(
				getSupportFragmentManager(), fragmentList));

		viewPager.setCurrentItem(0);
		// Selecting page 0 here does not reach onPageSelected, because the listener is set
		// afterwards, so the first label is coloured by hand.
		tv_sanbao.setTextColor(Color.parseColor("#026cdd"));
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 头标点击监听
	 */
	private class tvOnClickListener implements View.OnClickListener {
		private int index = 0;

		public tvOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Only moves the pager; the label colours change when the pager reports the new page
			// to onPageSelected, and tapping the current tab changes nothing.
			viewPager.setCurrentItem(index);
		}
	}

	/**
	 * 页卡切换监听
	 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int index) {
			currIndex = index;

			// Each case highlights one label and sets the other three to black; an index outside 0
			// to 3 leaves the colours as they are.
			switch (index) {
			case 0:
				tv_sanbao.setTextColor(Color.parseColor("#026cdd"));
				tv_shouhouwait.setTextColor(Color.BLACK);
				tv_shouhoualready.setTextColor(Color.BLACK);
				tv_shouhou_accest.setTextColor(Color.BLACK);
				break;
			case 1:
				tv_sanbao.setTextColor(Color.BLACK);
				tv_shouhouwait.setTextColor(Color.parseColor("#026cdd"));
				tv_shouhoualready.setTextColor(Color.BLACK);
				tv_shouhou_accest.setTextColor(Color.BLACK);
				break;
			case 2:
				tv_sanbao.setTextColor(Color.BLACK);
				tv_shouhouwait.setTextColor(Color.BLACK);
				tv_shouhoualready.setTextColor(Color.parseColor("#026cdd"));
				tv_shouhou_accest.setTextColor(Color.BLACK);
				break;
			case 3:
				tv_sanbao.setTextColor(Color.BLACK);
				tv_shouhouwait.setTextColor(Color.BLACK);
				tv_shouhoualready.setTextColor(Color.BLACK);
				tv_shouhou_accest.setTextColor(Color.parseColor("#026cdd"));
				break;

			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}

}
