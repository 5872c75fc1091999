/*
 * Wires a TableTradeInfoActivity to its layout. bind looks up five required views and casts them
 * into the activity's fields. It also attaches debounced click listeners that forward to
 * onReloadData for the hint text and to onClick for the left and right arrows. unbind nulls the
 * five fields but leaves the listeners on the views.
 */
package com.lanrolor.yishi.activity.report.table;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrolor.yishi.R;

public class TableTradeInfoActivity$$ViewBinder<T extends TableTradeInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_count_title, "field 'mTvCountTitle'");
    target.mTvCountTitle = finder.castView(view, R.id.tv_count_title, "field 'mTvCountTitle'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.ll_list_Loading, "field 'mLlListLoading'");
    target.mLlListLoading = finder.castView(view, R.id.ll_list_Loading, "field 'mLlListLoading'");
    // The hint view is both a field and a click target, so one lookup serves both and the
    // description names the two.
    view = finder.findRequiredView(source, R.id.tv_list_info_hint, "field 'mTvListInfoHint' and method 'onReloadData'");
    target.mTvListInfoHint = finder.castView(view, R.id.tv_list_info_hint, "field 'mTvListInfoHint'");
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // debounced, so rapid taps fire the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onReloadData();
      }
    });
    // The arrows have no field. Both share onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvCountTitle = null;
    target.mTvDate = null;
    target.viewpager = null;
    target.mLlListLoading = null;
    target.mTvListInfoHint = null;
  }
}
