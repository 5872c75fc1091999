/*
 * Runs the checkout screen for one order. It reads the amount due, the bhbPay deduction and the
 * order flags from the launching Intent, inflates the payment-way checkboxes, and keeps the chosen
 * way in PayWay with its box in CurrentBox. Ticking the bhbPay switch or a way box recomputes the
 * total on the pay button, and Moneyis0 locks the online ways when the deduction covers the whole
 * amount. Pressing pay sends AllOrder2PayOrder through GetNewInfos, whose shared callback either
 * shows a success dialog or passes the returned sign string to AlipayUtil or APPayAssistEx. A
 * successful payment finishes with RESULT_OK for the caller that used request 303.
 */
package com.lanrolor.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allinpay.appayassistex.APPayAssistEx;
import com.lanrolor.base.R;
import com.lanrolor.base.activity.baitiao.BaiTiaoActivity;
import com.lanrolor.base.alipay.AliPayCallBack;
import com.lanrolor.base.alipay.AlipayUtil;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.OrderSignBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.views.TextDialog;
import com.lanrolor.views.TextOneButtonDialog;
import com.socks.library.KLog;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *	收银台
 */
public class CashierActivity extends BaseActivity implements AliPayCallBack {
    TextView txt_needpay, txt_bhb_all, txt_bhb_no_use, txt_bhb_can_use, txt_baitiao, txt_bhb_use;
    LinearLayout lin_recommend, lin_other;
    /**
     * Decimal strings from the Intent, parsed with both BigDecimal and Float, so a null or
     * non-numeric value throws when the screen is built.
     */
    String bhbPay, needPay;
    RelativeLayout rel_baitiao;
    CheckBox cb_bhb, cb_baitiao, cb_ali, cb_tonglian, cb_xianxia;
    Button bt_zhifu;
    /**
     * One of "", "lous", "offline", "alipay" or "allinpay". Empty means no way is chosen, which
     * Moneyis0(true) also forces when nothing is left to pay.
     */
    String PayWay = "";
    TextView recommend, other;
    View view1;
    /**
     * The box of the selected way. Each way's click listener unticks it before replacing it, which
     * keeps the ways single-select.
     */
    CheckBox CurrentBox;
    /**
     * IsSupportLous is "1" to offer lous, but initData may overwrite it with "0" depending on
     * restLousStatus.
     */
    private String OrderNO, IsSupportLous;
    private String restLousStatus;
    private OnHttpRequestCallback httpRequestCallback;
    private GetNewInfos mGetInfos;
    /**
     * Whether the bhbPay deduction applies. payMoney reads it to decide whether bhbPay or an empty
     * amount is sent.
     */
    boolean isCheckBHB = false;
    /**
     * When true, back navigation asks before cancelling the order instead of just closing.
     */
    boolean isCanCancelOrder = false;
    /**
     * Kept in a field so the dialog's own button lambda can dismiss it.
     */
    Dialog thedialog;
    private String isSupportPayLater; // 是否支持线下支付

    @Override
    public String getSimpleName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cashier;
    }

    /**
     * The context must be an Activity, because the cast throws otherwise. The result comes back to
     * it under request code 303.
     */
    public static void start(Context context, String needPay, String bhbPay, String orderNO, String lousStatus, String restLousStatus) {
        Intent starter = new Intent(context, CashierActivity.class);
        starter.putExtra("needPay", needPay);
        starter.putExtra("bhbPay", bhbPay);
        starter.putExtra("OrderNO", orderNO);
        starter.putExtra("IsSupportLous", lousStatus);
        starter.putExtra("restLousStatus", restLousStatus);
        ((Activity) context).startActivityForResult(starter, 303);
    }

    /**
     * Same as the shorter overload, and also passes whether offline payment is offered ("1" means
     * yes).
     */
    public static void start(Context context, String needPay, String bhbPay, String orderNO, String lousStatus,
                             String restLousStatus, String isSupportPayLater) {
        Intent starter = new Intent(context, CashierActivity.class);
        starter.putExtra("needPay", needPay);
        starter.putExtra("bhbPay", bhbPay);
        starter.putExtra("OrderNO", orderNO);
        starter.putExtra("IsSupportLous", lousStatus);
        starter.putExtra("restLousStatus", restLousStatus);
        starter.putExtra("isSupportPayLater", isSupportPayLater);
        ((Activity) context).startActivityForResult(starter, 303);
    }

    /**
     * Also passes isCanCancelOrder. The other overloads leave it absent, so initData reads false.
     */
    public static void start(Context context, String needPay, String bhbPay, String orderNO, String lousStatus,
                             String restLousStatus, String isSupportPayLater, boolean isCanCancelOrder) {
        Intent starter = new Intent(context, CashierActivity.class);
        starter.putExtra("needPay", needPay);
        starter.putExtra("bhbPay", bhbPay);
        starter.putExtra("OrderNO", orderNO);
        starter.putExtra("IsSupportLous", lousStatus);
        starter.putExtra("restLousStatus", restLousStatus);
        starter.putExtra("isSupportPayLater", isSupportPayLater);
        starter.putExtra("isCanCancelOrder", isCanCancelOrder);
        ((Activity) context).startActivityForResult(starter, 303);
    }

    /**
     * The order matters. initHttpData creates mGetInfos before initData uses it for
     * getRestBHBInfo, and findview binds the views that initData writes to.
     */
    @Override
    protected void initView(View rootView) {
        //检查用户是否已经登录，如果没有登录跳转到登录页面
        UserUtils.getInstance().userIsLogin(CashierActivity.this);
        setTitle("示例商城收银台");
        initHttpData();
        findview();
        initData();

    }

    /**
     * Binds only the fixed views. The way boxes are inflated later by the addView methods in
     * initData, so cb_baitiao and cb_xianxia stay null when their way is not offered.
     */
    private void findview() {
        txt_needpay = (TextView) findViewById(R.id.txt_needpay);
        txt_bhb_all = (TextView) findViewById(R.id.txt_bhb_all);
        txt_bhb_no_use = (TextView) findViewById(R.id.txt_bhb_no_use);
        txt_bhb_can_use = (TextView) findViewById(R.id.txt_bhb_can_use);
        txt_bhb_use = (TextView) findViewById(R.id.txt_bhb_use);
        txt_baitiao = (TextView) findViewById(R.id.txt_baitiao);
        bt_zhifu = (Button) findViewById(R.id.bt_zhifu);
        view1 = findViewById(R.id.view1);
        recommend = (TextView) findViewById(R.id.recommend);
        other = (TextView) findViewById(R.id.other);
        rel_baitiao = (RelativeLayout) findViewById(R.id.rel_baitiao);
        cb_bhb = (CheckBox) findViewById(R.id.cb_bhb);
        lin_recommend = (LinearLayout) findViewById(R.id.lin_recommend);
        lin_other = (LinearLayout) findViewById(R.id.lin_other);
        txt_baitiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaiTiaoActivity.start(CashierActivity.this, "none");
            }
        });
        // With needPay "100.00" and bhbPay "30.00", ticking shows "立即支付70.00元". If bhbPay is
        // "100.00", the difference 0.00 parses to 0 and Moneyis0(true) locks the online ways.
        cb_bhb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cb_bhb.isChecked()) {
                    BigDecimal price = new BigDecimal(needPay);//需要支付
                    BigDecimal bhb = new BigDecimal(bhbPay);//可抵扣金额
                    bt_zhifu.setText("立即支付" + price.subtract(bhb).toString() + "元");
                    if (Float.parseFloat(price.subtract(bhb).toString()) == 0) {
                        Moneyis0(true);
                    } else {
                        Moneyis0(false);
                    }
                    isCheckBHB = true;
                } else {
                    Moneyis0(false);
                    // Going through Float changes the format, so "100.00" is shown as "100.0".
                    String str_real_pay = String.valueOf(Float.parseFloat(needPay));
                    bt_zhifu.setText("立即支付" + str_real_pay.toString() + "元");
                    isCheckBHB = false;
                }
            }
        });
        // With no way chosen, the order is submitted with an empty way and the full bhbPay only
        // when alipay, allinpay and any lous box are all locked. That is the state Moneyis0(true)
        // leaves when the deduction covers everything.
        bt_zhifu.setOnClickListener(view -> {
            if (TextUtils.isEmpty(PayWay)) {
                //应付金额为0时各支付方式均不可点，直接提交订单
                if (!cb_ali.isClickable() && !cb_tonglian.isClickable() && (cb_baitiao == null || !cb_baitiao.isClickable())) {
                    SysAlertDialog.showLoadingDialog(this, "正在支付...");
                    mGetInfos.AllOrder2PayOrder("", OrderNO, bhbPay);
                } else {
                    toast("请选择支付方式");
                }
            } else {
                payMoney();
            }
        });
    }

    private void initData() {
        needPay = getIntent().getStringExtra("needPay");//应付
        bhbPay = getIntent().getStringExtra("bhbPay");//白合币
        OrderNO = getIntent().getStringExtra("OrderNO");//订单号
        IsSupportLous = getIntent().getStringExtra("IsSupportLous");
        restLousStatus = getIntent().getStringExtra("restLousStatus");
        isCanCancelOrder = getIntent().getBooleanExtra("isCanCancelOrder", false);
        isSupportPayLater = getIntent().getStringExtra("isSupportPayLater"); //是否支持线下支付
        // With lous offered, restLousStatus "none" shows the entry to BaiTiaoActivity and disables
        // lous, and "submit" disables it and hides the entry. Any other status keeps lous and
        // hides the entry.
        if ("1".equals(IsSupportLous)) {
            if ("none".equals(restLousStatus)) {
                txt_baitiao.setVisibility(View.VISIBLE);
                IsSupportLous = "0";
            } else {
                if ("submit".equals(restLousStatus)) IsSupportLous = "0";
                txt_baitiao.setVisibility(View.GONE);
            }
        } else {
            txt_baitiao.setVisibility(View.GONE);
        }
        txt_needpay.setText(needPay + "元");
        txt_bhb_use.setText(Html.fromHtml(String.format(getResources().getString(com.lanrolor.lib.R.string.order_can_use_bhb), bhbPay)));
        bt_zhifu.setText("立即支付" + needPay + "元");
        // The loading dialog is dismissed by whichever callback answers the restBHBInfo request.
        SysAlertDialog.showLoadingDialog(this, "加载中。。。");
        // The reply may later drop the deduction if the account cannot cover bhbPay.
        mGetInfos.getRestBHBInfo();
        // Picks the default way. The lous or alipay box is not ticked here, because
        // Moneyis0(false) below ticks it from PayWay. Offline is ticked directly, since Moneyis0
        // has no case for it.
        if ("1".equals(IsSupportLous)) {
            //允许白条 交易则使用白状支付，
            addViewBaitiao(lin_recommend);
            PayWay = "lous";
            CurrentBox = cb_baitiao;
            addViewXianXia(lin_other);
            addViewAlipay(lin_other);
            addViewTonglian(lin_other);
        } else {
            //如果支持线下交易，则使用线下支付作为默认支付
            if ("1".equals(isSupportPayLater)) {
                addViewXianXia(lin_recommend);
                PayWay = "offline";
                CurrentBox = cb_xianxia;
                cb_xianxia.setChecked(true);
                addViewAlipay(lin_recommend);
            } else {
                addViewAlipay(lin_recommend);
                PayWay = "alipay";
                CurrentBox = cb_ali;
            }
            addViewTonglian(lin_other);
        }

        // A zero bhbPay leaves the switch locked and unticked. Otherwise the deduction starts
        // switched on.
        if (Float.parseFloat(bhbPay) == 0) {
            cb_bhb.setClickable(false);
        } else {
            cb_bhb.setClickable(true);
            cb_bhb.setChecked(true);
            isCheckBHB = true;
        }
        // Same total as the switch listener: needPay "100.00" minus bhbPay "30.00" puts
        // "立即支付70.00元" on the button.
        BigDecimal price = new BigDecimal(needPay);//需要支付
        BigDecimal bhb = new BigDecimal(bhbPay);//可抵扣金额
        bt_zhifu.setText("立即支付" + price.subtract(bhb).toString() + "元");
        if (Float.parseFloat(price.subtract(bhb).toString()) == 0) {
            Moneyis0(true);
        } else {
            Moneyis0(false);
        }
        //默认线下支付时白合币不可选
        if (CurrentBox == cb_xianxia && Float.parseFloat(bhbPay) != 0) {
            cb_bhb.setClickable(false);
            cb_bhb.setChecked(false);
            isCheckBHB = false;
            bt_zhifu.setText("线下支付" + needPay + "元");
        }
    }

    /**
     * The BHB amount is sent only when the switch is checked. With the switch off, every method
     * sends an empty amount. Lous always asks for confirmation
     * before the request is sent.
     */
    private void payMoney() {
        if (isCheckBHB) {
            if ("lous".equals(PayWay)) {
                // The pay request goes out only from the dialog's confirm button.
                new TextDialog(CashierActivity.this, "确定使用白条支付", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SysAlertDialog.showLoadingDialog(CashierActivity.this, "正在支付...");
                        mGetInfos.AllOrder2PayOrder(PayWay, OrderNO, bhbPay);
                    }
                }, "取消", null).show();
            } else {
                SysAlertDialog.showLoadingDialog(CashierActivity.this, "正在支付...");
                mGetInfos.AllOrder2PayOrder(PayWay, OrderNO, bhbPay);
            }
        } else {
            if ("lous".equals(PayWay)) {
                new TextDialog(CashierActivity.this, "确定使用白条支付", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SysAlertDialog.showLoadingDialog(CashierActivity.this, "正在支付...");
                        mGetInfos.AllOrder2PayOrder(PayWay, OrderNO, "");
                    }
                }, "取消", null).show();
            } else {
                SysAlertDialog.showLoadingDialog(CashierActivity.this, "正在支付...");
                mGetInfos.AllOrder2PayOrder(PayWay, OrderNO, "");
            }
        }
    }

    /**
     * Receives the sign string from the allOrder2PayOrder reply, and only for ways other than
     * lous, offline or empty. Alipay reports back through AliCallback, and APPayAssistEx reports
     * back through onActivityResult with request 1356. Any other PayWay does nothing.
     */
    final void pay(String zhifustr) {
        if ("alipay".equals(PayWay)) {
            AlipayUtil alipay = AlipayUtil.getInstance();
            alipay.initlize(this, CashierActivity.this);
            alipay.pay(zhifustr);
        } else if ("allinpay".equals(PayWay)) {
            try {
                // The string must be JSON. A parse failure is only logged, so no payment starts
                // and the loading dialog is already gone.
                JSONObject tl_Reservedjson = new JSONObject(zhifustr);
                //tl_Reservedjson 为调用接口 获取的tn订单号等json字符串
                APPayAssistEx.startPay(this, tl_Reservedjson.toString(), "00");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The null checks let repeated calls reuse one callback and one GetNewInfos, while initlize
     * rebinds them to this activity each time.
     */
    private void initHttpData() {
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String url, Object object) {
                    // Every reply to this activity clears the loading dialog first, whichever
                    // request it answers.
                    SysAlertDialog.cancelLoadingDialog();
                    // Fills the three balance labels from the reply's "deposit", "freeze" and
                    // "canPay" strings.
                    if (TextUtils.equals("restBHBInfo", url)) {
                        try {
                            JSONObject _json = new JSONObject(object.toString());
                            txt_bhb_all.setText(_json.getString("deposit").toString() + "元");
                            txt_bhb_no_use.setText(_json.getString("freeze").toString() + "元");
                            txt_bhb_can_use.setText(_json.getString("canPay").toString() + "元");
                            // If the order asks for more BHB than the account can spend, the
                            // deduction is dropped and the full needPay is shown. The methods
                            // that Moneyis0 may have disabled are enabled again.
                            if (Float.parseFloat(bhbPay) > Float.parseFloat(_json.getString("canPay"))) {
                                cb_bhb.setClickable(false);
                                cb_bhb.setChecked(false);
                                isCheckBHB = false;
                                Moneyis0(false);
                                BigDecimal price = new BigDecimal(needPay);//需要支付
                                bt_zhifu.setText("立即支付" + price.toString() + "元");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals("allOrder2PayOrder", url)) {
                        // For this URL the reply object is an OrderSignBean.
                        OrderSignBean bean = (OrderSignBean) object;
                        // Lous, offline and the empty way are settled by this one request, so the
                        // reply only carries a status. The online ways still need pay() with the
                        // sign string.
                        if (PayWay.equals("lous") || TextUtils.isEmpty(PayWay) || PayWay.equals("offline")) {
                            if ("fail".equals(bean.getPayStatus())) {
                                toast(bean.getMessage());
                            } else {
                                if (PayWay.equals("offline")) {
                                    // The dialog cannot be cancelled by a touch or back press, so
                                    // only its button closes the screen, after setting RESULT_OK.
                                    thedialog = new TextOneButtonDialog(CashierActivity.this, "订单提交成功，请货到付款！", "确定", view -> {
                                        setResult(Activity.RESULT_OK);
                                        thedialog.dismiss();
                                        finish();
                                    });
                                    thedialog.show();
                                    thedialog.setCanceledOnTouchOutside(false);
                                    thedialog.setCancelable(false);
                                } else {
                                    thedialog = new TextOneButtonDialog(CashierActivity.this, "支付成功！", "确定", view -> {
                                        setResult(Activity.RESULT_OK);
                                        thedialog.dismiss();
                                        finish();
                                    });
                                    thedialog.show();
                                    thedialog.setCanceledOnTouchOutside(false);
                                    thedialog.setCancelable(false);
                                }
                            }
                        } else {
                            pay(bean.getSingStr());
                        }
                    } else if ("orderStep2Cancel".equals(url)) {
                        //取消订单成功，销毁当前活动
                        toast("订单已取消！");
                        // Finishes without setting a result, so the caller sees the default
                        // cancelled result.
                        finish();
                    }
                }

                @Override
                public void onFailure(String url, Object object) {
                    // Failures and errors from any request just show the message object as text.
                    SysAlertDialog.cancelLoadingDialog();
                    toast(object.toString());
                }

                @Override
                public void onError(String url, Object object) {
                    SysAlertDialog.cancelLoadingDialog();
                    toast(object.toString());
                }
            };
        }
        if (mGetInfos == null) {
            mGetInfos = new GetNewInfos();
        }
        mGetInfos.initlize(CashierActivity.this, httpRequestCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the requests listed here are handled, and only when they report RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // The screen finishes whenever data is present, whatever the login check
                    // returns.
                    if (data != null) {
                        if (!UserUtils.getInstance().userIsLogin()) {
                            finish();
                        } else {
                            finish();
                        }
                    }
                    break;
                case 302:
                    //使用白条成功 将白条入口去掉
                    txt_baitiao.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
        // Checked apart from resultCode, so a cancelled or failed allinpay payment still reaches
        // the failure branch when data is present.
        if (1356 == requestCode) {
            //通联支付完成
            if (data != null) {
                String payRes = null;
                String payAmount = null;
                String payTime = null;
                String payOrderId = null;

                try {
                    // getExtras() or its "result" string may be absent. If so, the exception is
                    // caught and the fields stay null.
                    JSONObject resultJson = new JSONObject(data.getExtras().getString("result"));
                    payRes = resultJson.getString("allinpay_pay_res");
                    payAmount = resultJson.getString("payAmount");
                    payTime = resultJson.getString("payTime");
                    payOrderId = resultJson.getString("payOrderId");
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
                // Only the exact value "allinpay_pay_success" counts as paid. A missing result or
                // any other value shows a failure and keeps the screen open for another try.
                if (payRes != null && payRes.equals("allinpay_pay_success")) {
                    SysAlertDialog.showAutoHideDialog(CashierActivity.this, "", "支付成功", 0);

                    setResult(RESULT_OK);
                    finish();
                } else {
                    SysAlertDialog.showAutoHideDialog(CashierActivity.this, "", "支付失败", 0);
                }
                // Logged for both outcomes. Fields that could not be read appear as null.
                KLog.d("payResult", "payRes: " + payRes + "  payAmount: " + payAmount + "  payTime: " + payTime + "  payOrderId: " + payOrderId);
            }
        }

    }

    @Override
    public void AliCallback(boolean ispay) {

        // -1 is RESULT_OK. A false result leaves the screen open.
        if (ispay) {
            setResult(-1);
            finish();
        }
    }

    /**
     * With true, PayWay is cleared and the alipay, allinpay and lous boxes are unticked and
     * locked; the pay button reads that state as "submit without a way". With false they are
     * unlocked and the box matching PayWay is ticked again, so "offline" or an empty PayWay leaves
     * every tick unchanged.
     */
    private void Moneyis0(boolean ismoneyis0) {
        if (ismoneyis0) {
            PayWay = "";
            if (cb_ali != null) {
                cb_ali.setChecked(false);
                cb_ali.setClickable(false);
            }
            if (cb_tonglian != null) {
                cb_tonglian.setChecked(false);
                cb_tonglian.setClickable(false);
            }
            if (cb_baitiao != null) {
                cb_baitiao.setChecked(false);
                cb_baitiao.setClickable(false);
            }
        } else {
            if (cb_ali != null) {
                cb_ali.setClickable(true);
            }
            if (cb_baitiao != null) {
                cb_baitiao.setClickable(true);
            }
            if (cb_tonglian != null) {
                cb_tonglian.setClickable(true);
            }
            if (PayWay.equals("alipay")) {
                cb_ali.setChecked(true);
            } else if (PayWay.equals("allinpay")) {
                cb_tonglian.setChecked(true);
            } else if (PayWay.equals("lous")) {
                cb_baitiao.setChecked(true);
            }
        }
    }

    // 判断是否可以取消订单
    @Override
    public void onBack(View v) {
        // When cancelling is allowed, leaving goes through the confirmation in isCancelOrder
        // rather than closing at once.
        if (isCanCancelOrder) {
            isCancelOrder();
        } else {
            finish();
        }
    }

    // 是否可以取消订单
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back either asks to cancel or finishes. The method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && isCanCancelOrder) {
            isCancelOrder();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    // 处理取消订单逻辑
    private void isCancelOrder() {
        // The cancel request is sent only for a non-empty order number. Its success reply,
        // "orderStep2Cancel", finishes the screen.
        new TextDialog(CashierActivity.this, "确定返回？确定返回将取消该订单！", "确定", view -> {
            if (!TextUtils.isEmpty(OrderNO)) {
                SysAlertDialog.showLoadingDialog(this, "正在取消...");
                mGetInfos.orderStep2Cancel(OrderNO);
            }
        }, "取消", null).show();
    }

    /**
     * Inflates the lous row into the given layout and keeps its box in cb_baitiao. That box must
     * exist before Moneyis0 or the pay button can see it.
     */
    private void addViewBaitiao(LinearLayout lin) {
        View Viewbaitiao = LayoutInflater.from(this).inflate(R.layout.view_pay_baitiao, null);
        lin.addView(Viewbaitiao);
        cb_baitiao = (CheckBox) Viewbaitiao.findViewById(R.id.cb_baitiao);
        cb_baitiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unticks the previous way so only one way stays ticked.
                if (CurrentBox != null && CurrentBox != cb_baitiao) {
                    CurrentBox.setChecked(false);
                }
                //重置当前选中
                CurrentBox = cb_baitiao;
                PayWay = "lous";
                if (CurrentBox == cb_baitiao) {
                    CurrentBox.setChecked(true);
                    // Shows needPay minus bhbPay when the deduction applies, for example "70.00"
                    // for "100.00" and "30.00". Otherwise it shows needPay as given.
                    if (isCheckBHB) {
                        BigDecimal price = new BigDecimal(needPay);//需要支付
                        BigDecimal bhb = new BigDecimal(bhbPay);//可抵扣金额
                        bt_zhifu.setText("立即支付" + price.subtract(bhb) + "元");
                    } else {
                        BigDecimal price = new BigDecimal(needPay);//需要支付
                        BigDecimal bhb = new BigDecimal(bhbPay);//可抵扣金额
                        bt_zhifu.setText("立即支付" + needPay + "元");
                    }
                }
            }
        });
    }

    /**
     * Same pattern as the lous row, selecting PayWay "alipay" and keeping the box in cb_ali.
     */
    private void addViewAlipay(LinearLayout lin) {
        View ViewAlipay = LayoutInflater.from(this).inflate(R.layout.view_pay_alipay, null);
        lin.addView(ViewAlipay);
        cb_ali = (CheckBox) ViewAlipay.findViewById(R.id.cb_ali);
        cb_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CurrentBox != null && CurrentBox != cb_ali) {
                    CurrentBox.setChecked(false);
                }
                CurrentBox = cb_ali;
                PayWay = "alipay";
                if (CurrentBox == cb_ali) {
                    CurrentBox.setChecked(true);
                    // Same total rule as the lous row. The result of pay() for this way comes back
                    // through AliCallback.
                    if (isCheckBHB) {
                        BigDecimal price = new BigDecimal(needPay);//需要支付
                        BigDecimal bhb = new BigDecimal(bhbPay);//可抵扣金额
                        bt_zhifu.setText("立即支付" + price.subtract(bhb) + "元");
                    } else {
                        BigDecimal price = new BigDecimal(needPay);//需要支付
                        BigDecimal bhb = new BigDecimal(bhbPay);//可抵扣金额
                        bt_zhifu.setText("立即支付" + needPay + "元");
                    }
                }
            }
        });
    }

    /**
     * Same pattern, selecting PayWay "allinpay", whose result returns through onActivityResult
     * with request 1356.
     */
    private void addViewTonglian(LinearLayout lin) {
        View ViewTonglian = LayoutInflater.from(this).inflate(R.layout.view_pay_tonglian, null);
        lin.addView(ViewTonglian);
        cb_tonglian = (CheckBox) ViewTonglian.findViewById(R.id.cb_tonglian);
        cb_tonglian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CurrentBox != null && CurrentBox != cb_tonglian) {
                    CurrentBox.setChecked(false);
                }
                CurrentBox = cb_tonglian;
                PayWay = "allinpay";
                if (CurrentBox == cb_tonglian) {
                    CurrentBox.setChecked(true);
                    if (isCheckBHB) {
                        BigDecimal price = new BigDecimal(needPay);//需要支付
                        BigDecimal bhb = new BigDecimal(bhbPay);//可抵扣金额
                        bt_zhifu.setText("立即支付" + price.subtract(bhb) + "元");
                    } else {
                        BigDecimal price = new BigDecimal(needPay);//需要支付
                        BigDecimal bhb = new BigDecimal(bhbPay);//可抵扣金额
                        bt_zhifu.setText("立即支付" + needPay + "元");
                    }
                }
            }
        });
    }

    /**
     * Inflates the offline row. Choosing it drops any nonzero deduction and labels the button with
     * the full needPay.
     */
    private void addViewXianXia(LinearLayout lin) {
        View ViewXianXia = LayoutInflater.from(this).inflate(R.layout.view_pay_xianxia, null);
        lin.addView(ViewXianXia);
        cb_xianxia = (CheckBox) ViewXianXia.findViewById(R.id.cb_xianxia);
        cb_xianxia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CurrentBox != null && CurrentBox != cb_xianxia) {
                    CurrentBox.setChecked(false);
                }
                CurrentBox = cb_xianxia;
                PayWay = "offline";
                if (CurrentBox == cb_xianxia) {
                    CurrentBox.setChecked(true);
                    //当选择线下交易方式之后白合币支付方式变为不选中不点击
                    if (Float.parseFloat(bhbPay) != 0) {
                        cb_bhb.setClickable(false);
                        cb_bhb.setChecked(false);
                        isCheckBHB = false;
                    }
                    bt_zhifu.setText("线下支付" + needPay + "元");
                }
            }
        });
        // Another way's box clears this one before it reads isCheckBHB for its amount.
        cb_xianxia.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //如果没有选中线下交易，白合币相关的恢复正常
            if (!isChecked && Float.parseFloat(bhbPay) != 0) {
                // Only a nonzero bhbPay restores the switch, so a zero deduction stays locked when
                // the user moves away from offline.
                cb_bhb.setClickable(true);
                cb_bhb.setChecked(true);
                isCheckBHB = true;
            }
        });
    }

}
