/*
 * Presents a full-screen popup with minimum price, maximum price and brand fields. Reset clears
 * all three. Complete packs their current text into a new InputFilterBean, hands it to the
 * listener if one is set, and dismisses. Fields start from the bean given to the constructor, and
 * a touch on the layout outside its controls closes the popup.
 */
package com.lanrolor.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.bean.InputFilterBean;
import com.lanrolor.utils.DisplayUtil;

@SuppressLint("InflateParams") 
class InputFilterPopupWindow extends PopupWindow {
    private View mView;
    private EditText mMinPrice, mMaxPrice, mBrand;
    private TextView mReset, mComplete;

    private InputFilterPopup.OnCompleteClickListener onCompleteClickListener;

    public void setOnCompleteClickListener(InputFilterPopup.OnCompleteClickListener onCompleteClickListener) {
        this.onCompleteClickListener = onCompleteClickListener;
    }

    public InputFilterPopupWindow(Context mContext, InputFilterBean inputFilterBean) {
        super(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.popup_input_filter, null);

        mMinPrice = (EditText) mView.findViewById(R.id.et_minPrice);
        mMaxPrice = (EditText) mView.findViewById(R.id.et_maxPrice);
        mBrand = (EditText) mView.findViewById(R.id.et_brand);

        mReset = (TextView) mView.findViewById(R.id.tv_reset);
        mComplete = (TextView) mView.findViewById(R.id.tv_complete);

        mReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMinPrice.getText().clear();
                mMaxPrice.getText().clear();
                mBrand.getText().clear();
            }
        });

        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh bean is built rather than editing the one passed in, so the caller's
                // bean changes only if its listener copies the result. Blank fields arrive as
                // empty strings, with no numeric check.
                InputFilterBean inputFilterBean = new InputFilterBean();

                inputFilterBean.setMinPrice(mMinPrice.getText().toString());
                inputFilterBean.setMaxPrice(mMaxPrice.getText().toString());
                inputFilterBean.setBrand(mBrand.getText().toString());

                if (onCompleteClickListener != null) {
                    onCompleteClickListener.onComplete(inputFilterBean);
                }

                dismiss();
            }
        });

        // A null bean leaves all three fields empty.
        if (null != inputFilterBean) {
            mMinPrice.setText(inputFilterBean.getMinPrice());
            mMaxPrice.setText(inputFilterBean.getMaxPrice());
            mBrand.setText(inputFilterBean.getBrand());
        }

        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is the screen height in pixels instead of MATCH_PARENT.
        this.setHeight(mContext.getResources().getDisplayMetrics().heightPixels);
        // Focusable so the EditTexts can take keyboard input inside the popup.
        this.setFocusable(true);

        // Fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        // Only touches that no child view consumes reach this listener, so taps on the fields and
        // buttons keep the popup open. Consuming and dismissing on the first event means one tap
        // on empty space closes it.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

    }

}
