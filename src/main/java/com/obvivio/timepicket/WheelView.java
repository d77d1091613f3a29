/*
 * Adapts this package's WheelAdapter and OnWheelChangedListener to the wheel library's own adapter
 * and listener types, so callers can use the library wheel without touching its interfaces. Each
 * method wraps its argument in an anonymous library object that forwards every call to it.
 */
package com.obvivio.timepicket;

import android.content.Context;
import android.util.AttributeSet;

import kankan.wheel.widget.WheelView1;
import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * The wheel of the date pickers: the wheel library's WheelView1, taking this package's text
 * adapter and change listener.
 */
public class WheelView extends WheelView1 {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call installs a new wrapper that asks adapter for the count and text every time the
     * wheel requests them, so later changes to adapter show when the wheel next asks.
     */
    public void setAdapter(final WheelAdapter adapter) {
        setViewAdapter(new WheelViewAdapter() {
            @Override
            public int getItemsCount() {
                return adapter.getItemsCount();
            }

            @Override
            public CharSequence getItemText(int index) {
                return adapter.getItem(index);
            }
        });
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        addChangingListener(new kankan.wheel.widget.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView1 wheel, int oldValue, int newValue) {
                // Passes this subclass rather than the library's wheel argument, so listeners
                // receive the package's WheelView type.
                listener.onChanged(WheelView.this, oldValue, newValue);
            }
        });
    }
}
