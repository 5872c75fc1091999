/*
 * Shows one event's details, loaded by the id passed through start(), and lets a logged-in user
 * with order rights pick a booking quantity. initView sets things up in a fixed order: views are
 * bound before the image height is set, the image fetcher is built before any response can use it,
 * and the id is read before the web page URL and the info request are built from it. The info
 * response replaces mEventBean, and refreshEventInfo then fills the views, starts the countdown
 * and decides whether the buy button is enabled. The quantity dialog later reads that same bean
 * and passes it on to BookOrderActivity.
 */
package com.lanrolor.base.activity.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrolor.base.http.URLConstants;
import com.lanrolor.base.R;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.event.EventBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.base.view.NumberBoxDialog;
import com.lanrolor.cache.HttpImageFetcher;
import com.lanrolor.cache.ImageCache;
import com.lanrolor.ui.WebViewWithProgress;
import com.lanrolor.utils.Counter;
import com.lanrolor.utils.DataUtils;
import com.lanrolor.utils.DateTimeUtils;
import com.lanrolor.utils.ScreenUtils;
import com.lanrolor.utils.StringUtils;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.utils.Utils;

import java.io.File;

/**
 * 社员活动
 *
 */
public class EventDetailActivity extends BaseActivity {

	private final String TAG = "EventDetailActivity";
	private final static String EVENT_ID = "id";

	@Override
	public String getSimpleName() {
		return TAG;
	}

	/**
	 * The id goes in under EVENT_ID, which initView reads back with getStringExtra.
	 */
	public static void start(Activity activity, String eventId) {
		Intent intent = new Intent(activity, EventDetailActivity.class);
		intent.putExtra(EVENT_ID, eventId);
		activity.startActivity(intent);
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_event_detail;
	}

	private String eventId;

	@Override
	protected void initView(View rootView) {
		ButterKnife.bind(this);
		// 加载提示窗口
		SysAlertDialog.showLoadingDialog(this, "数据加载中...");

		initView();
		initImageFetcher();
		setImageHeight();
		mEventBean = new EventBean();
		eventId = (String) getIntent().getStringExtra(EVENT_ID);
		setTitle("活动详情");
		webImageText();
		initHttpData();
		// This must come after initHttpData, because mGetInfos is created there.
		mGetInfos.getGroupShoppingInfoByID(eventId);
	}
	WebViewWithProgress mWebViewWithProgress;
	private WebView mWebView;
	/**
	 * Set in webImageText to the detail page base plus eventId; onRefresh loads nothing while it
	 * is empty.
	 */
	String url = "";
	/**
	 * 图文详情
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void webImageText() {
		mWebViewWithProgress = (WebViewWithProgress) findViewById(R.id.wvWebsiteInterface);
		mWebView = mWebViewWithProgress.getWebView();
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 本地没有缓存才从网络获取
		mWebView.setWebViewClient(new MyWebViewClient());

		url = URLConstants.GROUP_IMAGE_TEXT_DETAIL + eventId;

		onRefresh();
	}

	private void onRefresh() {
		// Nothing happens when checkNetworkInfo returns 0. Otherwise the app cache folder and the
		// WebView cache are cleared, so the page below is fetched again rather than served from
		// the cache mode set above.
		if (Utils.checkNetworkInfo(this) != 0) {

			clearCacheFolder(this.getCacheDir(), System.currentTimeMillis());
			mWebView.clearCache(true);// 清除本地缓存
			if (!TextUtils.isEmpty(url)) {
				mWebView.loadUrl(url);
			}
		}
	}
	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads the link in this same WebView; returning true tells the WebView the app has
			// handled the navigation.
			view.loadUrl(url);// 当点击链接时,希望覆盖而不是打开新窗口
			return true; // 返回true,
		}
	}
	/**
	 * Recursive. It first clears each subfolder, then deletes any entry whose lastModified is
	 * earlier than numDays, and returns how many deletions succeeded. Here it is called with the
	 * current time, so any entry last modified before the call is removed. Exceptions are only
	 * printed, and the count found so far is returned.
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
	private HttpImageFetcher m_imageThumbnail;
	FrameLayout mLayoutImage;
	ImageView mIvImg;
	TextView mEtEventName;
	TextView mEtUnitPrice;
	TextView mEtDeposit;
	TextView mEtMaxNumber;
	TextView mEtMinNumber;
	TextView mEtMinBuyNumber;
	TextView mEtMaxBuyNumber;
	TextView mEtvUnit;
	TextView mEtvStartTime;
	TextView mEtvEndTime;
	TextView mEtDescription;
	LinearLayout mLlOrderInfo;
	TextView mTvUnitPrice;
	TextView mTvOrderNumber;
	TextView mTvCountDown;
	TextView mTvDeposit;
	/**
	 * 初始化界面控件
	 */
	private void initView(){
		mLayoutImage = (FrameLayout) findViewById(R.id.layout_image);
		mIvImg = (ImageView) findViewById(R.id.iv_img);
		mEtEventName = (TextView) findViewById(R.id.et_event_name);
		mEtUnitPrice = (TextView) findViewById(R.id.et_unit_price);
		mEtDeposit = (TextView) findViewById(R.id.et_deposit);
		mEtMaxNumber = (TextView) findViewById(R.id.et_max_number);
		mEtMinNumber = (TextView) findViewById(R.id.et_min_number);
		mEtMinBuyNumber = (TextView) findViewById(R.id.et_min_buy_number);
		mEtMaxBuyNumber = (TextView) findViewById(R.id.et_max_buy_number);


		mLlOrderInfo = (LinearLayout) findViewById(R.id.ll_order_info);
		mTvUnitPrice = (TextView) findViewById(R.id.tv_unit_price);
		mTvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
		mTvCountDown = (TextView) findViewById(R.id.tv_countdown);
		mTvDeposit = (TextView) findViewById(R.id.tv_deposit);

		mEtvUnit = (TextView) findViewById(R.id.etv_unit);
		mEtvStartTime = (TextView) findViewById(R.id.etv_start_time);
		mEtvEndTime = (TextView) findViewById(R.id.etv_end_time);

		mEtDescription = (TextView) findViewById(R.id.et_description);
		mTvDetailsTips = (TextView) findViewById(R.id.tv_details_tips);

		mTvBuying = (TextView) findViewById(R.id.tv_buying);

		mTvBuying.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBuyingClick();
			}
		});
		findViewById(R.id.tv_order_list).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventDetailOrderListActivity.start(EventDetailActivity.this,eventId);
			}
		});

	}
	/**
	 * Needs mLayoutImage from initView() and a LinearLayout parent. For example, a screen width of
	 * 1080 gives 1080 * 1 / 3 = 360 and (int)(360.5f) = 360 pixels.
	 */
	public void setImageHeight() {
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mLayoutImage
				.getLayoutParams(); // 取图片容器当前的布局参数
		// 图片高度为屏幕宽度的三分之一
		linearParams.height = (int) (ScreenUtils.getScreenWidth(this) * 1 / 3 + 0.5f);

		mLayoutImage.setLayoutParams(linearParams); // 使设置好的布局参数应用到图片容器
	}

	private GetNewInfos mGetInfos;
	private OnHttpRequestCallback httpRequestCallback;
	TextView mTvBuying;
	TextView mTvDetailsTips;
	/**
	 * 点击预定
	 */
	public void onBuyingClick() {
		if (!UserUtils.getInstance().userIsLogin(this)) {
			return;
		}
		// An orders value of 0 means the user lacks order rights. The dialog opens only when
		// refreshEventInfo has enabled the button.
		if(AppConfig.getInstance().getOrders() == 0){
			toast("你没有该权限，请联系管理员");
			return;
		}
		if(mTvBuying.isEnabled()){
			showCourseDescInputDialog();
		}
	}
	/**
	 * The countdown started by refreshEventInfo; onDestroy cancels it.
	 */
	private Counter counter;
	private void showCourseDescInputDialog() {
		// A null minimum order number means the event info has not loaded. The dialog would
		// otherwise parse it with Integer.valueOf.
		if(mEventBean.getMinOrderNum() == null){
			SysAlertDialog.showAutoHideDialog(this,"",
					"请检查网络或重新刷新！", 0);
			return;
		}
		// The dialog is built only once while it is shown. The dismiss listener clears it, so the
		// next open builds it again with the bean's current min and max.
		if (m_inputBoxDialog == null) {
			m_inputBoxDialog = new NumberBoxDialog(this,
					mEventBean.getMinOrderNum() + "", inputBoxClickListener);
			m_inputBoxDialog.setMinNum(Integer.valueOf(mEventBean.getMinOrderNum()));
			m_inputBoxDialog.setMaxNum(Integer.valueOf(mEventBean.getMaxOrderNum()));
			m_inputBoxDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {

							m_inputBoxDialog = null;
							// Resets the key state that is set to true after show().
							AppConfig.getInstance().setKeyState(false);
						}
					});
		}
		m_inputBoxDialog.setHint(mEventBean.getMinOrderNum() + "");
		m_inputBoxDialog.setTitle("预定数量");
		m_inputBoxDialog.setPositiveText("确定");

		// For example, a minimum of 2, a maximum of 10 and a unit name u give the note with "2u"
		// and "10u".
		m_inputBoxDialog.setTipsText("注：预定数量不能低于"+mEventBean.getMinOrderNum()
				+mEventBean.getUnitName()+",不能多于"
				+mEventBean.getMaxOrderNum()+mEventBean.getUnitName());

		m_inputBoxDialog.show();
		AppConfig.getInstance().setKeyState(true);
	}

	private NumberBoxDialog m_inputBoxDialog;
	private NumberBoxDialog.OnPublicInputBoxClickListener inputBoxClickListener = new NumberBoxDialog.OnPublicInputBoxClickListener() {

		@Override
		public void inputTextContent(EditText editText) {
			String content = editText.getText().toString();
			// An entry of exactly "0" is replaced by the minimum order number before it is stored
			// as the book quantity on the shared bean.
			if (TextUtils.equals(content,"0")) {
				content = mEventBean.getMinOrderNum();
			}
			if(content.startsWith("0")){
				int id = content.indexOf("0");
				content = content.substring(id, content.length());
			}

			mEventBean.setBookNum(content);
			BookOrderActivity.start(EventDetailActivity. this, mEventBean);
		}
	};

	/**
	 * Both objects are created lazily and can be reused, and initlize binds the callback to the
	 * request helper. Every callback path cancels the loading dialog. Only the
	 * "groupShoppingInfo4Restaurant" status replaces mEventBean and refreshes the views.
	 */
	private void initHttpData() {
		if (httpRequestCallback == null) {
			httpRequestCallback = new OnHttpRequestCallback() {
				@Override
				public void onSuccess(String statusCode, Object obj) {
					SysAlertDialog.cancelLoadingDialog();

					if(statusCode.equals("groupShoppingInfo4Restaurant")){
						mEventBean = (EventBean) obj;
						refreshEventInfo();
					}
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
		if (mGetInfos == null) {
			mGetInfos = new GetNewInfos();
		}
		mGetInfos.initlize(this, httpRequestCallback);
	}
	/**
	 * Starts as an empty EventBean so the dialog guard can run before a response arrives; a
	 * successful response replaces it.
	 */
	private EventBean mEventBean;
	private void refreshEventInfo(){
		mLlOrderInfo.setVisibility(View.VISIBLE);
		mTvCountDown.setVisibility(View.VISIBLE);
		mTvDeposit.setText("定金:￥"+ DataUtils.getDecimal(mEventBean.getPrePay()));

		mTvUnitPrice.setText("￥"+DataUtils.getDecimal(mEventBean.getPrice()) + "/" + mEventBean.getBalUnitName());
		mTvOrderNumber.setText("已有" +mEventBean.getPersonNum()
				+ "人定购"+ mEventBean.getOrderNum() +mEventBean.getUnitName());

		String countDown = mEventBean.getCountdown();

		// Step "over", or a countdown of "0" or empty, shows the ended text. Otherwise a numeric
		// countdown in seconds starts a timer: "90" gives 90000 ms, ticking every 1000 ms. A
		// non-numeric value starts no timer and leaves the text unchanged.
		if(TextUtils.equals(mEventBean.getStep() ,"over")){
			// 已结束
			mTvCountDown.setText("已结束");
		}else{

			if(TextUtils.equals(countDown,"0") || TextUtils.isEmpty(countDown)){
				// 已结束
				mTvCountDown.setText("已结束");
			}else{
				if (!TextUtils.isEmpty(countDown) && !"".equals(countDown)) {
					if (StringUtils.isNumeric(countDown)) {
						long time = Long.valueOf(countDown);

						counter = new Counter(time * 1000, 1000);
						counter.setTvCountDown(mTvCountDown);
						counter.setTimeDownText(DateTimeUtils.secToTime(countDown));
						counter.start();// 倒计时循环
					}
				}
			}
		}

		String imgUrl = mEventBean.getHeadImgURL();
		if (!TextUtils.isEmpty(imgUrl)) {
			m_imageThumbnail.loadImage(imgUrl, mIvImg);
		}
		mEtEventName.setText( mEventBean.getTitle());
		mEtUnitPrice.setText( mEventBean.getPrice());
		mEtvUnit.setText( mEventBean.getUnitName());

		mEtvStartTime.setText( mEventBean.getStartTime());
		mEtvEndTime.setText( mEventBean.getEndTime());

		mEtMaxNumber.setText( mEventBean.getLimitNum()+mEventBean.getUnitName());
		mEtMinNumber.setText( mEventBean.getMinNum()+mEventBean.getUnitName());
		mEtMinBuyNumber.setText( mEventBean.getMinOrderNum()+mEventBean.getUnitName());
		mEtMaxBuyNumber.setText( mEventBean.getMaxOrderNum()+mEventBean.getUnitName());

		mEtDescription.setText( mEventBean.getDescript());

		String content = "";
		mTvDetailsTips.setVisibility(View.VISIBLE);
		// The button stays disabled unless the last branch below allows buying. Step "getready"
		// shows the start time. An empty countdown, a countdown at or below 0, or step "over"
		// shows the expired text. A full event, such as 50 ordered against a limit of 50, shows
		// sold out. Only the remaining case hides the tip and enables buying.
		mTvBuying.setEnabled(false);
		if (TextUtils.equals(mEventBean.getStep() ,"getready")) {
			content = mEventBean.getStartTime()+"开始";
		} else if (TextUtils.isEmpty(countDown) || Long.parseLong(countDown) <= 0 || TextUtils.equals(mEventBean.getStep() , "over")) {
			content = "活动已过期";
		} else {
			boolean isAbled = Integer.parseInt(mEventBean.getOrderNum()) >= Integer.parseInt(mEventBean.getLimitNum());
			if(isAbled){
				content = "已售罄 商品下架啦";
			} else{
				mTvDetailsTips.setVisibility(View.GONE);
				mTvBuying.setEnabled(true);
			}
		}
		mTvDetailsTips.setText(content);
	}
	@Override
	protected void onDestroy() {
		// Cancelling stops the timer from updating mTvCountDown after the activity is destroyed.
		if (counter != null) {
			counter.cancel();
			counter = null;
		}
		super.onDestroy();
	}
	private void initImageFetcher() {
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				this, "http_photo_thumbnails");
		cacheParams.setMemCacheSizePercent(0.10f); // 设置占有内存大小的十分之一

		// Thumbnails are requested at 960x540, show img_def while loading, and use a memory cache
		// of a tenth of available memory under the cache name "http_photo_thumbnails".
		m_imageThumbnail = new HttpImageFetcher(this, 960, 540);
		m_imageThumbnail.setLoadingImage(R.drawable.img_def);
		m_imageThumbnail.addImageCache(this, cacheParams);
	}
}
