/*
 * Fills the six TextView fields and the one ImageView field of ReportVipInfoAdapter.ViewHolder
 * from views with matching ids, and clears them again in unbind. Every lookup is required, so a
 * layout that lacks any of the seven ids fails at bind time, with the quoted field name in the
 * message.
 */
package com.lanrolor.yishi.adapter.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrolor.yishi.R;

public class ReportVipInfoAdapter$ViewHolder$$ViewBinder<T extends ReportVipInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_column1, "field 'mTvColumn1'");
    target.mTvColumn1 = finder.castView(view, R.id.tv_column1, "field 'mTvColumn1'");
    view = finder.findRequiredView(source, R.id.tv_column2, "field 'mTvColumn2'");
    target.mTvColumn2 = finder.castView(view, R.id.tv_column2, "field 'mTvColumn2'");
    view = finder.findRequiredView(source, R.id.tv_column3, "field 'mTvColumn3'");
    target.mTvColumn3 = finder.castView(view, R.id.tv_column3, "field 'mTvColumn3'");
    view = finder.findRequiredView(source, R.id.tv_column4, "field 'mTvColumn4'");
    target.mTvColumn4 = finder.castView(view, R.id.tv_column4, "field 'mTvColumn4'");
    view = finder.findRequiredView(source, R.id.tv_column5, "field 'mTvColumn5'");
    target.mTvColumn5 = finder.castView(view, R.id.tv_column5, "field 'mTvColumn5'");
    // This is the only field that is not a TextView; castView casts it to ImageView to match the
    // field type.
    view = finder.findRequiredView(source, R.id.iv_more_icon, "field 'mIvMoreIcon'");
    target.mIvMoreIcon = finder.castView(view, R.id.iv_more_icon, "field 'mIvMoreIcon'");
  }

  @Override public void unbind(T target) {
    // Nulls the same seven fields that bind filled, releasing the holder's hold on the row views.
    target.mTvName = null;
    target.mTvColumn1 = null;
    target.mTvColumn2 = null;
    target.mTvColumn3 = null;
    target.mTvColumn4 = null;
    target.mTvColumn5 = null;
    target.mIvMoreIcon = null;
  }
}
