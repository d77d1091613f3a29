package com.ab.view.sliding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for andbase's com.ab.view.sliding.AbSlidingPlayView (not served by Maven Central): a
 * banner carousel. Each addView(View) adds a page to a ViewPager and a dot to the row laid over
 * its bottom; the current page's dot shows the selected image. A tap on a page calls the item
 * listener with its position; startPlay advances to the next page every few seconds.
 */
public class AbSlidingPlayView extends LinearLayout {

    public interface AbOnItemClickListener {
        void onClick(int position);
    }

    private static final long PLAY_INTERVAL_MS = 5000;

    private final List<View> pages = new ArrayList<View>();
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private LinearLayout navLayout;
    private int navSelectedRes;
    private int navNormalRes;
    private AbOnItemClickListener onItemClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
            }
            handler.postDelayed(this, PLAY_INTERVAL_MS);
        }
    };

    public AbSlidingPlayView(Context context) {
        super(context);
        init();
    }

    public AbSlidingPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        FrameLayout frame = new FrameLayout(getContext());
        viewPager = new ViewPager(getContext());
        viewPager.setId(View.generateViewId());
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNav();
            }
        });
        frame.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        navLayout = new LinearLayout(getContext());
        navLayout.setGravity(Gravity.CENTER);
        int padding = (int) (5 * getResources().getDisplayMetrics().density);
        navLayout.setPadding(padding, padding, padding, padding);
        frame.addView(navLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        super.addView(frame, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Adds view as the last page. */
    @Override
    public void addView(View view) {
        final int position = pages.size();
        pages.add(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });
        adapter.notifyDataSetChanged();
        ImageView dot = new ImageView(getContext());
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        dot.setPadding(padding, 0, padding, 0);
        navLayout.addView(dot);
        updateNav();
    }

    /** The dot images of the current page and of the others. */
    public void setNavPageResources(int selectedRes, int normalRes) {
        navSelectedRes = selectedRes;
        navNormalRes = normalRes;
        updateNav();
    }

    public void setNavHorizontalGravity(int gravity) {
        navLayout.setGravity(gravity);
    }

    public void setOnItemClickListener(AbOnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Advances one page every few seconds from now on, wrapping to the first. */
    public void startPlay() {
        handler.removeCallbacks(playNext);
        handler.postDelayed(playNext, PLAY_INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(playNext);
        super.onDetachedFromWindow();
    }

    private void updateNav() {
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < navLayout.getChildCount(); i++) {
            int res = i == current ? navSelectedRes : navNormalRes;
            if (res != 0) {
                ((ImageView) navLayout.getChildAt(i)).setImageResource(res);
            }
        }
    }
}
