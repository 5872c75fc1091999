/*
 * Binds TradeInfoActivity's loading panel, info hint and list view by id, and makes a debounced
 * tap on the hint call onReloadData. unbind nulls the three fields that bind set.
 */
package com.lanrolor.yishi.activity.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrolor.yishi.R;

public class TradeInfoActivity$$ViewBinder<T extends TradeInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_list_Loading, "field 'mLlListLoading'");
    target.mLlListLoading = (LinearLayout) finder.castView(view, R.id.ll_list_Loading, "field 'mLlListLoading'");
    // One lookup serves both the hint field and its click listener, which is why the description
    // names both.
    view = finder.findRequiredView(source, R.id.tv_list_info_hint, "field 'mTvListInfoHint' and method 'onReloadData'");
    target.mTvListInfoHint = (TextView) finder.castView(view, R.id.tv_list_info_hint, "field 'mTvListInfoHint'");
    // Debouncing drops a rapid second tap, so one tap on the hint starts one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadData();
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'mLvListView'");
    target.mLvListView = (ListView) finder.castView(view, R.id.listview, "field 'mLvListView'");
  }

  @Override
  public void unbind(T target) {
    // Clears the three references that bind assigned.
    target.mLlListLoading = null;
    target.mTvListInfoHint = null;
    target.mLvListView = null;
  }
}
