/*
 * Shows the user's orders as three swipeable pages (waiting, already, finished) in a ViewPager,
 * with three text labels acting as tabs above it. Tapping a label moves the pager to that page.
 * The page-change listener then recolours the labels, so the label for the visible page is blue
 * and the others are black. The pager, its fragment list and the label views are fields shared by
 * the setup methods and the two listener classes. A back button closes the activity.
 */
package com.obvivio.modular.about.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.adp.MessagePagerAdapter;
import com.obvivio.modular.about.fragment.MyOrderAlreadyFragment;
import com.obvivio.modular.about.fragment.MyOrderWaitFragment;
import com.obvivio.modular.about.fragment.MyorderFinishFragment;
import com.obvivio.tool.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class MyOrder extends FragmentActivity {
    private ViewPager viewPager;
    private List<Fragment> fragmentList;
    /**
     * Labels one, two and three stand for pages 0, 1 and 2, matching the order in which the
     * fragments are added to the list.
     */
    private TextView tvorder1, tvorder2, tvorder3;
   private RelativeLayout order_fanhui;
    private int currIndex;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView; Android refuses window
        // features once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_order);
        ImmersionBar.Bar(this);
        // initView has to run first, because initViewPager colours tvorder1 and would find it null
        // otherwise.
        initView();
        initViewPager();
    }

    private void initView() {
        tvorder1 = (TextView) findViewById(R.id.tv_orderwait);
        tvorder2 = (TextView) findViewById(R.id.tv_orderalready);
        tvorder3 = (TextView) findViewById(R.id.tv_orderfinish);
        order_fanhui= (RelativeLayout) findViewById(R.id.order_fanhui);
        tvorder1.setOnClickListener(new tvOnClickListener(0));
        tvorder2.setOnClickListener(new tvOnClickListener(1));
        tvorder3.setOnClickListener(new tvOnClickListener(2));
        order_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
      finish();
                System.gc();
            }
        });
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.orderviewpager);
        fragmentList = new ArrayList<Fragment>();
        Fragment fg1 = new MyOrderWaitFragment();

        Fragment fg2 = new MyOrderAlreadyFragment();

        Fragment fg3 = new MyorderFinishFragment();

        // The order of these adds fixes the page indexes (0 waiting, 1 already, 2 finished) that
        // the tab click listeners and onPageSelected rely on.
        fragmentList.add(fg1);
        fragmentList.add(fg2);
        fragmentList.add(fg3);
        viewPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setCurrentItem(0);
        // The first label is highlighted by hand because the listener is attached only after page
        // 0 is set, so onPageSelected never fires for the starting page. 0xff026cdd is the opaque
        // form of the "#026cdd" used in the listener.
        tvorder1.setTextColor(0xff026cdd);
        // 设置页卡切换监听
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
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
            currIndex = arg0;
            // Exactly one label ends up blue. For example, swiping to page 1 turns label two blue
            // and labels one and three black.
            switch (arg0) {
                // 跳转到第一个图标
                case 0:
                    tvorder1.setTextColor(Color.parseColor("#026cdd"));
                    tvorder2.setTextColor(Color.parseColor("#000000"));
                    tvorder3.setTextColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    tvorder1.setTextColor(Color.parseColor("#000000"));
                    tvorder3.setTextColor(Color.parseColor("#000000"));
                    tvorder2.setTextColor(Color.parseColor("#026cdd"));
                    break;
                case 2:
                    tvorder1.setTextColor(Color.parseColor("#000000"));
                    tvorder2.setTextColor(Color.parseColor("#000000"));
                    tvorder3.setTextColor(Color.parseColor("#026cdd"));
                    break;
                case 3:
                    tvorder1.setTextColor(Color.parseColor("#000000"));
                    tvorder2.setTextColor(Color.parseColor("#000000"));
                    tvorder3.setTextColor(Color.parseColor("#000000"));
                    break;
            }
        }
    }

    private class tvOnClickListener implements View.OnClickListener {
        /**
         * Each label's page index is fixed when the listener is built in initView.
         */
        private int index = 0;

        public tvOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Changing the page fires onPageSelected, which recolours the labels, so the click
            // handler does no colouring itself. Tapping the label of the page already shown
            // changes nothing.
            viewPager.setCurrentItem(index);
        }
    }

}
