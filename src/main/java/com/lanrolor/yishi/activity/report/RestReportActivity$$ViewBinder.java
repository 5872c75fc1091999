/*
 * Binds RestReportActivity's views to its fields and hooks up its retry click. bind looks up each
 * view by id, casts it to the field's type and assigns it on the target. The info hint also gets a
 * debounced click listener that calls onReloadData. unbind nulls the same five fields so the
 * activity drops its view references. ButterKnife.bind in the activity runs bind, so the fields
 * are set before initView goes on to use them.
 */
package com.lanrolor.yishi.activity.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.yishi.R;

public class RestReportActivity$$ViewBinder<T extends RestReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so a renamed id surfaces at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.lv_refresh_list, "field 'mLvRefreshList'");
    target.mLvRefreshList = (PullToRefreshListView) finder.castView(view, R.id.lv_refresh_list, "field 'mLvRefreshList'");
    view = finder.findRequiredView(source, R.id.ll_list_Loading, "field 'mLlListLoading'");
    target.mLlListLoading = (LinearLayout) finder.castView(view, R.id.ll_list_Loading, "field 'mLlListLoading'");
    view = finder.findRequiredView(source, R.id.tv_list_info_hint, "field 'mTvListInfoHint' and method 'onReloadData'");
    target.mTvListInfoHint = (TextView) finder.castView(view, R.id.tv_list_info_hint, "field 'mTvListInfoHint'");
    // ButterKnife's debouncing listener drops a rapid repeat tap, so one tap on the hint starts
    // one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadData();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sale_num, "field 'mTvSaleNum'");
    target.mTvSaleNum = (TextView) finder.castView(view, R.id.tv_sale_num, "field 'mTvSaleNum'");
    view = finder.findRequiredView(source, R.id.tv_amount_money, "field 'mTvAmountMoney'");
    target.mTvAmountMoney = (TextView) finder.castView(view, R.id.tv_amount_money, "field 'mTvAmountMoney'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field bind set, leaving none holding a view from the old layout.
    target.mLvRefreshList = null;
    target.mLlListLoading = null;
    target.mTvListInfoHint = null;
    target.mTvSaleNum = null;
    target.mTvAmountMoney = null;
  }
}
