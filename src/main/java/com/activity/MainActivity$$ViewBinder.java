/*
 * ButterKnife view binder that finds rg_main_tab in the source, casts it and stores it in
 * MainActivity.mRgTab; unbind sets that field back to null.
 */
package com.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrolor.ui.MyRadioGroup;
import com.lanrolor.yishi.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_main_tab, "field 'mRgTab'");
    target.mRgTab = finder.castView(view, R.id.rg_main_tab, "field 'mRgTab'");
  }

  @Override public void unbind(T target) {
    target.mRgTab = null;
  }
}
