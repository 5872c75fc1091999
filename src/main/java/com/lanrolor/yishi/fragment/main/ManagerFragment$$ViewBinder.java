/*
 * Connects a ManagerFragment to its layout: bind finds the view with id wvWebsiteInterface and
 * stores it in mWebViewWithProgress, and unbind clears that field.
 */
package com.lanrolor.yishi.fragment.main;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrolor.ui.WebViewWithProgress;
import com.lanrolor.yishi.R;

public class ManagerFragment$$ViewBinder<T extends ManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.wvWebsiteInterface, "field 'mWebViewWithProgress'");
    target.mWebViewWithProgress = finder.castView(view, R.id.wvWebsiteInterface, "field 'mWebViewWithProgress'");
  }

  @Override public void unbind(T target) {
    target.mWebViewWithProgress = null;
  }
}
