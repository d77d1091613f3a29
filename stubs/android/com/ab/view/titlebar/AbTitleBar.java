package com.ab.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for andbase's com.ab.view.titlebar.AbTitleBar: the screens only declare fields of this
 * type and never use them, so it is a plain horizontal bar.
 */
public class AbTitleBar extends LinearLayout {

    public AbTitleBar(Context context) {
        super(context);
    }

    public AbTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
