/*
 * Binds the table-status screen's six views for ButterKnife. bind finds each required view by id
 * in source, casts it to its field's type and stores it on target. The hint text view also gets a
 * debouncing listener whose clicks call onReloadData. unbind nulls all six fields again, so none
 * of them keeps pointing at a view after the screen goes away.
 */
package com.lanrolor.yishi.activity.report;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrolor.yishi.R;

public class ReportTableStatusActivity$$ViewBinder<T extends ReportTableStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview_report, "field 'mGridviewReport'");
    target.mGridviewReport = finder.castView(view, R.id.gridview_report, "field 'mGridviewReport'");
    view = finder.findRequiredView(source, R.id.tv_total_num, "field 'mTvTotalNum'");
    target.mTvTotalNum = finder.castView(view, R.id.tv_total_num, "field 'mTvTotalNum'");
    view = finder.findRequiredView(source, R.id.tv_used_num, "field 'mTvUsedNum'");
    target.mTvUsedNum = finder.castView(view, R.id.tv_used_num, "field 'mTvUsedNum'");
    view = finder.findRequiredView(source, R.id.tv_unused_num, "field 'mTvUnUsedNum'");
    target.mTvUnUsedNum = finder.castView(view, R.id.tv_unused_num, "field 'mTvUnUsedNum'");
    view = finder.findRequiredView(source, R.id.ll_list_Loading, "field 'mLlListLoading'");
    target.mLlListLoading = finder.castView(view, R.id.ll_list_Loading, "field 'mLlListLoading'");
    // The hint view doubles as the retry control. The view found here serves both the field and
    // the listener below.
    view = finder.findRequiredView(source, R.id.tv_list_info_hint, "field 'mTvListInfoHint' and method 'onReloadData'");
    target.mTvListInfoHint = finder.castView(view, R.id.tv_list_info_hint, "field 'mTvListInfoHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadData();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears each bound field. The click listener set in bind stays on the hint view.
    target.mGridviewReport = null;
    target.mTvTotalNum = null;
    target.mTvUsedNum = null;
    target.mTvUnUsedNum = null;
    target.mLlListLoading = null;
    target.mTvListInfoHint = null;
  }
}
