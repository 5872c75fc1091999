/*
 * Passes the clicked view to whoever handles an add action.
 */
package com.lanrolor.base.interfaces;

import android.view.View;

/**
 * 添加或者操作等回调接口
 */
public interface AddClickListener {
    void onAddClicklistener(View v);
}
