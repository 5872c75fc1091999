/*
 * Shows one order's details and the actions allowed at its current step. The start overloads set
 * intent extras that decide the step, whether it is an isBaiTiao order, and whether the buttons or
 * the price-difference row appear. One GetNewInfos instance, bound to one callback, sends every
 * request. The callback tells responses apart by their status string and then fills the views,
 * closes the screen after a cancel, or opens payment dialogs. Payment is a two-step round trip:
 * getPayOrder records the chosen channel in payWay, and pay reads it when the signed order comes
 * back.
 */
package com.lanrolor.base.activity.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.allinpay.appayassistex.APPayAssistEx;
import com.lanrolor.base.R;
import com.lanrolor.base.activity.CashierActivity;
import com.lanrolor.base.adapter.merch.MerchAdapter;
import com.lanrolor.base.alipay.AlipayUtil;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.pay.PayOrderBean;
import com.lanrolor.base.bean.pay.PayOrderDetailBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.DisplayUtil;
import com.lanrolor.utils.SysAlertDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderDetailActivity extends BaseActivity {
    public static final String TAG = "PayOrderDetailActivity";
    /**
     * The value of ORDER_ID is the same literal that the third start overload and initView use
     * directly, so both ways of writing the key agree.
     */
    public static final String ORDER_ID = "orderId";
    public static final String STEP = "step";
    public static final String HASPAYORDER = "hasPayOrder";
    TextView mTvOrderNo;
    TextView tv_operate0;
    TextView tv_can_use_bhb;
    TextView mTvOrderPrice;
    TextView mTvOrderTime;
    TextView txt_bhb_key;
    TextView mTvReceipt;
    TextView mTvAddress;
    TextView mTvOperate;
    ListView mListview;
    TextView txt_chajia;
    TextView pay_status;
    LinearLayout lin_bottom;
    LinearLayout lin_chajia;
    /**
     * The callback is created once in initHttpData and shared by every request, so each handler
     * branch has to check the status string before casting the response object.
     */
    private OnHttpRequestCallback httpRequestCallback;
    private GetNewInfos mGetInfos;
    private String orderId;
    private boolean isBaiTiao;
    /**
     * The step comes from the intent and decides which buttons show and what a click does. The
     * isBaiTiao overload never sets it.
     */
    private String mStep;
    TextView mTvListInfoHint;
    LinearLayout mLlListLoading;
    MerchAdapter adapter;
    String haspayOrder;
    /**
     * This stays null until the first orderDetail response arrives. The cancel, receipt and
     * payment handlers read the order number and amounts from it.
     */
    PayOrderDetailBean payOrderDetail;
    /**
     * Holds the channel chosen in the payment dialog between the request sent in getPayOrder and
     * the response handled in pay.
     */
    private String payWay;
    String platform;
    /**
     * The value noshow marks the copy of this screen opened by the original-order button. That
     * copy loads the detail with an extra argument and hides both action buttons.
     */
    private String tomaster;

    /**
     * Every overload opens this screen for a result with request code 300. Both onBackPressed and
     * a successful cancel hand back RESULT_OK.
     */
    public static void start(Activity activity, String id, String step, String hasPayOrder) {
        Intent intent = new Intent(activity, PayOrderDetailActivity.class);
        intent.putExtra(ORDER_ID, id);
        intent.putExtra(STEP, step);
        intent.putExtra(HASPAYORDER, hasPayOrder);
        activity.startActivityForResult(intent, 300);
    }

    /**
     * Also passes tomaster and platform. Platform is later forwarded unchanged to CashierActivity.
     */
    public static void start(Activity activity, String id, String step, String hasPayOrder, String tomaster, String platform) {
        Intent intent = new Intent(activity, PayOrderDetailActivity.class);
        intent.putExtra(ORDER_ID, id);
        intent.putExtra(STEP, step);
        intent.putExtra(HASPAYORDER, hasPayOrder);
        intent.putExtra("tomaster", tomaster);
        intent.putExtra("platform", platform);
        activity.startActivityForResult(intent, 300);
    }

    /**
     * This overload carries no step. For these orders initView hides the whole bottom bar instead
     * of reading the step.
     */
    public static void start(Activity activity, String id, boolean isBaiTiao) {
        Intent intent = new Intent(activity, PayOrderDetailActivity.class);
        intent.putExtra("orderId", id);
        intent.putExtra("isBaiTiao", isBaiTiao);
        activity.startActivityForResult(intent, 300);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_order_detail;
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this);
        // initView() fills every view field, and the step switch below writes to those fields.
        initView();

        orderId = getIntent().getStringExtra("orderId");
        isBaiTiao = getIntent().getBooleanExtra("isBaiTiao", false);
        mStep = getIntent().getStringExtra(STEP);
        haspayOrder = getIntent().getStringExtra(HASPAYORDER);
        tomaster = getIntent().getStringExtra("tomaster");

        setTitle(getString(R.string.order_detail));
        // initHttpData has to run before initLoadData, which sends nothing while mGetInfos is
        // null. The adapter also has to exist before a response handler clears it.
        initHttpData();
        adapter = new MerchAdapter(this);
        mListview.setAdapter(adapter);
        initLoadData();

        if (isBaiTiao) {//白条订单
            lin_bottom.setVisibility(View.GONE);
        } else {// 普通订单
            // Example: at step accept with an empty tomaster, both a cancel button and a pay
            // button show. With tomaster set to noshow, both buttons hide and only the
            // price-difference row appears.
            switch (mStep) {
                case "submit":
                    mTvOperate.setVisibility(View.VISIBLE);
                    mTvOperate.setText("取消订单");
                    tv_operate0.setVisibility(View.GONE);
                    break;
                case "accept":
                    if (TextUtils.isEmpty(tomaster)) {
                        tv_operate0.setVisibility(View.VISIBLE);
                        tv_operate0.setText("取消订单");
                    } else {
                        // Any non-empty tomaster other than noshow turns the secondary button into
                        // the link to the original order.
                        if (!"noshow".equals(tomaster)) {
                            tv_operate0.setVisibility(View.VISIBLE);
                            tv_operate0.setText("查看原始订单");
                        } else {
                            tv_operate0.setVisibility(View.GONE);
                            mTvOperate.setVisibility(View.GONE);
                            lin_chajia.setVisibility(View.VISIBLE);
                        }
                    }
                    // This label is set in every accept case, even though the noshow branch hides
                    // the button.
                    mTvOperate.setText("去支付");
                    break;
                case "WaitExp":
                    // At this step the coin label switches to the already-used wording and no
                    // action button is offered.
                    txt_bhb_key.setText("已使用百合币:");
                    tv_operate0.setVisibility(View.GONE);
                    mTvOperate.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void initView() {
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
        // The retry hint sends the detail request again. onFailure and onError are what make it
        // visible.
        mTvListInfoHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLoadData();
            }
        });

        mTvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        tv_operate0 = (TextView) findViewById(R.id.tv_operate0);
        tv_can_use_bhb = (TextView) findViewById(R.id.tv_can_use_bhb);
        mTvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
        mTvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        txt_bhb_key = (TextView) findViewById(R.id.txt_bhb_key);
        mTvReceipt = (TextView) findViewById(R.id.tv_receipt);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvOperate = (TextView) findViewById(R.id.tv_operate);
        mListview = (ListView) findViewById(R.id.listview);
        txt_chajia = (TextView) findViewById(R.id.txt_chajia);
        pay_status = (TextView) findViewById(R.id.pay_status);
        lin_bottom = (LinearLayout) findViewById(R.id.lin_bottom);
        lin_chajia = (LinearLayout) findViewById(R.id.lin_chajia);
        // Platform is read here, apart from the other extras, and passed unchanged to
        // CashierActivity.
        platform = getIntent().getStringExtra("platform");
        mTvOperate.setOnClickListener(v -> {
            // When AppConfig reports zero order permission, every action on this button is blocked
            // and a toast is shown.
            if (AppConfig.getInstance().getOrders() == 0) {
                toast("你还没有该的权限，请联系管理员");
                return;
            }
            switch (mStep) {
                case "submit":
                    SysAlertDialog.showAlertDialog(this, "温馨提示", "正在取消订单，是否确认？", "确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The loading dialog stays up until the shared callback cancels it on
                            // success, failure or error.
                            SysAlertDialog.showLoadingDialog(PayOrderDetailActivity.this, "正在取消订单...");
                            mGetInfos.orderStep2Cancel(payOrderDetail.getOrderNo());
                        }
                    }, "取消", null);

                    break;
                case "express"://确认收货状态
                    SysAlertDialog.showAlertDialog(this, "温馨提示", "是否确认收货？", "确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SysAlertDialog.showLoadingDialog(PayOrderDetailActivity.this, "正在确认收货...");
                            // After the user confirms, the receipt request goes out with the order
                            // number of the loaded detail.
                            mGetInfos.orderStep2ExpressOK(payOrderDetail.getOrderNo());
                        }
                    }, "取消", null);

                    break;
                case "accept"://去支付状态
                    // The payment itself runs in CashierActivity with the amounts from the loaded
                    // detail. Nothing starts while payOrderDetail is not loaded.
                    if (payOrderDetail == null) {
                        break;
                    }
                    CashierActivity.start(PayOrderDetailActivity.this, payOrderDetail.getNeedPay(), payOrderDetail.getBhbAmount(), payOrderDetail.getId(), payOrderDetail.getIsSupportLous(),
                            payOrderDetail.getRestLousStatus(), platform);
                    break;
            }
        });

        tv_operate0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.getInstance().getOrders() == 0) {
                    toast("你还没有该的权限，请联系管理员");
                    return;
                }
                switch (mStep) {
                    case "accept":
                        // With tomaster set, this button opens a second copy of this screen for
                        // the same order. That copy is marked noshow, so it hides its buttons and
                        // requests the detail with the extra argument.
                        if (!TextUtils.isEmpty(tomaster)) {
                            PayOrderDetailActivity.start(PayOrderDetailActivity.this,
                                    orderId, mStep, haspayOrder, "noshow", platform);
                        } else {
                            SysAlertDialog.showAlertDialog(PayOrderDetailActivity.this, "温馨提示", "正在取消订单，是否确认？",
                                    "确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            SysAlertDialog.showLoadingDialog(PayOrderDetailActivity.this, "正在取消订单...");
                                            mGetInfos.orderStep2Cancel(payOrderDetail.getOrderNo());
                                        }
                                    }, "取消", null);
                        }
                        break;
                }
            }
        });
    }

    private void initLoadData() {
        // Shows the loading view and hides the retry hint before asking for the detail. With no
        // logged-in user no request is sent, so the loading view stays visible.
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);

        if (UserUtils.getInstance().userIsLogin() && null != mGetInfos) {
            // The noshow copy calls the two-argument orderDetail with notnull. Every other screen
            // uses the one-argument form.
            if (!TextUtils.isEmpty(tomaster) && "noshow".equals(tomaster)) {
                mGetInfos.orderDetail(orderId, "notnull");
            } else {
                mGetInfos.orderDetail(orderId);
            }
        }
    }

    private void initHttpData() {

        // The callback and GetNewInfos are each built only once, but initlize is called on every
        // invocation with the same pair.
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String statusCode, Object obj) {
                    // Each success first empties the list and hides the loading views and dialog.
                    // Only the orderDetail branch refills the list.
                    adapter.clearAllItems();
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    if (statusCode.equals("orderDetail")) {

                        // The cast result is kept for the buttons to use. A null body stops here
                        // and leaves the views as they were.
                        payOrderDetail = (PayOrderDetailBean) obj;
                        if (payOrderDetail == null) {
                            return;
                        }
                        mTvOrderNo.setText(payOrderDetail.getOrderNo());
                        tv_can_use_bhb.setText(payOrderDetail.getBhbAmount());
                        mTvOrderPrice.setText(payOrderDetail.getNeedPay() + "元");
                        mTvOrderTime.setText(payOrderDetail.getCreateTime());
                        // Recipient and phone share one line, separated by three tabs.
                        mTvReceipt.setText(payOrderDetail.getRecipient() + "\t\t\t" + payOrderDetail.getPhone());
                        mTvAddress.setText(payOrderDetail.getAddress());
                        txt_chajia.setText(payOrderDetail.getSubAmount() + "元");
                        // The server's hasPayOrder value replaces the one passed in the intent.
                        haspayOrder = payOrderDetail.getHasPayOrder();
                        // The pay-status label shows only when the order's platform is offline.
                        if ("offline".equals(payOrderDetail.getPlatform())) {
                            pay_status.setVisibility(View.VISIBLE);
                        } else {
                            pay_status.setVisibility(View.GONE);
                        }
                        ArrayList<PayOrderDetailBean.MerchBean> list = payOrderDetail.getList();
                        adapter.addAllItems(list);
                    }
                    // In this checkout path the user confirms the total, and the signed string
                    // then goes straight to Alipay. Cancelling shows a brief not-paid notice.
                    if (TextUtils.equals("memberOrder2PayOrder", statusCode)) {//去结账
                        final PayOrderBean payOrder = (PayOrderBean) obj;

                        SysAlertDialog.createAlertDialog(PayOrderDetailActivity.this, "提示", "你正在支付，需要" + payOrder.getTotal() + "元", "确定", (dialog, which) -> {
                            AlipayUtil alipay = AlipayUtil.getInstance();
                            alipay.initlize(PayOrderDetailActivity.this);
                            alipay.pay(payOrder.getSingStr());
                        }, "取消", (dialog, which) -> {
                            SysAlertDialog.showAutoHideDialog(PayOrderDetailActivity.this, "", "未进行支付", Toast.LENGTH_SHORT);
                        }, true, dialog -> {
                            dialog.dismiss();
                        }).show();
                    } else if ("orderStep2Cancel".equals(statusCode)) {//取消订单
                        String msg = "已取消订单";
                        toast(msg);
                        setResult(RESULT_OK);
                        finish();
                    } else if (TextUtils.equals("restBHBInfo", statusCode)) {//百合币信息
                        // The coin info arrives as JSON text. Its deposit, freeze and canPay
                        // strings feed the payment dialog together with the need-pay and coin
                        // amounts of the loaded detail. A missing key throws JSONException, and
                        // then no dialog appears.
                        JSONObject json = null;
                        try {
                            json = new JSONObject(obj.toString());
                            Dialog checkBoxDialog = SysAlertDialog.createAlertCheckBoxDialog(
                                    PayOrderDetailActivity.this,
                                    "支付订单",
                                    payOrderDetail.getNeedPay(),
                                    payOrderDetail.getBhbAmount(),
                                    (String isBHB) -> {
                                        getPayOrder("alipay", isBHB);
                                        SysAlertDialog.showLoadingDialog(PayOrderDetailActivity.this, "正在支付...");
                                    },
                                    (String isBHB) -> {
                                        getPayOrder("allinpay", isBHB);
                                        SysAlertDialog.showLoadingDialog(PayOrderDetailActivity.this, "正在支付...");
                                    }
                                    , "取消", (dialog, which) -> {
                                        SysAlertDialog.showAutoHideDialog(PayOrderDetailActivity.this, "", "未进行支付", Toast.LENGTH_SHORT);
                                    }, true, dialog -> {
                                        dialog.dismiss();
                                    }, json.getString("deposit"), json.getString("freeze"), json.getString("canPay")
                            );
                            checkBoxDialog.show();
                            // The width is set after show to 70 percent of the screen, centered.
                            // On a display 1080 px wide that is (int)(1080 * 0.7) = 756 px.
                            WindowManager.LayoutParams lp = checkBoxDialog.getWindow().getAttributes();
                            lp.gravity = Gravity.CENTER;
                            lp.width = (int) (DisplayUtil.getWidthInPx(PayOrderDetailActivity.this) * 0.7);
                            checkBoxDialog.getWindow().setAttributes(lp);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals("memberOrder2PayOrderV3", statusCode)) {
                        // This is the response to getPayOrder. pay then picks the SDK from payWay.
                        PayOrderBean payOrder = (PayOrderBean) obj;
                        pay(payOrder);
                    }
                }

                @Override
                public void onFailure(String statusCode, Object obj) {
                    // Failure and error share this UI for every request type, including cancel and
                    // payment, and offer the retry hint that reloads the detail.
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    mTvListInfoHint.setText("获取信息失败，请点击重试");

                }

                @Override
                public void onError(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    mTvListInfoHint.setText("获取信息失败，请点击重试");
                }
            };
        }

        if (null == mGetInfos) {
            mGetInfos = new GetNewInfos();
        }
        mGetInfos.initlize(this, httpRequestCallback);
    }

    @Override
    public String getSimpleName() {
        return TAG;
    }

    /**
     * Records the channel for pay, then requests a signed payment order. If isBHB is true, the
     * coin amount is sent. If it is null or false, an empty amount is sent. Any other string sends
     * no request. Example: (alipay, true) with coin amount 20 requests with the order number, 20
     * and alipay.
     */
    final void getPayOrder(String payWay, String isBHB) {
        this.payWay = payWay;
        if (null == isBHB) {
            mGetInfos.memberOrder2payOrderV3(payOrderDetail.getOrderNo(), "", payWay);
            return;
        }
        if ("true".equals(isBHB)) {
            mGetInfos.memberOrder2payOrderV3(payOrderDetail.getOrderNo(), payOrderDetail.getBhbAmount(), payWay);
        } else if ("false".equals(isBHB)) {
            mGetInfos.memberOrder2payOrderV3(payOrderDetail.getOrderNo(), "", payWay);
        }
    }

    /**
     * Starts the SDK that matches payWay, using the signed string from the server. Alipay receives
     * it as is. For allinpay it is parsed as JSON and serialized again before startPay, and a
     * parse failure only logs. Any other payWay starts nothing.
     */
    final void pay(PayOrderBean payOrder) {
        if ("alipay".equals(payWay)) {
            AlipayUtil alipay = AlipayUtil.getInstance();
            alipay.initlize(this);
            alipay.pay(payOrder.getSingStr());
        } else if ("allinpay".equals(payWay)) {
            try {
                JSONObject json = new JSONObject(payOrder.getSingStr());
                APPayAssistEx.startPay(this, json.toString(), "00");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK on request code 303 closes this screen. This override leaves every other
        // result alone.
        if (resultCode == RESULT_OK && 303 == requestCode) {
            finish();
        }
    }


    public void showAppayRes(String res) {

        // Shows the given text in a dialog whose single confirm button just closes it.
        new AlertDialog.Builder(this).setMessage(res).setPositiveButton("确定", null).show();

    }

    @Override
    public void onBackPressed() {
        // Back always returns RESULT_OK, so the caller sees the same result as after a successful
        // cancel.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
