package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for andbase's header row of AbPullToRefreshView: a progress indicator and a text that
 * follows the pull (pull, release, refreshing).
 */
public class AbListViewHeader extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView text;

    public AbListViewHeader(Context context) {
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

    public void setHeaderProgressBarDrawable(Drawable drawable) {
        progressBar.setIndeterminateDrawable(drawable);
    }

    void setState(boolean pulledFar, boolean refreshing) {
        progressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        text.setText(refreshing ? "正在刷新..." : pulledFar ? "松开刷新" : "下拉刷新");
    }
}
