/*
 * Base for expandable-list screens, giving them the same title-bar helpers, translucent status bar
 * and keyboard hiding on an outside tap as BaseActivity, but built on ExpandableListActivity.
 * onCreate inflates the subclass layout, whose initView runs inside setContentView, and then sets
 * the window background and the translucent flag. Unlike BaseActivity, it keeps no fragment state,
 * does not register with the activity manager, does not check the return from the background, and
 * shows messages in an auto-hiding dialog instead of a toast.
 */
package com.lanrolor.base.app;

import android.annotation.SuppressLint;
import android.app.ExpandableListActivity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.ui.ExtEditText;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.utils.Utils;

/**
 * 布局界面初始化公共处理
 * 1、界面沉浸式显示
 * 2、设置标题栏控件
 */
@SuppressLint("InlinedApi")
public abstract class BaseExpandableListActivity extends ExpandableListActivity {

    public String mPageName = "BaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id goes through the overridden setContentView below, so initView is called
        // even when the id is not positive.
        this.setContentView(this.getLayoutId());
        getWindow().setBackgroundDrawableResource(R.color.colorPrimary);
        if(Utils.hasKitkatBean()){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }


    }

    @Override
    public void setContentView(int layoutResID) {
        if(layoutResID>0) {
            super.setContentView(layoutResID);
        }
        initView(getWindow().getDecorView());
    }

    public void setTitle(String title) {
        if (title != null) {
            // Resets the shared title view to a centred, disabled white title; a null title leaves
            // the bar untouched.
            ExtEditText tv = (ExtEditText) findViewById(R.id.tv_title);
            tv.setDrawable(false);
            tv.setBackgroundResource(0);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 0, 0, 0);
            tv.setEnabled(false);
            tv.setFocusable(false);
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            if (tv != null) {
                tv.setText(title);
            }
        }
    }

    public TextView setRightText(String str){
        TextView rightImg = getRightTitleFontType();
        rightImg.setText(str);
        return rightImg;
    }
    //右上提示
    public TextView getRightTitleFontType(){
        TextView textView = (TextView)findViewById(R.id.title_bar_right);
        if(textView!=null){
            textView.setVisibility(View.VISIBLE);
        }
        return textView;
    }

    public void toast(String msg) {
        // Shows the message in an auto-hiding dialog with an empty title, where BaseActivity uses
        // a short toast.
        SysAlertDialog.showAutoHideDialog(this,"",msg, 0);
    }

    public TextView setBackIconHide(){
        TextView backIcon = (TextView) findViewById(R.id.title_bar_left);
        backIcon.setVisibility(View.INVISIBLE);
        return backIcon;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Same strict-bounds check as BaseActivity: only a touch outside the focused EditText
        // returns true and hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0],
                    top = leftTop[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public void onBack(View v){
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected abstract int getLayoutId();
    protected abstract void initView(View view);

    public abstract String getSimpleName();
}
