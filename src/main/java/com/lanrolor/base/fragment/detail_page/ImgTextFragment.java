/*
 * Shows a product's image-and-text detail page in an embedded WebView. initView reads the product
 * id from the arguments that newInstance stored, builds the page address from it and configures
 * the WebView taken from the progress wrapper. It then calls onRefresh, which clears cached files
 * and loads the page when a network is available. getScrollableView exposes the wrapping
 * ScrollView.
 */
package com.lanrolor.base.fragment.detail_page;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.lanrolor.base.http.URLConstants;
import com.lanrolor.base.R;
import com.lanrolor.base.app.CustomFragment;
import com.lanrolor.ui.WebViewWithProgress;
import com.lanrolor.utils.Utils;

import java.io.File;

public class ImgTextFragment extends CustomFragment {
	private static final String MERCHID = "merchId";
	private static final String HELP_URL_FORMAT = URLConstants.OPENAPI;
	public static final String TAG = "ImgTextFragment";
	private String merchId;
	private WebView mWebView;
	private String strURL;

	WebViewWithProgress mWebViewWithProgress;
	ScrollView scrollView;

	/**
	 * Stores the id under the merchId key so that initView can read it back after the fragment is
	 * created.
	 */
	public static ImgTextFragment newInstance(String merchId) {
		ImgTextFragment listFragment = new ImgTextFragment();
		Bundle bundle = new Bundle();
		bundle.putString(MERCHID, merchId);
		listFragment.setArguments(bundle);
		return listFragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_webview;
	}

	@Override
	protected void initView(View rootView) {
		ButterKnife.bind(this, rootView);
		initView();

		merchId = getArguments().getString(MERCHID);
		Log.i("result", "merchId:" + merchId);
		// The id is appended to the detail base address. onRefresh later uses the result as a
		// format string, with the app version name as its only argument.
		strURL = URLConstants.IMAGE_TEXT_DETAIL + merchId;

		mWebView = mWebViewWithProgress.getWebView();
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true); // 支持JavaScript脚本
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setBuiltInZoomControls(true);

		onRefresh();
	}

	private void initView() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		mWebViewWithProgress = (WebViewWithProgress) findViewById(R.id.webview_progress);
	}

	private void onRefresh() {
		// Nothing is loaded when the network check returns zero, so the page stays blank offline.
		if (Utils.checkNetworkInfo(mContext) != 0) {
			// The current time is passed as the cutoff, so every cached file or folder last
			// modified before this call is deleted.
			clearCacheFolder(mContext.getCacheDir(), System.currentTimeMillis());
			mWebView.clearCache(true);
			if (TextUtils.isEmpty(strURL)) {
				mWebView.loadUrl(String.format(HELP_URL_FORMAT,
						Utils.getVersionName(mContext)));
			} else {
				mWebView.loadUrl(String.format(strURL,
						Utils.getVersionName(mContext)));
			}
		}
	}

	/**
	 * Walks dir depth-first, emptying each subfolder before testing the subfolder itself, and
	 * returns how many entries were deleted. A null or non-directory argument returns 0.
	 */
	private int clearCacheFolder(File dir, long numDays) {
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, numDays);
					}
					if (child.lastModified() < numDays) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	@Override
	public String getSimpleName() {
		return TAG;
	}

	@Override
	public View getScrollableView() {
		return scrollView;
	}
}
