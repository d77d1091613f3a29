package com.ab.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for andbase's com.ab.view.titlebar.AbBottomBar: the strip below an AbActivity's
 * content, showing the one view given to setBottomView.
 */
public class AbBottomBar extends LinearLayout {

    public AbBottomBar(Context context) {
        super(context);
    }

    public AbBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the bar's content with view, full width. */
    public void setBottomView(View view) {
        removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
