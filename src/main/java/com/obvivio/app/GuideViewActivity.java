/*
 * Three-page intro pager built in code: each page is a TextView showing one slogan from PAGES on
 * the matching colour from COLORS, above a row of dot images marking the current page. showPage
 * lights one dot and shows guideTv only on the last page. Tapping guideTv opens LancherActivity
 * and finishes this activity, so Back does not return to the guide.
 */
package com.obvivio.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;

/**
 * First-run guide, shown once per version by LogoActivity: swipe through the pages, then the
 * button on the last one opens LancherActivity.
 */
public class GuideViewActivity extends Activity {

	private static final String[] PAGES = { "实时车况，随时掌握", "一键救援，安心出行", "积分商城，好礼兑换" };
	/**
	 * Must have at least as many entries as PAGES, since instantiateItem indexes both arrays with
	 * the same position.
	 */
	private static final int[] COLORS = { 0xFF1E88E5, 0xFF43A047, 0xFFFB8C00 };

	private ViewPager viewpage;
	private LinearLayout llPoint;
	private TextView guideTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		viewpage = (ViewPager) findViewById(R.id.viewpage);
		llPoint = (LinearLayout) findViewById(R.id.llPoint);
		guideTv = (TextView) findViewById(R.id.guideTv);
		// One dot per page, added in page order so child index i matches page i in showPage.
		for (int i = 0; i < PAGES.length; i++) {
			ImageView point = new ImageView(this);
			point.setPadding(8, 0, 8, 0);
			llPoint.addView(point);
		}
		// Pages are made on demand and removed in destroyItem. isViewFromObject works because
		// instantiateItem returns the page view itself as its key.
		viewpage.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(GuideViewActivity.this);
				page.setText(PAGES[position]);
				page.setTextColor(Color.WHITE);
				page.setTextSize(24);
				page.setGravity(Gravity.CENTER);
				page.setBackgroundColor(COLORS[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewpage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}
		});
		guideTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GuideViewActivity.this, LancherActivity.class));
				finish();
			}
		});
		// onPageSelected does not fire for the initial page, so page 0's dots and button are set
		// here by hand.
		showPage(0);
	}

	private void showPage(int position) {
		for (int i = 0; i < llPoint.getChildCount(); i++) {
			((ImageView) llPoint.getChildAt(i)).setImageResource(i == position ? R.drawable.home_bann_true
					: R.drawable.home_bann_false);
		}
		guideTv.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
	}
}
