/*
 * Attaches the two TextView fields of ReportStatusGridAdapter.ViewHolder to the grid item's
 * tv_text and tv_status views, each looked up as a required view and cast to TextView. unbind sets
 * both fields back to null.
 */
package com.lanrolor.yishi.adapter.report;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrolor.yishi.R;

public class ReportStatusGridAdapter$ViewHolder$$ViewBinder<T extends ReportStatusGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'mTvText'");
    target.mTvText = finder.castView(view, R.id.tv_text, "field 'mTvText'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
  }

  @Override public void unbind(T target) {
    target.mTvText = null;
    target.mTvStatus = null;
  }
}
