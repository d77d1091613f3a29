/*
 * Hosts a three-tab help screen (common problems, feedback form, feedback history) on a ViewPager.
 * Tapping a tab label moves the pager to that tab's index. Swiping fires the page-change listener,
 * which colours the selected label blue and the other labels black. Tab indices depend on the
 * order in which the fragments are added to the list.
 */
package com.obvivio.modular.about.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.adp.MessagePagerAdapter;
import com.obvivio.modular.about.fragment.CommonProblemFragment;
import com.obvivio.modular.about.fragment.FeedbackRecordingFragment;
import com.obvivio.modular.about.fragment.HelpFeedbackFragment;
import com.obvivio.tool.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedBackActivity extends AbActivity{
	private TextView tv_problem;//常见问题
	private TextView tv_feedback;//反馈
	private TextView tv_feedback_record;//反馈记录
	private ViewPager viewPager;
	private List<Fragment> fragmentList;//fragmetn数组
	private int currIndex;//当前viewpager的页数
	RelativeLayout feedback_fanhui;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.feedback_activity);
		ImmersionBar.Bar(this);
		init();
		initViewPager();
	}
	private void init(){
		tv_problem=(TextView) findViewById(R.id.tv_problem);
		tv_feedback=(TextView) findViewById(R.id.tv_feedback);
		tv_feedback_record=(TextView) findViewById(R.id.tv_feedback_record);
		feedback_fanhui=(RelativeLayout) findViewById(R.id.feedback_fanhui);
		// Each index must match the position of the corresponding fragment in initViewPager: 0 is
		// problems, 1 is feedback and 2 is the record list.
		tv_problem.setOnClickListener(new tvOnClickListener(0));
		tv_feedback.setOnClickListener(new tvOnClickListener(1));
		tv_feedback_record.setOnClickListener(new tvOnClickListener(2));
		/**
		 * 返回
		 */
		feedback_fanhui.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				finish();
				System.gc();
			}
		});
	}
	private void initViewPager(){
		viewPager=(ViewPager) findViewById(R.id.feedviewpager);
		// List order sets the page index used by the tab listeners and by the colour switch in
		// onPageSelected.
		fragmentList=new ArrayList<Fragment>();
		Fragment fg1=new CommonProblemFragment();
		Fragment fg2=new HelpFeedbackFragment();
		Fragment fg3=new FeedbackRecordingFragment();
		fragmentList.add(fg1);
		fragmentList.add(fg2);
		fragmentList.add(fg3);
		viewPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager(), fragmentList));
		viewPager.setCurrentItem(0);//初始显示第一个fragment
		// The first label is coloured here directly because the pager opens on page 0.
		tv_problem.setTextColor(Color.parseColor("#2c6dd6"));
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	/**
	 * Stores a fixed page index for one tab label; clicking the label selects that page, which in
	 * turn triggers onPageSelected to recolour the tabs.
	 */
	private class tvOnClickListener implements View.OnClickListener {
		private int index=0;
		public tvOnClickListener(int i) {
			index=i;
		}
		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}

	};
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int index) {
			// Each case highlights one label in blue and resets the other two to black; an index
			// outside 0–2 changes no colours.
			currIndex= index;
			switch (index) {
			case 0:
				tv_problem.setTextColor(Color.parseColor("#2c6dd6"));
				tv_feedback.setTextColor(Color.BLACK);
				tv_feedback_record.setTextColor(Color.BLACK);
				break;
			case 1:
				tv_problem.setTextColor(Color.BLACK);
				tv_feedback.setTextColor(Color.parseColor("#2c6dd6"));
				tv_feedback_record.setTextColor(Color.BLACK);
				break;
			case 2:
				tv_problem.setTextColor(Color.BLACK);
				tv_feedback.setTextColor(Color.BLACK);
				tv_feedback_record.setTextColor(Color.parseColor("#2c6dd6"));
				break;
			}
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
		@Override
		public void onPageScrollStateChanged(int arg0) {}
	}
}
