/*
 * Connects ReportFragment's view fields and click handlers to the inflated layout, and later
 * releases those fields. bind looks up each id in the given source, casts the view to the field's
 * type and stores it on the target, and routes three clickable ids to the fragment's two click
 * methods. unbind nulls the stored fields again. bind must run before the fragment touches any
 * bound field, and after unbind the fields stay null until bind runs again.
 */
package com.lanrolor.yishi.fragment.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrolor.ui.textview.AutoVerticalScrollTextView;
import com.lanrolor.yishi.R;

/**
 * Typed to ReportFragment or a subclass, so the bound fields and the onReportSortClick and
 * onArticleClick methods can be reached directly on the target.
 */
public class ReportFragment$$ViewBinder<T extends ReportFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids fails here instead of
   * leaving a null field. The quoted text names the field or method and describes the failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_report_layout, "field 'mLlReportLayout'");
    target.mLlReportLayout = finder.castView(view, R.id.ll_report_layout, "field 'mLlReportLayout'");
    // The same view is stored and also given a click listener. The two layout rows share
    // onReportSortClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.ll_rest_layout, "field 'mLlRestLayout' and method 'onReportSortClick'");
    target.mLlRestLayout = finder.castView(view, R.id.ll_rest_layout, "field 'mLlRestLayout'");
    // DebouncingOnClickListener filters repeat clicks that arrive in quick succession, then
    // forwards the clicked view unchanged through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportSortClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_brand_layout, "field 'mLlBrandLayout' and method 'onReportSortClick'");
    target.mLlBrandLayout = finder.castView(view, R.id.ll_brand_layout, "field 'mLlBrandLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportSortClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rest_name, "field 'mTvRestName'");
    target.mTvRestName = finder.castView(view, R.id.rest_name, "field 'mTvRestName'");
    view = finder.findRequiredView(source, R.id.rest_softname, "field 'mTvRestSoftname'");
    target.mTvRestSoftname = finder.castView(view, R.id.rest_softname, "field 'mTvRestSoftname'");
    view = finder.findRequiredView(source, R.id.gridview_report, "field 'mGridviewReport'");
    target.mGridviewReport = finder.castView(view, R.id.gridview_report, "field 'mGridviewReport'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'mTvTotalMoney'");
    target.mTvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'mTvTotalMoney'");
    view = finder.findRequiredView(source, R.id.tv_number_people, "field 'mTvNumberPeople'");
    target.mTvNumberPeople = finder.castView(view, R.id.tv_number_people, "field 'mTvNumberPeople'");
    view = finder.findRequiredView(source, R.id.tv_table_use, "field 'mTvTableUse'");
    target.mTvTableUse = finder.castView(view, R.id.tv_table_use, "field 'mTvTableUse'");
    view = finder.findRequiredView(source, R.id.tv_coupons, "field 'mTvCoupons'");
    target.mTvCoupons = finder.castView(view, R.id.tv_coupons, "field 'mTvCoupons'");
    view = finder.findRequiredView(source, R.id.tv_new_store, "field 'mTvNewStore'");
    target.mTvNewStore = finder.castView(view, R.id.tv_new_store, "field 'mTvNewStore'");
    view = finder.findRequiredView(source, R.id.tv_number_table, "field 'mTvNumberTable'");
    target.mTvNumberTable = finder.castView(view, R.id.tv_number_table, "field 'mTvNumberTable'");
    view = finder.findRequiredView(source, R.id.tv_number_line, "field 'mTvNumberLine'");
    target.mTvNumberLine = finder.castView(view, R.id.tv_number_line, "field 'mTvNumberLine'");
    view = finder.findRequiredView(source, R.id.tv_coupons_grant, "field 'mTvCouponsGrant'");
    target.mTvCouponsGrant = finder.castView(view, R.id.tv_coupons_grant, "field 'mTvCouponsGrant'");
    view = finder.findRequiredView(source, R.id.tv_new_vip, "field 'mTvNewVip'");
    target.mTvNewVip = finder.castView(view, R.id.tv_new_vip, "field 'mTvNewVip'");
    // The scrolling headline is both a field and a click target routed to onArticleClick, and so
    // is the more icon below.
    view = finder.findRequiredView(source, R.id.textview_auto_roll, "field 'mTvAutoRoll' and method 'onArticleClick'");
    target.mTvAutoRoll = finder.castView(view, R.id.textview_auto_roll, "field 'mTvAutoRoll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArticleClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe, "field 'mSwipeLayout'");
    // The more icon has no field, only a click listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_more, "method 'onArticleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArticleClick(p0);
      }
    });
  }

  /**
   * Nulls the seventeen fields that bind set. The click listeners stay attached to their views,
   * and calling bind again restores the fields.
   */
  @Override public void unbind(T target) {
    target.mLlReportLayout = null;
    target.mLlRestLayout = null;
    target.mLlBrandLayout = null;
    target.mTvRestName = null;
    target.mTvRestSoftname = null;
    target.mGridviewReport = null;
    target.mTvTotalMoney = null;
    target.mTvNumberPeople = null;
    target.mTvTableUse = null;
    target.mTvCoupons = null;
    target.mTvNewStore = null;
    target.mTvNumberTable = null;
    target.mTvNumberLine = null;
    target.mTvCouponsGrant = null;
    target.mTvNewVip = null;
    target.mTvAutoRoll = null;
    target.mSwipeLayout = null;
  }
}
