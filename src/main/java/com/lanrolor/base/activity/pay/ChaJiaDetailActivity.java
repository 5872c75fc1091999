/*
 * Loads one order's detail for the order id passed in the launching intent, fills the screen from
 * the reply, and lists the goods of the first express entry. The flow runs one way: initView binds
 * widgets, initHttpData builds one shared callback, and initLoadData asks GetNewInfos for the
 * detail, with the refresh button and the retry hint reusing that same request. Every server reply
 * comes back through that callback and is routed by its status-code string. The payOrderDetail
 * field is empty until the first successful load, and the pay and call buttons read it and do
 * nothing while it is null. Confirming receipt, triggered by a result for request code 303, and
 * pressing back both close the screen with RESULT_OK.
 */
package com.lanrolor.base.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrolor.base.R;
import com.lanrolor.base.activity.CashierActivity;
import com.lanrolor.base.activity.order.LogisticsDetailActivity;
import com.lanrolor.base.adapter.merch.MerchAdapter;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.order.MemberOrderExpressBean;
import com.lanrolor.base.bean.pay.ChaJiaDetailBean;
import com.lanrolor.base.bean.pay.ChaJiaDetailChild1;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.SysAlertDialog;

import java.util.ArrayList;

public class ChaJiaDetailActivity extends BaseActivity {
	public static final String TAG = "ChaJiaDetailActivity";
	public static final String ORDER_ID = "orderId";
	public static final String HASPAYORDER = "hasPayOrder";
	public static final String STEP = "step";

	TextView mTvOrderNo;
	TextView txt_chajia;
	TextView txt_transport_no;
	TextView txt_transport_way;
	TextView txt_transport_msg;
	LinearLayout lin_transport_no;
	TextView txt_real_money;
	TextView tv_operate0;
	TextView tv_can_use_bhb;

	TextView mTvOrderPrice;
	TextView mTvOrderTime;
	TextView txt_bhb_key;

	TextView mTvReceipt;
	TextView mTvAddress;
	TextView tv_operate1;
	ListView mListview;

	LinearLayout mLlListLoading;
	TextView mTvListInfoHint;
	LinearLayout lin_bottom;

	private GetNewInfos mGetInfos;
	private OnHttpRequestCallback httpRequestCallback;
	private String orderId;
	private String mStep;
	/**
	 * Express info passed in by start; the logistics link uses it, and so does the receipt
	 * confirmation in onActivityResult.
	 */
	MemberOrderExpressBean info;
	private String payWay;

	private String tomaster;
	private boolean isBaiTiao;
	MerchAdapter adapter;
	/**
	 * Stays null until an "orderDetailMore" reply arrives and is replaced on every reload; click
	 * handlers must null-check it.
	 */
	ChaJiaDetailBean payOrderDetail;

	/**
	 * Launches for result with request code 301; the express bean must be Serializable to travel
	 * as the "expinfo" extra.
	 */
	public static void start(Activity activity, String orderId, MemberOrderExpressBean info) {
		Intent intent = new Intent(activity, ChaJiaDetailActivity.class);
		intent.putExtra(ORDER_ID, orderId);
		intent.putExtra("expinfo", info);
		activity.startActivityForResult(intent, 301);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_chajia_detail;
	}

	@Override
	protected void initView(View rootView) {
		// initView must run before initHttpData and initLoadData: the callback and initLoadData
		// use the loading and hint views it looks up.
		ButterKnife.bind(this);
		initView();

		orderId = getIntent().getStringExtra(ORDER_ID);
		info = (MemberOrderExpressBean) getIntent().getSerializableExtra("expinfo");
		setTitle(getString(R.string.order_detail));
		// Must come before initLoadData, because initLoadData silently does nothing while
		// mGetInfos is null.
		initHttpData();
		// The adapter is created before the first load because the success callback clears and
		// fills it.
		adapter = new MerchAdapter(this);
		mListview.setAdapter(adapter);
		initLoadData();

		setRightText("刷新").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initLoadData();
			}
		});
	}

	private void initView() {
		mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
		mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
		// After a failed load the hint turns into a retry button that repeats the detail request.
		mTvListInfoHint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChaJiaDetailActivity.this.initLoadData();
			}
		});
		mTvOrderNo = (TextView) findViewById(R.id.tv_order_no);
		txt_chajia = (TextView) findViewById(R.id.txt_chajia);
		txt_transport_no = (TextView) findViewById(R.id.txt_transport_no);
		txt_transport_way = (TextView) findViewById(R.id.txt_transport_way);
		txt_transport_msg = (TextView) findViewById(R.id.txt_transport_msg);
		lin_transport_no = (LinearLayout) findViewById(R.id.lin_transport_no);

		txt_real_money = (TextView) findViewById(R.id.txt_real_money);
		tv_operate0 = (TextView) findViewById(R.id.tv_operate0);
		tv_can_use_bhb = (TextView) findViewById(R.id.tv_can_use_bhb);
		mTvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
		mTvOrderTime = (TextView) findViewById(R.id.tv_order_time);
		txt_bhb_key = (TextView) findViewById(R.id.txt_bhb_key);
		mTvReceipt = (TextView) findViewById(R.id.tv_receipt);
		mTvAddress = (TextView) findViewById(R.id.tv_address);
		tv_operate1 = (TextView) findViewById(R.id.tv_operate1);

		mListview = (ListView) findViewById(R.id.listview);
		lin_bottom = (LinearLayout) findViewById(R.id.lin_bottom);

		txt_transport_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (info != null) {
					LogisticsDetailActivity.starter(ChaJiaDetailActivity.this, info);
				}
			}
		});
		tv_operate1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A getOrders() value of 0 blocks payment with a toast, even when the detail has
				// loaded.
				if (AppConfig.getInstance().getOrders() == 0) {
					toast("你还没有该的权限，请联系管理员");
				} else if (payOrderDetail != null) {
					// Opens the cashier for the sub-order's total and order number, passing "0" as
					// the second argument, plus the support flags taken from the loaded detail.
					CashierActivity.start(ChaJiaDetailActivity.this, payOrderDetail.getSubOrder().getTotal(), "0",
							payOrderDetail.getSubOrder().getOrderNo(), payOrderDetail.getIsSupportLous(),
							payOrderDetail.getRestLousStatus(), payOrderDetail.getPlatform());
				}

			}
		});

		tv_operate0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for the supplier phone by company id; the answer arrives as "suppUserPhone"
				// in the shared callback.
				if (payOrderDetail != null)
					mGetInfos.SuppUserPhone(payOrderDetail.getCompid());
			}
		});

	}

	private void initLoadData() {
		mLlListLoading.setVisibility(View.VISIBLE);
		mTvListInfoHint.setVisibility(View.GONE);
		// When no user is logged in, no request is sent and the loading view stays visible.
		if (UserUtils.getInstance().userIsLogin()) {
			if (mGetInfos != null) {
				mGetInfos.orderDetailMore(orderId);
			}
		}
	}

	private void initHttpData() {
		if (httpRequestCallback == null) {
			httpRequestCallback = new OnHttpRequestCallback() {

				@Override
				public void onSuccess(String statusCode, Object obj) {
					SysAlertDialog.cancelLoadingDialog();
					mLlListLoading.setVisibility(View.GONE);
					mTvListInfoHint.setVisibility(View.GONE);
					if (statusCode.equals("orderDetailMore")) {
						// Clearing first stops a refresh from adding the goods a second time.
						adapter.clearAllItems();
						payOrderDetail = (ChaJiaDetailBean) obj;
						if (payOrderDetail != null) {
							mTvOrderNo.setText(payOrderDetail.getOrderNo());
							tv_can_use_bhb.setText(payOrderDetail.getBhbAmount());
							mTvOrderPrice.setText(payOrderDetail.getNeedPay() + "元");
							// Drops the last three characters of the creation time, so a
							// 19-character value shows as 16; the value needs at least three
							// characters or substring throws.
							mTvOrderTime.setText(payOrderDetail.getCreateTime().substring(0, payOrderDetail.getCreateTime().length() - 3));
							mTvReceipt.setText(payOrderDetail.getRecipient() + "\t\t\t" + payOrderDetail.getPhone());
							mTvAddress.setText(payOrderDetail.getAddress());
							txt_chajia.setText(payOrderDetail.getSubOrder().getTotal() + "元");
							// The two amounts are parsed and added as floats before "元" is
							// appended, so "10.5" and "2" show as "12.5元"; a non-numeric value
							// throws NumberFormatException.
							txt_real_money.setText(Float.parseFloat(payOrderDetail.getNeedPay()) + Float.parseFloat(payOrderDetail.getSubOrder().getTotal()) + "元");
							// An empty or null express list is shown as having no logistics
							// information.
							if (payOrderDetail.getExpList() == null || payOrderDetail.getExpList().size() == 0
									|| TextUtils.isEmpty(payOrderDetail.getExpList().get(0).getEname())) {
								// 无物流信息
								txt_transport_msg.setVisibility(View.GONE);
								// With no carrier name, the delivery way reads as seller delivery
								// and the tracking-number row is hidden.
								txt_transport_way.setText("卖家配送");
								lin_transport_no.setVisibility(View.GONE);
							} else {
								// 有物流信息
								txt_transport_no.setText(payOrderDetail.getExpList().get(0).getExpno());
								txt_transport_way.setText(payOrderDetail.getExpList().get(0).getEname());
							}

							ArrayList<ChaJiaDetailChild1> list = (ArrayList<ChaJiaDetailChild1>) payOrderDetail.getExpList();
							// With no express entries, the callback returns here and the goods
							// list stays empty after the earlier clear.
							if (list == null || list.size() == 0)
								return;
							adapter.addAllItems((ArrayList) list.get(0).getMerchList());
						}
					} else if (statusCode.equals("suppUserPhone")) {
						// A null result means the supplier left no phone number.
						if (obj == null) {
							toast("对不起，该商家没有预留电话");
						} else {
							// Opens the dialer with the number filled in rather than placing the
							// call, and then closes this screen.
							Uri uri = Uri.parse("tel:" + obj);
							Intent intent = new Intent(Intent.ACTION_DIAL, uri);
							startActivity(intent);
							finish();
						}
					} else if (statusCode.equals("confirmReceiptV2")) {
						// A successful receipt confirmation ends the screen with RESULT_OK.
						setResult(RESULT_OK);
						finish();
					}
				}

				@Override
				public void onFailure(String statusCode, Object obj) {
					SysAlertDialog.cancelLoadingDialog();
					mLlListLoading.setVisibility(View.GONE);
					mTvListInfoHint.setVisibility(View.VISIBLE);
					mTvListInfoHint.setText("获取信息失败，请点击重试");
					// Receipt confirmation ends the screen with RESULT_OK even on failure, just as
					// it does on success.
					if (statusCode.equals("confirmReceiptV2")) {
						setResult(RESULT_OK);
						finish();
					}
				}

				@Override
				public void onError(String statusCode, Object obj) {
					SysAlertDialog.cancelLoadingDialog();
					mLlListLoading.setVisibility(View.GONE);
					mTvListInfoHint.setVisibility(View.VISIBLE);
					mTvListInfoHint.setText("获取信息失败，请点击重试");
					if (statusCode.equals("confirmReceiptV2")) {
						setResult(RESULT_OK);
						finish();
					}
				}

			};
		}
		// One GetNewInfos instance is kept and bound to the single callback, so every request's
		// reply comes back through the same dispatch.
		if (mGetInfos == null)
			mGetInfos = new GetNewInfos();
		mGetInfos.initlize(this, httpRequestCallback);
	}

	@Override
	public String getSimpleName() {
		return TAG;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result for request 303 triggers receipt confirmation, using the id of the
		// express info from the intent.
		if (resultCode == RESULT_OK && 303 == requestCode) {
			// 确认收货
			SysAlertDialog.showLoadingDialog(ChaJiaDetailActivity.this, "正在确认收货...");
			mGetInfos.confirmReceiptV2(info.getId());
		}
	}

	@Override
	public void onBackPressed() {
		// Back always reports RESULT_OK to the caller, whatever happened on this screen.
		setResult(RESULT_OK);
		super.onBackPressed();
	}
}
