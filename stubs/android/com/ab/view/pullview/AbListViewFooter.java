package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for andbase's footer row of AbPullToRefreshView: a progress indicator and a text that
 * follows the pull (pull, release, loading).
 */
public class AbListViewFooter extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView text;

    public AbListViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size));
        text = new TextView(context);
        addView(text);
        setState(false, false);
    }

    public void setFooterProgressBarDrawable(Drawable drawable) {
        progressBar.setIndeterminateDrawable(drawable);
    }

    void setState(boolean pulledFar, boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        text.setText(loading ? "正在加载..." : pulledFar ? "松开加载更多" : "上拉加载更多");
    }
}
