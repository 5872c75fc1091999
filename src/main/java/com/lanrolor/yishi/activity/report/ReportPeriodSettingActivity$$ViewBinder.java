/*
 * Wires the period-setting screen's views for ButterKnife. bind finds the start-hour text view,
 * stores it in the target's field, and sends clicks on it and on the title bar's right button to
 * the target's handlers through debouncing listeners. unbind clears the stored field.
 */
package com.lanrolor.yishi.activity.report;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrolor.yishi.R;

public class ReportPeriodSettingActivity$$ViewBinder<T extends ReportPeriodSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_start_hour, "field 'mTvStartHour' and method 'onSelectTimeClick'");
    target.mTvStartHour = finder.castView(view, R.id.tv_start_hour, "field 'mTvStartHour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectTimeClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar_right, "method 'onSaveAddr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAddr(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the start-hour view is held in a field. The right button was only given a listener, so
    // it has nothing to clear here.
    target.mTvStartHour = null;
  }
}
