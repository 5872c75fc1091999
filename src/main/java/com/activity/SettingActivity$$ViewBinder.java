/*
 * ButterKnife binder for SettingActivity that stores the logout button and the update-hint text
 * view in their fields. It also attaches click listeners that call the logout, about-us,
 * check-update and period-setting handlers. Each lookup uses findRequiredView, so a layout missing
 * one of these ids fails binding, with the given description in the error. The listeners are
 * ButterKnife's debouncing kind, which ignore repeat clicks until the main thread re-enables them.
 * unbind clears only the two fields; the listeners stay on their views.
 */
package com.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrolor.base.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_user_logout, "field 'mBtnUserLogout' and method 'onUserLogout'");
    target.mBtnUserLogout = finder.castView(view, R.id.btn_user_logout, "field 'mBtnUserLogout'");
    // The same view is both the field and the click target; its clicks call onUserLogout without
    // passing the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUserLogout();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'mTvSoftSettingUpdate'");
    target.mTvSoftSettingUpdate = finder.castView(view, R.id.tv_hint, "field 'mTvSoftSettingUpdate'");
    view = finder.findRequiredView(source, R.id.rl_about_us, "method 'onAboutUsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAboutUsClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_check_update, "method 'onCheckUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCheckUpdate(p0);
      }
    });
    // This id comes from the com.lanrolor.yishi R class, while the others come from com.lanrolor.base.
    view = finder.findRequiredView(source, com.lanrolor.yishi.R.id.rl_summary_period, "method 'onPeriodSettingClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPeriodSettingClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBtnUserLogout = null;
    target.mTvSoftSettingUpdate = null;
  }
}
