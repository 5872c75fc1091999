/*
 * Connects the report screen's layout to the fields and click handlers declared on
 * DateAndMonthReportActivity. bind finds each view by resource id in the given source, casts it to
 * the field's type and stores it on the target. On the five date tabs and on two header titles it
 * also installs click listeners that forward to onChooseDate or onMenuTypeChoose. unbind clears
 * the same eighteen fields so the activity no longer holds its views.
 */
package com.lanrolor.yishi.activity.report;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrolor.yishi.R;

/**
 * Generic on T, so any subclass of the activity can be bound through the same assignments; every
 * field it writes must stay non-private on the activity.
 */
public class DateAndMonthReportActivity$$ViewBinder<T extends DateAndMonthReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the inflated
    // layout, so each of these views must exist; castView then checks the view against the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.lv_refresh_list, "field 'mLvRefreshList'");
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
    // The description names both the field and the click method, so a missing view reports every
    // binding that depended on it.
    view = finder.findRequiredView(source, R.id.tv_category1, "field 'mTvCategory1' and method 'onChooseDate'");
    target.mTvCategory1 = finder.castView(view, R.id.tv_category1, "field 'mTvCategory1'");
    // Each tab gets its own debouncing listener, which suppresses repeated clicks in quick
    // succession; all five forward the clicked view to onChooseDate, which tells the tabs apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseDate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_category2, "field 'mTvCategory2' and method 'onChooseDate'");
    target.mTvCategory2 = finder.castView(view, R.id.tv_category2, "field 'mTvCategory2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseDate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_category3, "field 'mTvCategory3' and method 'onChooseDate'");
    target.mTvCategory3 = finder.castView(view, R.id.tv_category3, "field 'mTvCategory3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseDate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_category4, "field 'mTvCategory4' and method 'onChooseDate'");
    target.mTvCategory4 = finder.castView(view, R.id.tv_category4, "field 'mTvCategory4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseDate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_category5, "field 'mTvCategory5' and method 'onChooseDate'");
    target.mTvCategory5 = finder.castView(view, R.id.tv_category5, "field 'mTvCategory5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseDate(p0);
      }
    });
    // Only the first and fourth header titles receive listeners; titles two, three and five are
    // bound purely as fields.
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'mTvHeaderTitle' and method 'onMenuTypeChoose'");
    target.mTvHeaderTitle = finder.castView(view, R.id.tv_header_title, "field 'mTvHeaderTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuTypeChoose(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title2, "field 'mTvHeaderTitle2'");
    target.mTvHeaderTitle2 = finder.castView(view, R.id.tv_header_title2, "field 'mTvHeaderTitle2'");
    view = finder.findRequiredView(source, R.id.tv_header_title3, "field 'mTvHeaderTitle3'");
    target.mTvHeaderTitle3 = finder.castView(view, R.id.tv_header_title3, "field 'mTvHeaderTitle3'");
    view = finder.findRequiredView(source, R.id.tv_header_title4, "field 'mTvHeaderTitle4' and method 'onMenuTypeChoose'");
    target.mTvHeaderTitle4 = finder.castView(view, R.id.tv_header_title4, "field 'mTvHeaderTitle4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuTypeChoose(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_title5, "field 'mTvHeaderTitle5'");
    target.mTvHeaderTitle5 = finder.castView(view, R.id.tv_header_title5, "field 'mTvHeaderTitle5'");
    view = finder.findRequiredView(source, R.id.ll_bottom_layout, "field 'mLlBottomLayout'");
    target.mLlBottomLayout = finder.castView(view, R.id.ll_bottom_layout, "field 'mLlBottomLayout'");
    // mDivider is declared as a plain View, so the found view is stored without a cast; the
    // activity anchors its drop-down popups to it.
    view = finder.findRequiredView(source, R.id.v_divider, "field 'mDivider'");
    target.mDivider = view;
  }

  @Override
  public void unbind(T target) {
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
    target.mDivider = null;
  }
}
