/*
 * Supplies the common setup and title-bar helpers for the app's fragments. The host activity is
 * stored in onAttach, and the activity, resources and support fragment manager in onCreate.
 * onCreateView inflates the subclass layout, binds ButterKnife, and then calls initView with the
 * root view. The helpers look views up by fixed ids inside that root view, so they work only after
 * onCreateView has run. They restyle one ExtEditText either as a centered static title or as a
 * search box, and they show or hide the right button, cart, back and location views.
 */
package com.lanrolor.base.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lanrolor.base.R;
import com.lanrolor.ui.ExtEditText;
import com.lanrolor.utils.SysAlertDialog;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends Fragment {

    /**
     * Layout resource that onCreateView inflates for this fragment.
     */
    protected abstract int getLayoutId();

    /**
     * Runs on every onCreateView after ButterKnife binding, so annotated fields are already filled
     * when it runs.
     */
    protected abstract void initView(View view);

    public abstract String getSimpleName();

    /**
     * Set in onAttach. mContext below holds the same host activity as a FragmentActivity, but is
     * only set in onCreate.
     */
    public Activity context;
    public FragmentActivity mContext;
    public FragmentManager m_fragmentManager;
    private Resources res;
    /**
     * Root view from onCreateView. It stays null until then, and findViewById and every title
     * helper depend on it.
     */
    public View view;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Cached for getStr and getColor, so neither may be called before onCreate.
        res = getResources();
        m_fragmentManager = getActivity().getSupportFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initView so that bound fields are not null inside it.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    /**
     * Searches only this fragment's inflated layout, not the whole activity.
     */
    public View findViewById(int resId) {
        return view.findViewById(resId);
    }

    public String getStr(int strId) {
        return res.getString(strId);
    }

    public int getColor(int colorId) {
        return res.getColor(colorId);
    }

    /**
     * 设置标题
     *
     * @param title 标题名
     */
    public void setTitle(String title) {
        // A null title leaves the title view untouched.
        if (title != null) {
            // The same view serves as the search box in setSearchEdit. Each property that method
            // changes is reset here: no background, centered, no padding, disabled so it can't be
            // edited, white 18dp text.
            ExtEditText tv = (ExtEditText) findViewById(R.id.tv_title);
            tv.setDrawable(false);
            tv.setBackgroundResource(0);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 0, 0, 0);
            tv.setEnabled(false);
            tv.setTextColor(getColor(R.color.white));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            if (tv != null) {
                tv.setText(title);
            }
        }
    }

    /**
     * 设置搜索标题
     *
     * @param isFocusable 是否能获取焦点
     * @return
     */
    public EditText setSearchEdit(boolean isFocusable) {
        // Turns the shared title view into an enabled search field with background, leading icon,
        // hint and pixel padding of 20 left and 15 right, then returns it so the caller can attach
        // listeners. With isFocusable false it stays clickable but can't take input focus.
        ExtEditText tv = (ExtEditText) findViewById(R.id.tv_title);
        tv.setDrawable(true);
        tv.setBackgroundResource(R.drawable.search_top_bg);
        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_icon, 0, 0, 0);

        tv.setHint(getStr(R.string.search_hint));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(20, 0, 15, 0);
        tv.setEnabled(true);
        tv.setClickable(true);
        tv.setFocusable(isFocusable);
        tv.setTextColor(getColor(R.color.colorContent));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        return tv;
    }

    /**
     * 获取右边TextView按钮
     *
     * @return
     */
    public TextView getRightTitleFontType() {
        // Making the view visible is a side effect of the lookup. The result is null if the layout
        // has no view with this id.
        TextView textView = (TextView) findViewById(R.id.title_bar_right);
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        return textView;
    }

    /**
     * 获取购物车
     *
     * @return
     */
    public TextView getShoppingCarMenu() {
        TextView menu = (TextView) findViewById(R.id.img_shoppingcar);
        if (menu != null) {
            menu.setVisibility(View.VISIBLE);
        }
        return menu;
    }

    /**
     * 设置购物车
     *
     * @return
     */
    public TextView setShoppingCarMenu(int rightImg) {
        // Sets the given drawable at the right end of the view. It relies on getShoppingCarMenu
        // finding the view.
        TextView rightImg_ = getShoppingCarMenu();
        rightImg_.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightImg, 0);
        return rightImg_;
    }

    /**
     * @param rightImg void
     * @Title: setRightImage
     * @Description: 设置右边图片
     */
    public TextView setRightImage(int rightImg) {
        TextView rightImg_ = getRightTitleFontType();
        rightImg_.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightImg, 0);
        return rightImg_;
    }

    /**
     * 弹出一个显示消息的对话框
     *
     * @param msg
     */
    public void toast(String msg) {
        // Shows an auto-hiding dialog with an empty title, passing Toast.LENGTH_SHORT as its
        // duration argument.
        SysAlertDialog.showAutoHideDialog(mContext, "", msg, Toast.LENGTH_SHORT);
    }

    /**
     * 隐藏返回键
     *
     * @return
     */
    public TextView setBackIconHide() {
        TextView backIcon = (TextView) findViewById(R.id.title_bar_left);
        // INVISIBLE still reserves the icon's space, so the rest of the title bar keeps its
        // position.
        backIcon.setVisibility(View.INVISIBLE);
        return backIcon;
    }

    /**
     * 显示返回键
     *
     * @return
     */
    public TextView setBackIconShow() {
        TextView backIcon = (TextView) findViewById(R.id.title_bar_left);
        backIcon.setVisibility(View.VISIBLE);
        return backIcon;
    }

    /**
     * 定位
     *
     * @return
     */
    public TextView setLocationText(String cityName) {
        // The back icon is first made invisible, then GONE, so the city text can take its space in
        // the layout.
        TextView backIcon = setBackIconHide();
        backIcon.setVisibility(View.GONE);
        TextView locationCity = (TextView) findViewById(R.id.location_city);
        locationCity.setVisibility(View.VISIBLE);
        locationCity.setText(cityName);
        return locationCity;
    }


}
