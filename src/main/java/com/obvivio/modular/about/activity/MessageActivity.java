/*
 * Shows a message screen as a fragment with two tab labels over a ViewPager, where page 0 holds
 * PersonalMessageFragment and page 1 holds PlatformMessageFragment. Tapping a label moves the
 * pager to that page. The page-change listener then recolours the labels so the selected page's
 * label is blue and the other is black. Both the tab clicks and swipes go through the same
 * listener, so label colours follow the pager whatever moved it.
 */
package com.obvivio.modular.about.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.fragment.AbFragment;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.adp.MessagePagerAdapter;
import com.obvivio.modular.about.fragment.PersonalMessageFragment;
import com.obvivio.modular.about.fragment.PlatformMessageFragment;
import com.obvivio.tool.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 *
 */
public class MessageActivity extends AbFragment {

    private View view;

    private TextView tvTab1,tvTab2;
    private RelativeLayout message_top;

    private ViewPager viewPager;
    private List<Fragment> fragmentList;

    private int currIndex;// 当前页卡编号

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		view = inflater.inflate(R.layout.message, null, false);
        ImmersionBar.Bar(getActivity());
		// initView must run first, because initViewPager sets tvTab1's colour and the tab
		// listeners move viewPager once it exists.
		initView();
        initViewPager();
		return view;
	}

    private void initView(){
        tvTab1 = (TextView) view.findViewById(R.id.tv_personal);
        tvTab2 = (TextView) view.findViewById(R.id.tv_platform);

        tvTab1.setOnClickListener(new tvOnClickListener(0));

        tvTab2.setOnClickListener(new tvOnClickListener(1));
    }

    private void initViewPager(){
        viewPager = (ViewPager) view.findViewById(R.id.messageviewpager);
        fragmentList = new ArrayList<>();

        PersonalMessageFragment personalMessageFragment = new PersonalMessageFragment();

        PlatformMessageFragment platformMessageFragment = new PlatformMessageFragment();

        fragmentList.add(personalMessageFragment);
        fragmentList.add(platformMessageFragment);

        // This fragment's child fragment manager holds the page fragments, so they are nested in
        // this fragment.
        viewPager.setAdapter(new MessagePagerAdapter(getChildFragmentManager(),fragmentList));

        // The page listener is registered only after this call, so the first tab's highlight is
        // applied by hand on the next line.
        viewPager.setCurrentItem(0);
        tvTab1.setTextColor(Color.parseColor("#2c6dd6"));

        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Click listener bound to a fixed page index: tvTab1 passes 0 and tvTab2 passes 1, so a tap
     * selects that page and triggers onPageSelected.
     */
    private class tvOnClickListener implements View.OnClickListener{

        private int index = 0;

        public tvOnClickListener(int i){
            index = i;
        }
        @Override
        public void onClick(View view) {
            viewPager.setCurrentItem(index);
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Records the selected page, then maps it to label colours: 0 highlights tvTab1, 1
            // highlights tvTab2, and 2 sets both labels to black.
            currIndex = arg0;
            switch (arg0) {
                case 0:
                    tvTab1.setTextColor(Color.parseColor("#2c6dd6"));
                    tvTab2.setTextColor(Color.BLACK);
                    break;
                case 1:
                    tvTab1.setTextColor(Color.BLACK);
                    tvTab2.setTextColor(Color.parseColor("#2c6dd6"));
                    break;
                case 2:
                    tvTab1.setTextColor(Color.BLACK);
                    tvTab2.setTextColor(Color.BLACK);
                    break;
            }
        }
    }

}
