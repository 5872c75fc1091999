/*
 * Binds the sort-detail screen's six views for ButterKnife. bind looks up each required view by id
 * in source, casts it and stores it in the matching field of target. The hint text view also gets
 * a debouncing click listener that calls onReloadData. unbind sets all six fields back to null, so
 * these fields no longer point at views once the screen is torn down.
 */
package com.lanrolor.yishi.activity.report;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrolor.yishi.R;

public class ReportSortDetailActivity$$ViewBinder<T extends ReportSortDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview_report, "field 'mGridviewReport'");
    target.mGridviewReport = finder.castView(view, R.id.gridview_report, "field 'mGridviewReport'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_total_num, "field 'mTvTotalNum'");
    target.mTvTotalNum = finder.castView(view, R.id.tv_total_num, "field 'mTvTotalNum'");
    view = finder.findRequiredView(source, R.id.tv_num_of_meals, "field 'mTvNumOfMeals'");
    target.mTvNumOfMeals = finder.castView(view, R.id.tv_num_of_meals, "field 'mTvNumOfMeals'");
    view = finder.findRequiredView(source, R.id.ll_list_Loading, "field 'mLlListLoading'");
    target.mLlListLoading = finder.castView(view, R.id.ll_list_Loading, "field 'mLlListLoading'");
    // One view is both the error hint and the retry control. It is looked up once, then used for
    // the field and the click handler alike.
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
    // Clears the fields in the order they were bound. The click listener set in bind is left on
    // the view.
    target.mGridviewReport = null;
    target.mTvName = null;
    target.mTvTotalNum = null;
    target.mTvNumOfMeals = null;
    target.mLlListLoading = null;
    target.mTvListInfoHint = null;
  }
}
