/*
 * Shows one web page in a WebView, chosen by the "type" intent extra. Three types load fixed rule
 * pages under URLConstants.OPENAPI with fixed titles. The fourth type builds a supplier detail URL
 * from the "id" extra and takes its title from the "title" extra. initView sets up the progress
 * bar and the WebView client before initData loads the page. Links starting with "http" load in
 * the same WebView, and other schemes are handed to the system as VIEW intents.
 */
package com.lanrolor.base.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lanrolor.base.http.URLConstants;
import com.lanrolor.base.R;
import com.lanrolor.base.app.BaseActivity;

public class H5Activity extends BaseActivity {
    private WebView webView;
    ProgressBar bar;
    /**
     * These values must match the string literals in the initData switch. BHB holds "Cardetail",
     * not its own name.
     */
    public static final String BaiTiao = "BaiTiao";
    public static final String BHB = "Cardetail";
    public static final String MEMBER = "member";
    public static final String ShopDetail = "ShopDetail";
    private String url_BHB = URLConstants.OPENAPI + "/wap/doc/bhbrule.jsp";
    private String url_MEMBER = URLConstants.OPENAPI + "/wap/doc/pointrule.jsp";
    private String url_BaiTiao = URLConstants.OPENAPI + "/wap/doc/aboutlouscredit.jsp";
    /**
     * The id is appended directly, so an id of "42" loads ".../wap/supplier/info/42".
     */
    private String url_ShopDetail = URLConstants.OPENAPI + "/wap/supplier/info/";
    String type_value;
    String pid;
    String uid;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initView(View rootView) {
        initview();
        initData();
    }

    @Override
    public String getSimpleName() {
        return null;
    }

    private void initview() {
        // The extra must be present, because initData switches on it and a switch on a null String
        // throws NullPointerException.
        type_value = getIntent().getStringExtra("type");
        bar = (ProgressBar) findViewById(R.id.myProgressBar);
        webView = (WebView) findViewById(R.id.webview);
        // The client is installed before initData loads a URL, so link handling applies from the
        // first page.
        setWebView();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again if it is hidden and
                // sets the progress, so each new navigation brings the bar back.
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private void initData() {
        // An unknown type loads nothing and leaves the view blank, although the activity stays
        // open.
        switch (type_value) {
            case "Cardetail":
                setTitle("百合币使用规则");
                webView.loadUrl(url_BHB);
                break;
            case "member":
                //关于会员
                setTitle("积分使用规则");
                webView.loadUrl(url_MEMBER);
                break;
            case "ShopDetail":
                //商城详情
                String title = getIntent().getStringExtra("title");
                setTitle(title);
                // A missing id becomes the text "null" through string concatenation.
                String id = getIntent().getStringExtra("id");
                webView.loadUrl(url_ShopDetail + id);
                break;
            case "BaiTiao":
                setTitle("白条说明");
                webView.loadUrl(url_BaiTiao);
                break;
            default:
                break;
        }
    }

    private void setWebView() {
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Non-http schemes are handed to the system
            if (!url.startsWith("http")) {
                Intent i = new Intent("android.intent.action.VIEW");
                i.setData(Uri.parse(url));
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector leaves the intent to be resolved only by its
                // data URI and the browsable category.
                i.setComponent(null);
                i.setSelector(null);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                view.loadUrl(url);
            }
            // Returning true stops the WebView's own loading, which is why http URLs are loaded
            // explicitly above.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            CookieManager cookieManagerAll = CookieManager.getInstance();
            cookieManagerAll.getCookie(url);

            super.onPageFinished(view, url);
        }

    }

}
