/*
 * Item data for WheelView, which asks for indexes past both ends while drawing.
 */
package com.lanrolor.ui.datatime;

/**
 * 滚轮的数据。
 */
public interface WheelAdapter {

    int getItemsCount();

    /** 第 index 项的文字，越界时为 null */
    String getItem(int index);

    /** 最长一项的字数，用来定滚轮宽度 */
    int getMaximumLength();
}
