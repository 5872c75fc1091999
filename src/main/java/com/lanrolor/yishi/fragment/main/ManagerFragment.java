/*
 * Shows a web page in a progress-bar web view, loading a URL format with the app version name as
 * its argument. initView binds the view, sets up the request helper, reports the user id when
 * logged in, configures the web view and then loads. A successful request swaps in a new URL and
 * reloads. Failures and errors only dismiss the loading dialog and toast the message.
 */
package com.lanrolor.yishi.fragment.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanrolor.base.http.URLConstants;
import com.lanrolor.base.app.BaseFragment;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.ui.WebViewWithProgress;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.utils.Utils;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.http.GetNewInfos;

@SuppressLint("SetJavaScriptEnabled")
public class ManagerFragment extends BaseFragment{
	
	private static final String TAG="ManagerFragment";
	public static final String HTTP_URL ="httpURL";
	public static final String TITLE ="title";
	public static final String NEED_UPDATE ="needUpdate";
	private String m_strActivityName;
	private static final String HELP_URL_FORMAT=URLConstants.USER_REPORT;
	private String strURL;
	private WebView mWebView;
	@Bind(R.id.wvWebsiteInterface)
	WebViewWithProgress mWebViewWithProgress;
	private OnHttpRequestCallback httpRequestCallback;
	private GetNewInfos mGetInfos;
	private boolean m_bUpdate=true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_manager;
	}

	@Override
	protected void initView(View rootView) {
		// Binding must come first, because mWebViewWithProgress stays null until here and the web
		// view is read from it below.
		ButterKnife.bind(this,rootView);
		// initHttpData creates mGetInfos, so it has to run before reportUserId or that call would
		// reach a null field.
		initHttpData();
		if(UserUtils.getInstance().userIsLogin())
			mGetInfos.reportUserId();
		if (!TextUtils.isEmpty(m_strActivityName))
			setTitle(m_strActivityName);
		mWebView=mWebViewWithProgress.getWebView();
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Downloads are not handled in the web view; the link goes to an ACTION_VIEW intent for
        // whichever app takes it.
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // hand downloads over to an external app
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
           }
        });
        
        WebSettings webSettings=mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(webSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setBuiltInZoomControls(true);
		if(m_bUpdate)			
			onRefresh();		
		}
	
	/**
	 * Does nothing when checkNetworkInfo returns 0. Otherwise it clears the cache and loads strURL
	 * if set, or else HELP_URL_FORMAT, with the version name as the format argument.
	 */
	private void onRefresh() {
		if(Utils.checkNetworkInfo(mContext)==0) {
			return;
		}
		mWebView.clearCache(true);
		if(TextUtils.isEmpty(strURL)){			
			mWebView.loadUrl(String.format(HELP_URL_FORMAT,Utils.getVersionName(mContext)));
		}
		else {
			mWebView.loadUrl(String.format(strURL, Utils.getVersionName(mContext)));
		}
	}
	
	private void initHttpData() {
		if (httpRequestCallback==null) {
			httpRequestCallback=new OnHttpRequestCallback() {
				
				@Override
				public void onSuccess(String statusCode, Object obj) {
					SysAlertDialog.cancelLoadingDialog();
					// Percent signs in the response are doubled so the later String.format keeps
					// them literal; a returned a%20b becomes a%%20b and formats back to a%20b, and
					// only specifiers already in HELP_URL_FORMAT take the version name.
					strURL =HELP_URL_FORMAT+obj.toString().replace("%", "%%");
					onRefresh();
				}
				
				@Override
				public void onFailure(String statusCode, Object obj) {
					SysAlertDialog.cancelLoadingDialog();
					toast(obj.toString());
				}
				
				@Override
				public void onError(String statusCode, Object obj) {
					SysAlertDialog.cancelLoadingDialog();
					toast(obj.toString());
				}
			};
		}
		if(mGetInfos==null)
			mGetInfos=new GetNewInfos();
		mGetInfos.initlize(mContext, httpRequestCallback);
	}

	@Override
	public String getSimpleName() {
		return TAG;
	}

}
