/*
 * Looks up the three views a TableTradeFragment needs in its inflated layout, casts them into its
 * fields during bind, and sets the same fields back to null in unbind.
 */
package com.lanrolor.yishi.activity.report.table;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrolor.yishi.R;

public class TableTradeFragment$$ViewBinder<T extends TableTradeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name is passed as a description so that a missing id can be reported against that
    // field. The found view is then cast to the field's type.
    view = finder.findRequiredView(source, R.id.ll_list_Loading, "field 'mLlListLoading'");
    target.mLlListLoading = finder.castView(view, R.id.ll_list_Loading, "field 'mLlListLoading'");
    view = finder.findRequiredView(source, R.id.tv_list_info_hint, "field 'mTvListInfoHint'");
    target.mTvListInfoHint = finder.castView(view, R.id.tv_list_info_hint, "field 'mTvListInfoHint'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mLvListView'");
    target.mLvListView = finder.castView(view, R.id.listview, "field 'mLvListView'");
  }

  @Override public void unbind(T target) {
    target.mLlListLoading = null;
    target.mTvListInfoHint = null;
    target.mLvListView = null;
  }
}
