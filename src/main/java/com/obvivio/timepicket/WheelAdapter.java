package com.obvivio.timepicket;

/**
 * Supplies a WheelView with its item count, item text and the maximum item width.
 */
public interface WheelAdapter {

    /**
     * 滚轮多少个item
     *
     * @return int
     */
    public int getItemsCount();

    /**
     * 滚轮item的数据
     *
     * @param index int
     * @return String
     */
    public String getItem(int index);

    /**
     * 滚轮item最大的宽度
     *
     * @return int
     */
    public int getMaximumLength();
}
