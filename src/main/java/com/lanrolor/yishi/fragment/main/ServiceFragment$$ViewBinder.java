/*
 * Connects three tappable views in ServiceFragment's layout to the fragment's single
 * onClickListener method, so every tap on any of them ends up in the same handler, which tells
 * them apart by view id.
 */
package com.lanrolor.yishi.fragment.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrolor.yishi.R;

public class ServiceFragment$$ViewBinder<T extends ServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_reputation, "method 'onClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_public_to_raise_a_shop, "method 'onClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_business_loan, "method 'onClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  /**
   * No fields of the target are set in bind, so there is nothing to clear here.
   */
  @Override
  public void unbind(T target) {
  }
}
