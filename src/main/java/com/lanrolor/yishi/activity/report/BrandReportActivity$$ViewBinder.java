/*
 * Binds BrandReportActivity's five annotated view fields to views found in source and wires the
 * hint text's click to onReloadData. bind looks up each id with findRequiredView, casts the view
 * to the field's type and assigns it. unbind sets the same fields back to null so the activity no
 * longer holds its view references.
 */
package com.lanrolor.yishi.activity.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.yishi.R;

public class BrandReportActivity$$ViewBinder<T extends com.lanrolor.yishi.activity.report.BrandReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when a required view is missing.
    view = finder.findRequiredView(source, R.id.lv_refresh_list, "field 'mLvRefreshList'");
    target.mLvRefreshList = finder.castView(view, R.id.lv_refresh_list, "field 'mLvRefreshList'");
    view = finder.findRequiredView(source, R.id.ll_list_Loading, "field 'mLlListLoading'");
    target.mLlListLoading = finder.castView(view, R.id.ll_list_Loading, "field 'mLlListLoading'");
    view = finder.findRequiredView(source, R.id.tv_list_info_hint, "field 'mTvListInfoHint' and method 'onReloadData'");
    target.mTvListInfoHint = finder.castView(view, R.id.tv_list_info_hint, "field 'mTvListInfoHint'");
    // A debouncing listener, so a quick second tap on the hint does not start another reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onReloadData();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sale_num, "field 'mTvSaleNum'");
    target.mTvSaleNum = finder.castView(view, R.id.tv_sale_num, "field 'mTvSaleNum'");
    view = finder.findRequiredView(source, R.id.tv_amount_money, "field 'mTvAmountMoney'");
    target.mTvAmountMoney = finder.castView(view, R.id.tv_amount_money, "field 'mTvAmountMoney'");
  }

  @Override
  public void unbind(T target) {
    target.mLvRefreshList = null;
    target.mLlListLoading = null;
    target.mTvListInfoHint = null;
    target.mTvSaleNum = null;
    target.mTvAmountMoney = null;
  }
}
