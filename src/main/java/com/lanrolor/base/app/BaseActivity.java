/*
 * Base for fragment-hosting screens that share a title bar, a translucent status bar, keyboard
 * hiding on an outside tap and a check when the app returns from the background. onCreate
 * registers the activity with the activity manager, inflates the subclass layout, and then hands
 * any restored fragments to onCreateFragment. Subclasses supply the layout id and build their
 * views in initView, which runs inside setContentView. setContainerFragment swaps which fragment a
 * container shows and tracks the current BaseFragment. A static isActive flag, shared by all
 * subclasses, is cleared in onStop once the app leaves the foreground and checked in onResume to
 * decide whether to start GestureActivity.
 */
package com.lanrolor.base.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrolor.base.R;
import com.lanrolor.base.activity.GestureActivity;
import com.lanrolor.ui.ExtEditText;
import com.lanrolor.ui.ExtTextView;
import com.lanrolor.utils.SharedPreferencesUtil;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.utils.ToastUtil;
import com.lanrolor.utils.Utils;

import java.util.List;

/**
 * 布局界面初始化公共处理
 * 1、界面沉浸式显示
 * 2、设置标题栏控件
 */
public abstract class BaseActivity extends FragmentActivity {
    public static final int DEFAULT_FRAGMENT_CONTAINER_ID = R.id.fragment_container;
    protected Context mContext;

    /**
     * Last BaseFragment shown through setContainerFragment; null when the last fragment shown was
     * not a BaseFragment.
     */
    private BaseFragment mCurrentFragment;

    public String mPageName = "BaseActivity";

    /**
     * Shared by every activity deriving from this class, so it tracks the app as a whole rather
     * than one screen.
     */
    public static boolean isActive = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getMyActivityManager().addActivity(this);
        mContext=this;
        // Must be set before setContentView, because setContentView calls initView, where
        // subclasses may already use getColors, getStr or getDraw through this field.
        res = getResources();
        setContentView(getLayoutId());
        getWindow().setBackgroundDrawableResource(R.color.colorPrimary);
        if(Utils.hasKitkatBean()){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }


        // Fragments exist to restore only after a recreate with saved state; passing them lets a
        // subclass reuse the restored instances instead of adding duplicates, while a fresh start
        // or an empty list passes null.
        List<Fragment> fragments = savedInstanceState == null ? null : getSupportFragmentManager().getFragments();
        if(fragments != null && fragments.size()>0) {
            onCreateFragment(fragments);
        }else {
            onCreateFragment(null);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // A non-positive id skips inflation, but initView still runs on the decor view, so a
        // subclass can build its views in code.
        if(layoutResID>0) {
            super.setContentView(layoutResID);
        }
        initView(getWindow().getDecorView());
    }


    private Resources res;
    public int getColors(int res1){
        return res.getColor(res1);
    }
    public String getStr(int res1){
        return res.getString(res1);
    }
    public Drawable getDraw(int res1){
        return res.getDrawable(res1);
    }

    public String getStr(TextView editText) {
        return editText.getText().toString().trim();
    }
    public void toast(String msg) {
        ToastUtil.showToast(this, msg, Toast.LENGTH_SHORT);
    }


    public TextView setBackIconHide(){
        TextView backIcon = (TextView) findViewById(R.id.title_bar_left);
        backIcon.setVisibility(View.INVISIBLE);
        return backIcon;
    }

    public void setTitle(String title){
        if(title!=null){
            // The title view is shared with setSearchEdit, so each display property changed there
            // is reset here to a centred, read-only white title.
            ExtEditText tv = (ExtEditText)findViewById(R.id.tv_title);
            tv.setDrawable(false);
            tv.setBackgroundResource(0);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0,0,0,0);
            tv.setEnabled(false);
            tv.setFocusable(false);
            tv.setTextColor(getColors(R.color.white));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            if(tv!=null){
                tv.setText(title);
            }
        }
    }

    public EditText setSearchEdit() {
        // Turns the same title view into an editable search box; setTitle undoes each of these
        // settings.
        ExtEditText tv = (ExtEditText)findViewById(R.id.tv_title);
        tv.setDrawable(true);
        tv.setBackgroundResource(R.drawable.search_top_bg);
        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_icon, 0, 0, 0);
        tv.setHint(getStr(R.string.search_hint));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(20, 0, 15, 0);
        tv.setEnabled(true);
        tv.setFocusable(true);
        tv.setTextColor(getColors(R.color.colorContent));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        return tv;
    }


    //右上提示
    public TextView getRightTitleFontType(){
        // Makes the right title-bar view visible; setRightText and setRightImage call methods on
        // the result directly, so the layout must contain it.
        TextView textView = (TextView)findViewById(R.id.title_bar_right);
        if(textView!=null){
            textView.setVisibility(View.VISIBLE);
        }
        return textView;
    }

    public TextView setRightText(String str){
        TextView rightImg = getRightTitleFontType();
        rightImg.setText(str);
        return rightImg;
    }

    public TextView setRightImage(int res){
        TextView rightImg = getRightTitleFontType();
        rightImg.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        return rightImg;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keyboard handling runs only on the first touch of a gesture, and that event is still
        // dispatched normally afterwards.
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
        // Other events go to the window first and fall back to the activity's own onTouchEvent
        // when no view consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Compares the touch point with the focused EditText's window-relative bounds using
            // strict inequalities, so a touch exactly on an edge counts as outside. Example: a
            // field at (100, 200) sized 300 by 80 spans x 100 to 400 and y 200 to 280, so a touch
            // at (50, 250) returns true and the keyboard is hidden.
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
        // No focused view, or a focused view that is not an EditText, never hides the keyboard.
        return false;
    }



    public void onBack(View v){
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the shared loading dialog and drops this activity from the manager before the
        // framework tears it down.
        SysAlertDialog.cancelLoadingDialog();
        MyActivityManager.getMyActivityManager().finishActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();
    protected abstract void initView(View view);

    public BaseFragment getmCurrentFragment() {
        return mCurrentFragment;
    }

    /**
     * Hook for subclasses to add their first fragments or adopt the restored ones; the default
     * does nothing.
     */
    protected void onCreateFragment(List<Fragment> fragments) {

    }

    public void setContainerFragment(Fragment fragment) {
        setContainerFragment(fragment, DEFAULT_FRAGMENT_CONTAINER_ID);
    }

    public void setContainerFragment(Fragment fragment, int containerId) {
        setContainerFragment(fragment, containerId, false);
    }

    public void setContainerFragment(Fragment fragment, int containerId, boolean isRemove) {
        // A null fragment, or the one already current, makes the call a no-op.
        if(fragment != null && fragment != mCurrentFragment) {
            if(fragment instanceof BaseFragment) {
                mCurrentFragment = (BaseFragment) fragment;
            } else {
                mCurrentFragment = null;
            }
            // An untagged fragment gets a tag from its simple name or class name, so a later new
            // instance of the same screen finds the old one by tag and replaces it.
            String tag = fragment.getTag();
            if(TextUtils.isEmpty(tag)) {
                if(fragment instanceof BaseFragment) {
                    tag = ((BaseFragment) fragment).getSimpleName();
                }else {
                    tag = fragment.getClass().getName();
                }
            }

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            List<Fragment> topFragments = getSupportFragmentManager().getFragments();

            if(topFragments != null && topFragments.size()>0) {
                for (Fragment f : topFragments) {
                    if(f != null) {
                        String topFragmentTag = f.getTag();
                        // An older instance with the same tag is hidden, removed and detached so
                        // only the new one remains; continue skips the visibility handling for it.
                        if (tag.equals(topFragmentTag) && fragment != f) {
                            ft.hide(f);
                            ft.remove(f);
                            ft.detach(f);
                            continue;
                        }

                        // Every other visible fragment is hidden and told it is not visible to the
                        // user; with isRemove it is also detached, which destroys its view.
                        if (f.isVisible()) {
                            ft.hide(f);
                            f.setUserVisibleHint(false);
                            if (isRemove) {
                                ft.detach(f);
                            }
                        }
                    }
                }
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            }

            // A fragment already added, such as one shown earlier and then hidden, is only shown
            // again, not added twice.
            if (!fragment.isAdded()) {
                ft.add(containerId, fragment, tag);
            }

            ft.show(fragment);
            // Allowing state loss lets the swap go ahead even after the activity state has been
            // saved, where commit would throw; the change is then left out of the saved state.
            ft.commitAllowingStateLoss();
            fragment.setUserVisibleHint(true);
        }
    }

    public abstract String getSimpleName();


    public TextView setTitle2(String title){
        // Switches to the second title view and hides the editable one; the view is returned even
        // when title is null.
        ExtEditText tv1 = (ExtEditText)findViewById(R.id.tv_title);
        tv1.setVisibility(View.GONE);
        ExtTextView tv = (ExtTextView)findViewById(R.id.tv_title2);
        tv.setVisibility(View.VISIBLE);
        if(title!=null){
            tv.setTextColor(getColors(R.color.white));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            if(tv!=null){
                tv.setText(title);
            }
        }
        return tv;
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The flag is cleared only when the whole app process is no longer in the foreground, so
        // moving between this app's own screens keeps it set.
        if(!isAppOnFreground()){
            isActive=false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs once per return from the background: the first activity resumed sets the flag and,
        // if the stored Open_status preference is the text true, starts GestureActivity. On the
        // launcher activity the flag goes back to false, so the next resumed screen repeats the
        // check.
        if(!isActive) {
            isActive = true;
            if ("true".equals(SharedPreferencesUtil.getInstance(BaseActivity.this).getString("Open_status"))) {
                if (getLocalClassName().contains("LauncherActivity")) {
                    isActive = false;
                } else {
                    Intent n = new Intent(this, GestureActivity.class);
                    startActivity(n);
                }
            }
        }
    }

    /**
     * 判断程序是否在前台运行
     * @return 本应用进程处于前台时返回true
     */
    public boolean isAppOnFreground() {
        // Scans the running processes for one named after this package with foreground importance;
        // a null process list counts as not in the foreground.
        ActivityManager am = (ActivityManager)this.getSystemService(ACTIVITY_SERVICE);
        String packageName = this.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo>  appProcesses = am
                .getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

}
