package com.ab.activity;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ab.view.titlebar.AbBottomBar;

/**
 * Stand-in for andbase's com.ab.activity.AbActivity (not served by Maven Central): a
 * FragmentActivity whose window holds a content area and, below it, a bottom bar that stays hidden
 * until a screen shows it. Screens put their layout in the content area with setAbContentView.
 */
public class AbActivity extends FragmentActivity {

    /** The application, set in onCreate. */
    public Application abApplication;

    /** This activity's inflater, set in onCreate. */
    public LayoutInflater mInflater;

    private FrameLayout contentLayout;
    private AbBottomBar bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        abApplication = getApplication();
        mInflater = LayoutInflater.from(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        contentLayout = new FrameLayout(this);
        root.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        bottomBar = new AbBottomBar(this);
        bottomBar.setVisibility(android.view.View.GONE);
        root.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** Inflates the layout into the content area, replacing what was there. */
    public void setAbContentView(int layoutResID) {
        contentLayout.removeAllViews();
        mInflater.inflate(layoutResID, contentLayout, true);
    }

    public AbBottomBar getBottomBar() {
        return bottomBar;
    }
}
