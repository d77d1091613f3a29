package com.obvivio.timepicket;

/**
 * Callback fired when a WheelView's selection changes; receives the previous and new values.
 */
public interface OnWheelChangedListener {
    /**
     * 回调  滚轮什么时候完成选择东西
     * @param wheel：WheelView
     * @param oldValue：原来的是什么数据
     * @param newValue：新的是什么数据
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
