/*
 * Click callback that reports an integer code to its receiver.
 */
package com.lanrolor.base.interfaces;

public interface CbClickListener {
    void clickCallBack(int code);
}
