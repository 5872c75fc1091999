/*
 * Builds the filter popup, prefilled from the given bean, and attaches the completion callback.
 * The popup is returned without being shown, so the caller must display it.
 */
package com.lanrolor.base.view;

import android.content.Context;
import android.widget.PopupWindow;

import com.lanrolor.base.bean.InputFilterBean;

public class InputFilterPopup {

    public interface OnCompleteClickListener {
        void onComplete(InputFilterBean inputFilterBean);
    }

    public static PopupWindow showPopup(Context mContext, InputFilterBean inputFilterBean,
                                     OnCompleteClickListener onCompleteClickListener) {
        InputFilterPopupWindow mPopWindow = new InputFilterPopupWindow(mContext, inputFilterBean);
        mPopWindow.setOnCompleteClickListener(onCompleteClickListener);
        return mPopWindow;
    }
}
