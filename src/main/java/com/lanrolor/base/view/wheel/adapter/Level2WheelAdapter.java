/*
 * Feeds labels to the second wheel of WheelSortMain from a ListBean list: getItem yields names and
 * getItemsCount yields the size, or 0 when the list is null. Because the list is static, the
 * latest constructor call decides what every instance shows.
 */
package com.lanrolor.base.view.wheel.adapter;

import com.lanrolor.base.bean.ListBean;
import com.lanrolor.ui.datatime.WheelAdapter;

import java.util.List;

public class Level2WheelAdapter implements WheelAdapter {
    public static final int DEFAULT_MAX_VALUE = 9;
    private static final int DEFAULT_MIN_VALUE = 0;
    private int minValue;
    private int maxValue;
    private static List<ListBean> list;
    //层级标识  0 一级列表  1 二级列表
    private int level;

    public Level2WheelAdapter() {
        this(list, 0);
    }

    public Level2WheelAdapter(List<ListBean> list, int level) {
        Level2WheelAdapter.list = list;
        this.level = level;
    }

    public String getItem(int index) {
        String showName = null;
        // Out-of-range indexes return null; levels 0 and 1 return the entry's name, and other
        // levels return an empty string.
        if (index >= 0 && index < getItemsCount()) {
            if (level == 0) {
                showName = list.get(index).getName();
            } else if (level == 1) {
                showName = list.get(index).getName();
            } else {
                showName = "";
            }
        } else {
            showName = null;
        }
        return showName;
    }

    public int getItemsCount() {
        return list != null ? list.size() : 0;
    }

    public int getMaximumLength() {
        // Width in characters of the wider bound, e.g. min -5 and max 12 give "12".length() + 1 =
        // 3.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }
}
