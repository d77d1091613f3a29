package com.obvivio.timepicket;

/**
 * Lets a listener react to the start and end of one scroll gesture on a WheelView.
 */
public interface OnWheelScrollListener {
    /**
     * 什么时候滚轮开始滚动
     * @param wheel：WheelView
     */
    void onScrollingStarted(WheelView wheel);
    /**
     * 什么时候滚轮停止滚动
     * @param wheel：WheelView
     */
    void onScrollingFinished(WheelView wheel);
}
