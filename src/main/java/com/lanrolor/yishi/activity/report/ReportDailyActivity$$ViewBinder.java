/*
 * Copies every view the daily report activity needs from the inflated layout into that activity's
 * fields, and routes taps on the five date tabs to its onChooseDate handler. bind looks each view
 * up by resource id, casts it to the field's declared type and assigns it, so a layout without one
 * of these ids, or with a view of another type, fails at bind time rather than later. Fields are
 * filled before any listener is set, so a handler can rely on them. unbind is the counterpart that
 * drops the field references once the screen is done.
 */
package com.lanrolor.yishi.activity.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.yishi.R;

public class ReportDailyActivity$$ViewBinder<T extends com.lanrolor.yishi.activity.report.ReportDailyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind on the activity passed as target; the local view variable is reused for
   * every lookup, and each value is read right after it is assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when no view with this id exists under source; the quoted
    // description is what the error message names, so a renamed id points straight at the affected
    // field.
    view = finder.findRequiredView(source, R.id.lv_refresh_list, "field 'mLvRefreshList'");
    // castView converts the found view to the field's declared type, here PullToRefreshListView,
    // and reports the same description if the cast fails.
    target.mLvRefreshList = finder.castView(view, R.id.lv_refresh_list, "field 'mLvRefreshList'");
    view = finder.findRequiredView(source, R.id.ll_list_Loading, "field 'mLlListLoading'");
    target.mLlListLoading = finder.castView(view, R.id.ll_list_Loading, "field 'mLlListLoading'");
    view = finder.findRequiredView(source, R.id.tv_list_info_hint, "field 'mTvListInfoHint'");
    target.mTvListInfoHint = finder.castView(view, R.id.tv_list_info_hint, "field 'mTvListInfoHint'");
    view = finder.findRequiredView(source, R.id.tv_amount_money, "field 'mTvAmountMoney'");
    target.mTvAmountMoney = finder.castView(view, R.id.tv_amount_money, "field 'mTvAmountMoney'");
    view = finder.findRequiredView(source, R.id.tv_fact_money, "field 'mTvFactMoney'");
    target.mTvFactMoney = finder.castView(view, R.id.tv_fact_money, "field 'mTvFactMoney'");
    view = finder.findRequiredView(source, R.id.tv_free_money, "field 'mTvFreeMoney'");
    target.mTvFreeMoney = finder.castView(view, R.id.tv_free_money, "field 'mTvFreeMoney'");
    // The description names both the field and the click method, so a missing tv_category1 is
    // reported against both bindings at once.
    view = finder.findRequiredView(source, R.id.tv_category1, "field 'mTvCategory1' and method 'onChooseDate'");
    target.mTvCategory1 = finder.castView(view, R.id.tv_category1, "field 'mTvCategory1'");
    // DebouncingOnClickListener drops repeat taps that arrive before it re-enables itself, so a
    // quick double tap on a tab reaches onChooseDate once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked view is passed unchanged; onChooseDate tells the five tabs apart only by
          // that view's id.
          target.onChooseDate(p0);
        }
      });
    // Same lookup, cast and click wiring as tv_category1; all five tabs share one handler on the
    // target.
    view = finder.findRequiredView(source, R.id.tv_category2, "field 'mTvCategory2' and method 'onChooseDate'");
    target.mTvCategory2 = finder.castView(view, R.id.tv_category2, "field 'mTvCategory2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onChooseDate(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_category3, "field 'mTvCategory3' and method 'onChooseDate'");
    target.mTvCategory3 = finder.castView(view, R.id.tv_category3, "field 'mTvCategory3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onChooseDate(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_category4, "field 'mTvCategory4' and method 'onChooseDate'");
    target.mTvCategory4 = finder.castView(view, R.id.tv_category4, "field 'mTvCategory4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onChooseDate(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_category5, "field 'mTvCategory5' and method 'onChooseDate'");
    target.mTvCategory5 = finder.castView(view, R.id.tv_category5, "field 'mTvCategory5'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onChooseDate(p0);
        }
      });
    // Header titles have no listeners; the activity sets their text and bold style itself.
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'mTvHeaderTitle'");
    target.mTvHeaderTitle = finder.castView(view, R.id.tv_header_title, "field 'mTvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.tv_header_title2, "field 'mTvHeaderTitle2'");
    target.mTvHeaderTitle2 = finder.castView(view, R.id.tv_header_title2, "field 'mTvHeaderTitle2'");
    view = finder.findRequiredView(source, R.id.tv_header_title3, "field 'mTvHeaderTitle3'");
    target.mTvHeaderTitle3 = finder.castView(view, R.id.tv_header_title3, "field 'mTvHeaderTitle3'");
    view = finder.findRequiredView(source, R.id.tv_header_title4, "field 'mTvHeaderTitle4'");
    target.mTvHeaderTitle4 = finder.castView(view, R.id.tv_header_title4, "field 'mTvHeaderTitle4'");
    view = finder.findRequiredView(source, R.id.tv_header_title5, "field 'mTvHeaderTitle5'");
    target.mTvHeaderTitle5 = finder.castView(view, R.id.tv_header_title5, "field 'mTvHeaderTitle5'");
    view = finder.findRequiredView(source, R.id.ll_bottom_layout, "field 'mLlBottomLayout'");
    target.mLlBottomLayout = finder.castView(view, R.id.ll_bottom_layout, "field 'mLlBottomLayout'");
    // The summary fields from here down use snake-case names that must match the target's fields
    // exactly; the activity fills them from a DayFinishSum in setData.
    view = finder.findRequiredView(source, R.id.tv_dailyAmount, "field 'tv_dailyAmount'");
    target.tv_dailyAmount = finder.castView(view, R.id.tv_dailyAmount, "field 'tv_dailyAmount'");
    view = finder.findRequiredView(source, R.id.tv_personNum, "field 'tv_personNum'");
    target.tv_personNum = finder.castView(view, R.id.tv_personNum, "field 'tv_personNum'");
    view = finder.findRequiredView(source, R.id.tv_personAvg, "field 'tv_personAvg'");
    target.tv_personAvg = finder.castView(view, R.id.tv_personAvg, "field 'tv_personAvg'");
    view = finder.findRequiredView(source, R.id.tv_backNum, "field 'tv_backNum'");
    target.tv_backNum = finder.castView(view, R.id.tv_backNum, "field 'tv_backNum'");
    view = finder.findRequiredView(source, R.id.tv_giftNum, "field 'tv_giftNum'");
    target.tv_giftNum = finder.castView(view, R.id.tv_giftNum, "field 'tv_giftNum'");
    view = finder.findRequiredView(source, R.id.tv_paid, "field 'tv_paid'");
    target.tv_paid = finder.castView(view, R.id.tv_paid, "field 'tv_paid'");
    view = finder.findRequiredView(source, R.id.tv_orderNum, "field 'tv_orderNum'");
    target.tv_orderNum = finder.castView(view, R.id.tv_orderNum, "field 'tv_orderNum'");
    view = finder.findRequiredView(source, R.id.tv_orderAvg, "field 'tv_orderAvg'");
    target.tv_orderAvg = finder.castView(view, R.id.tv_orderAvg, "field 'tv_orderAvg'");
    view = finder.findRequiredView(source, R.id.tv_backAmount, "field 'tv_backAmount'");
    target.tv_backAmount = finder.castView(view, R.id.tv_backAmount, "field 'tv_backAmount'");
    view = finder.findRequiredView(source, R.id.tv_giftAmount, "field 'tv_giftAmount'");
    target.tv_giftAmount = finder.castView(view, R.id.tv_giftAmount, "field 'tv_giftAmount'");
  }

  /**
   * Clears exactly the fields assigned in bind, so later activity code that reads them sees null.
   * The click listeners set in bind stay on the views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.mLvRefreshList = null;
    target.mLlListLoading = null;
    target.mTvListInfoHint = null;
    target.mTvAmountMoney = null;
    target.mTvFactMoney = null;
    target.mTvFreeMoney = null;
    target.mTvCategory1 = null;
    target.mTvCategory2 = null;
    target.mTvCategory3 = null;
    target.mTvCategory4 = null;
    target.mTvCategory5 = null;
    target.mTvHeaderTitle = null;
    target.mTvHeaderTitle2 = null;
    target.mTvHeaderTitle3 = null;
    target.mTvHeaderTitle4 = null;
    target.mTvHeaderTitle5 = null;
    target.mLlBottomLayout = null;
    target.tv_dailyAmount = null;
    target.tv_personNum = null;
    target.tv_personAvg = null;
    target.tv_backNum = null;
    target.tv_giftNum = null;
    target.tv_paid = null;
    target.tv_orderNum = null;
    target.tv_orderAvg = null;
    target.tv_backAmount = null;
    target.tv_giftAmount = null;
  }
}
