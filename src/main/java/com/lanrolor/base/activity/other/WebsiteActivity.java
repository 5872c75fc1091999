/*
 * Shows a web page in a WebView, from either a passed URL or an article-detail URL built from a
 * document ID. initView reads the extras and creates the HTTP helper with its callback. It then
 * loads the page with any "%s" replaced by the app version and, if asked, adds a collect button
 * and queries the current collect state. Link clicks go through urlReloading, which dials tel
 * links, turns a "goapp" JSON query parameter into a jump to a native page, and otherwise loads
 * the link in place. The back key walks WebView history before leaving, and leaving sets
 * RESULT_OK.
 */
package com.lanrolor.base.activity.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrolor.base.http.URLConstants;
import com.lanrolor.base.R;
import com.lanrolor.base.activity.event.EventDetailActivity;
import com.lanrolor.base.activity.event.GroupShoppingListActivity;
import com.lanrolor.base.activity.merch.MerchDetailActivity;
import com.lanrolor.base.activity.merch.MerchantActivity;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.ui.WebViewWithProgress;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.utils.Utils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页展示页面
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebsiteActivity extends BaseActivity {
	public static String TAG = "WebsiteActivity";
	public static final String NEED_UPDATE = "needUpdate";
	public static final String NEED_ADD = "m_isAdd";
	public static final String TITLE = "title";
	public static final String HTTP_URL = "httpURL";
	public static final String DOC_ID = "docId";
	/**
	 * 通过URL启动
	 *
	 * @param context
	 */
	public static void start(Context context, String title, String httpURL) {
		Intent mIntent = new Intent(context, WebsiteActivity.class);
		// Both start variants set this flag to true, so initView always calls onRefresh for pages
		// they open.
		mIntent.putExtra(NEED_UPDATE, true);
		mIntent.putExtra(TITLE, title);
		mIntent.putExtra(HTTP_URL, httpURL);
		context.startActivity(mIntent);
	}
	/**
	 * 通过文档ID启动
	 * @param context
	 * @param title
	 * @param docId 文档ID
	 * @param m_isAdd 是否增加收藏功能
	 */
	public static void start(Activity context, String title, String docId ,boolean m_isAdd) {
		Intent mIntent = new Intent(context, WebsiteActivity.class);
		mIntent.putExtra(NEED_UPDATE, true);
		mIntent.putExtra(TITLE, title);
		mIntent.putExtra(DOC_ID, docId);
		mIntent.putExtra(NEED_ADD, m_isAdd);
		context.startActivityForResult(mIntent, 121);
	}

	// 帮助页的格式
	private static final String HELP_URL_FORMAT = URLConstants.OPENAPI;
	private WebView mWebView;
	WebViewWithProgress mWebViewWithProgress;
	private String m_strActivityName;
	
	private boolean m_bUpdate = false;
	private boolean m_isAdd = false;
	private String docId;
	private String strURL;
	/**
	 * Compared with the "page" field of the goapp JSON in urlReloading.
	 */
	public final String TYPE_COMP = "comp";
	public final String TYPE_MERCHINFO = "merchInfo";
	public final String TYPE_GROUPINFO = "groupInfo";
	public final String TYPE_GROUPLIST = "groupList";
	private TextView mTvCollect;
	/**
	 * Last collect state reported by the server; it is updated only in the HTTP callback.
	 */
	boolean isCollect =  false;
	private GetNewInfos mGetInfos;
	
	/**
	 * Replaces the title from the extras with the loaded document's own title whenever the page
	 * reports one.
	 */
	WebChromeClient wvcc = new WebChromeClient() {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			Log.d("ANDROID_LAB","TITLE=" + title);
			WebsiteActivity.this.setTitle(title);
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_website;
	}

	@Override
	protected void initView(View rootView) {
		ButterKnife.bind(this);
		Intent intent = getIntent();
		m_bUpdate = intent.getBooleanExtra("needUpdate", false);
		m_isAdd = intent.getBooleanExtra(NEED_ADD, false);
		docId = intent.getStringExtra(DOC_ID);		
		strURL = intent.getStringExtra(HTTP_URL);
		// Without a URL, docId is appended to the article-detail base; a null docId is appended as
		// the text "null".
		if(TextUtils.isEmpty(strURL)){
			strURL = URLConstants.ARTICLE_DETAIL+docId;
		}

		m_strActivityName = intent.getStringExtra("title");
		if (!TextUtils.isEmpty(m_strActivityName))
			setTitle(m_strActivityName);
		
		// Must run before the collect block below, because it creates mGetInfos, which isCollect
		// is called on.
		initHttpData();
		
		mWebViewWithProgress = (WebViewWithProgress) findViewById(R.id.wvWebsiteInterface);
		mWebView = mWebViewWithProgress.getWebView();
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// Downloads are handed off as an ACTION_VIEW intent, so another app fetches the file
		// instead of the WebView.
		mWebView.setDownloadListener(new DownloadListener() {  
	        @Override  
	        public void onDownloadStart(String url, String userAgent,  
	                String contentDisposition, String mimetype, long contentLength) {  
	            Uri uri = Uri.parse(url);  
	            Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
	            startActivity(intent);  
	        }  
	    }); 
		if (TextUtils.isEmpty(strURL))
			mWebView.loadUrl(String.format(HELP_URL_FORMAT, Utils.getVersionName(this)));
		else
			mWebView.loadUrl(strURL.replace("%s", Utils.getVersionName(this)));
		
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK serves a cached copy even if it is stale; onRefresh clears the
		// caches first when the network is up.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		mWebView.setWebChromeClient(wvcc);
		webSettings.setBuiltInZoomControls(true);
		if (m_bUpdate)
			onRefresh();
		mWebView.setWebViewClient(new MyWebViewClient());
		
		if(m_isAdd){
			mTvCollect = setRightImage(R.drawable.icon_collect_w_c);
			mTvCollect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addCollect();
				}
			});
			// The answer arrives in onSuccess with status "isCollect" and sets the icon without a
			// toast.
			mGetInfos.isCollect("doc", docId);
		}
	}
	
	/**
	 * Requires a logged-in user; the loading dialog shown here is dismissed by every callback
	 * path, whether success, failure or error.
	 */
	public void addCollect() {
        if (! UserUtils.getInstance().userIsLogin()) {
            toast("请先登录!");
        } else {
            SysAlertDialog.showLoadingDialog(this, "");
            mGetInfos.docCollectToggle(docId);
        }
	}


	/**
	 * Always returns true, so the WebView never navigates on its own; plain links are reloaded
	 * through view.loadUrl. For example, goapp={"page":"comp","compId":"7","compName":"A"} opens
	 * MerchantActivity with id "7" and name "A".
	 */
	private boolean urlReloading(WebView view, String url) {
		if(url.startsWith("tel:")){
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			startActivity(intent);
		}else{
			Uri uri = Uri.parse(url);
			String param = uri.getQueryParameter("goapp");
			// An unknown page value or unparsable JSON opens nothing, and the current page stays
			// as it is because loadUrl is not called.
			if(!TextUtils.isEmpty(param)){
				JSONObject jsonParam;
				try {
					jsonParam = new JSONObject(param);
					Log.i("result", "++"+jsonParam);
				    String page = jsonParam.optString("page");
				    if(TextUtils.equals(TYPE_GROUPLIST, page)){
				    	GroupShoppingListActivity.start(this);
				    }else if (TextUtils.equals(TYPE_GROUPINFO, page)) {
				    	String groupId = jsonParam.optString("groupId");
				    	EventDetailActivity.start(this, groupId);
				    }else if (TextUtils.equals(TYPE_COMP, page)) {
				    	String compId = jsonParam.optString("compId");
				    	String compName = jsonParam.optString("compName");
				    	MerchantActivity.startMerchant(this, 0, compId,compName);
					}else if (TextUtils.equals(TYPE_MERCHINFO, page)) {
						String merchId = jsonParam.optString("merchId");
						String merchName = jsonParam.optString("merchName");
						MerchDetailActivity.start(this, merchId, merchName);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}				   
				getWebData(param);
			}else{
				view.loadUrl(url);
			}
		}
		return true;
	}
	private void getWebData(String param) {
	}
	
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return urlReloading(view, url);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Passes pause and resume on to the WebView; the null check covers calls made before
		// initView has found it.
		if (mWebView != null)
			mWebView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mWebView != null)
			mWebView.onResume();
	}

	/**
	 * Runs only when checkNetworkInfo returns non-zero. It deletes old files in the app cache
	 * folder, clears the WebView cache and loads the page again.
	 */
	private void onRefresh() {
		if (Utils.checkNetworkInfo(this) != 0) {
			// Passing the current time as the cut-off means every file last modified before now is
			// deleted.
			clearCacheFolder(getCacheDir(), System.currentTimeMillis());
			mWebView.clearCache(true);
			if (TextUtils.isEmpty(strURL))
			mWebView.loadUrl(String.format(HELP_URL_FORMAT, Utils.getVersionName(this)));
			else
				mWebView.loadUrl(strURL.replace("%s", Utils.getVersionName(this)));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		// Back first steps through the WebView's history and leaves the page only when there is
		// nothing to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			bRet = true;
		} else
			bRet = super.onKeyDown(keyCode, event);
		return bRet;
	}
	
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	/**
	 * Recurses into subdirectories first, so a folder can be emptied before its own delete is
	 * tried. numDays is compared directly with lastModified, a millisecond timestamp. If listFiles
	 * returns null, the exception is caught and the count so far is returned.
	 */
	private int clearCacheFolder(File dir, long numDays) {
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					if (child.isDirectory())
						deletedFiles += clearCacheFolder(child, numDays);
					if (child.lastModified() < numDays) {
						if (child.delete())
							deletedFiles++;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}
	
	private OnHttpRequestCallback httpRequestCallback;
	private void initHttpData() {
		// The callback and helper are created once and reused, while initlize runs again on every
		// call.
		if (httpRequestCallback == null) {
			httpRequestCallback = new OnHttpRequestCallback() {

				@Override
				public void onSuccess(String statusCode, Object obj) {
					SysAlertDialog.cancelLoadingDialog();
					if(TextUtils.equals("isCollect", statusCode)||
							TextUtils.equals("docCollectToggle", statusCode)){
						// Boolean.parseBoolean gives true only for the text "true" in any case;
						// any other value means not collected.
						isCollect = Boolean.parseBoolean(obj.toString());
						if(isCollect){
							setRightImage(R.drawable.icon_collect_w_c);
							// The toast appears only after a toggle, not after the initial state
							// query.
							if(TextUtils.equals("docCollectToggle", statusCode)){
								toast("收藏成功");
							}
						}else {
							setRightImage(R.drawable.icon_collect_w_n);
							if(TextUtils.equals("docCollectToggle", statusCode)){
								toast("已取消收藏");
							}
						}						
					}
					
				}

				@Override
				public void onFailure(String statusCode, Object obj) {
					SysAlertDialog.cancelLoadingDialog();
				}

				@Override
				public void onError(String statusCode, Object obj) {
					SysAlertDialog.cancelLoadingDialog();
				}
			};
		}
		if (mGetInfos == null) {
			mGetInfos = new GetNewInfos();
		}
		mGetInfos.initlize(this, httpRequestCallback);
	}
	
	@Override
	public String getSimpleName() {
		return TAG;
	}
}
