/*
 * Connects the five TextView fields of ReportMenuAdapter.ViewHolder to the header row views with
 * ids tv_header_title through tv_header_title5. bind must run before the holder's fields are read,
 * and unbind reverses it.
 */
package com.lanrolor.yishi.adapter.report;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrolor.yishi.R;

public class ReportMenuAdapter$ViewHolder$$ViewBinder<T extends ReportMenuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name goes
    // into that error; castView then casts the view to the field's TextView type.
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_header_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_header_title2, "field 'mTvTitle2'");
    target.mTvTitle2 = finder.castView(view, R.id.tv_header_title2, "field 'mTvTitle2'");
    view = finder.findRequiredView(source, R.id.tv_header_title3, "field 'mTvTitle3'");
    target.mTvTitle3 = finder.castView(view, R.id.tv_header_title3, "field 'mTvTitle3'");
    view = finder.findRequiredView(source, R.id.tv_header_title4, "field 'mTvTitle4'");
    target.mTvTitle4 = finder.castView(view, R.id.tv_header_title4, "field 'mTvTitle4'");
    view = finder.findRequiredView(source, R.id.tv_header_title5, "field 'mTvTitle5'");
    target.mTvTitle5 = finder.castView(view, R.id.tv_header_title5, "field 'mTvTitle5'");
  }

  @Override public void unbind(T target) {
    // Clears every field bound above, so the holder keeps no reference to the row views.
    target.mTvTitle = null;
    target.mTvTitle2 = null;
    target.mTvTitle3 = null;
    target.mTvTitle4 = null;
    target.mTvTitle5 = null;
  }
}
