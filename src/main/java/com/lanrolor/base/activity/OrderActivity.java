/*
 * Runs the order confirmation screen. It is started for a result with a merchandise-id string and
 * a source value. initView binds the views, creates GetNewInfos with one shared callback, adds a
 * recipient header and requests an order preview. The callback tells responses apart by status
 * name. A preview fills the list, adds up the prices and then requests the default address, and a
 * successful submit goes to the main activity. The fields payOnLine, payOffLine and totalPrice are
 * shared between the callback, the pay-later checkbox and setPrice.
 */
package com.lanrolor.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.R;
import com.lanrolor.base.activity.personal.AddressActivity;
import com.lanrolor.base.adapter.order.GenerateOrderListAdapter;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.merch.ShoppingCarInfoBean;
import com.lanrolor.base.bean.order.OrderMerchBean;
import com.lanrolor.base.bean.user.AddressBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.DataUtils;
import com.lanrolor.utils.SysAlertDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单确认页面
 */
@SuppressLint("NewApi")
public class OrderActivity extends BaseActivity {

    // 传递商品ID的key
    public static final String MERCH_LIST = "merchIdList";
    /**
     * The source value is passed through unchanged to both the preview and the submit request.
     */
    public static final String CAR_FROM = "carFrom";
    /**
     * The fields bound here are assigned again by findViewById in initView() to the same ids.
     */
    @Bind(R.id.tv_total_price)
    TextView mTotalPrice;
    @Bind(R.id.tv_total_bhb)
    TextView tv_total_bhb;
    // 线下支付部分
    @Bind(R.id.tv_payOffLine)
    TextView mTvPayOffLine;
    @Bind(R.id.cb_payOffLine)
    CheckBox mCbPayOffLine;
    // 线上支付部分
    @Bind(R.id.tv_payOnLine)
    TextView mTvPayOnLine;

    @Bind(R.id.lv_refresh_list)
    PullToRefreshListView mLvRefreshList;
    /**
     * The adapter's list is used both for display and, at submit time, to build orderDesc.
     */
    private GenerateOrderListAdapter adapter;

    // 头部布局，显示收货人信息
    View mTopView;
    TextView mRecipient, mPhone, mAddress;
    /**
     * These start empty and are filled only by setAddressInfo. A non-empty address is what allows
     * a submit.
     */
    private String address = "", phone = "", recipient = "";

    /**
     * Results arrive through httpRequestCallback and are keyed by status names such as
     * "addressOptionGet".
     */
    private GetNewInfos mGetInfos;
    private OnHttpRequestCallback httpRequestCallback;

    @Bind(R.id.ll_list_Loading)
    LinearLayout mLlListLoading;
    @Bind(R.id.tv_list_info_hint)
    TextView mTvListInfoHint;

    //商品id字符串
    private String merchIdList;

    // 各商家的留言（JSON）
    private String orderDesc;

    //预览来源
    private String carFrom;

    // 主Activity名称
    public static final String TAG = "OrderActivity";
    /**
     * The class is resolved by name at run time through setClassName, so a rename is not caught at
     * compile time.
     */
    public static final String MAIN_CLASS = "com.activity.MainActivity";
    /**
     * This is sent to the server as the string "0" or "1".
     */
    private int payLater = 0;// 是否延后支付 ，0、1

    int bhb_Account = 0;
    /**
     * Example: sellers with totals 100 (pay later) and 50 give payOffLine 100 and, after the load,
     * payOnLine 150.
     */
    float totalPrice = 0F;// 总价
    float payOffLine = 0F;// 线下支付
    float payOnLine = 0F;// 线上支付

    /**
     * The request code 128 is what the calling activity receives in onActivityResult.
     */
    public static void start(Activity context, String merchList, String carFrom) {
        Intent starter = new Intent(context, OrderActivity.class);
        starter.putExtra(MERCH_LIST, merchList);
        starter.putExtra(CAR_FROM, carFrom);
        context.startActivityForResult(starter, 128);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this);
        initView();
        setTitle(getString(R.string.confirm_order));
        // This must run before initLoadData, because initLoadData returns without loading while
        // mGetInfos is null.
        initHttpData();

        merchIdList = getIntent().getStringExtra(MERCH_LIST);
        carFrom = getIntent().getStringExtra(CAR_FROM);

        // The header is inflated without a parent and added before setAdapter, since older
        // ListView versions require headers to be added before an adapter is set.
        mTopView = LayoutInflater.from(this).inflate(R.layout.order_recipient_header, null);
        mRecipient = (TextView) mTopView.findViewById(R.id.tv_recipient);
        mPhone = (TextView) mTopView.findViewById(R.id.tv_phone);
        mAddress = (TextView) mTopView.findViewById(R.id.tv_address);

        // 进入收货地址选择页面
        mTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressActivity.start(OrderActivity.this);
            }
        });
        mLvRefreshList.getRefreshableView().addHeaderView(mTopView);
        // Pull-to-refresh is disabled, so the list only holds the header and the sellers.
        mLvRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new GenerateOrderListAdapter(this);
        mLvRefreshList.setAdapter(adapter);
        initLoadData();
    }

    private void initView() {
        mTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        tv_total_bhb = (TextView) findViewById(R.id.tv_total_bhb);
        mTvPayOffLine = (TextView) findViewById(R.id.tv_payOffLine);
        mCbPayOffLine = (CheckBox) findViewById(R.id.cb_payOffLine);

        // In the example, checking gives 150 - 100 = 50 paid online, and unchecking adds the 100
        // back to give 150.
        mCbPayOffLine.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                payOnLine = totalPrice - payOffLine;
                payLater = 1;// 设置为延后支付
            } else {
                payOnLine += payOffLine;
                payLater = 0;// 设置为立即支付
            }

            // 重新设置价格
            setPrice();

        });
        mTvPayOnLine = (TextView) findViewById(R.id.tv_payOnLine);

        mLvRefreshList = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
        // Tapping the failure hint retries the preview request.
        mTvListInfoHint.setOnClickListener(view -> initLoadData());
    }

    /**
     * 提交订单
     */
    public void onSubmitOrder(View v) {
        if (!TextUtils.isEmpty(address)) {
            SysAlertDialog.showLoadingDialog(this, "正在提交");
            // The JSON is built at submit time, so buyer messages entered in the list are
            // included.
            orderDesc = changeArray2Json(adapter.getList());
            // Appending "" turns payLater into the "0" or "1" string the request takes.
            mGetInfos.shoopingCar2MemberOrder(merchIdList, orderDesc, address, phone, recipient, payLater
                    + "", carFrom);
        } else {
            toast("请先设置地址");
        }
    }

    private void initLoadData() {
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        // When the user is not logged in, the loading indicator stays visible and no request is
        // sent.
        if (UserUtils.getInstance().userIsLogin()) {
            if (mGetInfos == null)
                return;
            mGetInfos.shoopingCar2PurchaseOrderV2(merchIdList, carFrom);
        }
    }

    /**
     * Produces one object per seller, for example [{"compId":..,"orderDesc":..}]. An object whose
     * put throws is left out of the array.
     */
    public String changeArray2Json(ArrayList<ShoppingCarInfoBean> orderList) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < orderList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("compId", orderList.get(i).getCompId());
                jsonObject.put("orderDesc", orderList.get(i).getBuyerMessage());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }

    private void initHttpData() {
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {

                @SuppressWarnings("static-access")
                @Override
                public void onSuccess(String statusCode, Object obj) {
                    // Every branch first clears the loading dialog and the list indicators.
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    // Both the V2 status name and the older one are treated as a preview result.
                    if (TextUtils.equals("shoopingCar2PurchaseOrderV2", statusCode)
                            || statusCode.equals("shoopingCar2PurchaseOrder")) {
                        ArrayList<ShoppingCarInfoBean> list = (ArrayList<ShoppingCarInfoBean>) obj;
                        adapter.addAllItems(list);
                        for (ShoppingCarInfoBean shopInfo : list) {
                            // This local variable shadows the payLater field, so the seller's flag
                            // does not change what is submitted.
                            int payLater = shopInfo.getPaylater();
                            if (payLater == 1) {
                                // Totals arrive as strings, and a non-numeric value makes
                                // Float.valueOf throw NumberFormatException.
                                payOffLine += Float.valueOf(shopInfo.getTotal());
                            } else {
                                payOnLine += Float.valueOf(shopInfo.getTotal());
                            }
                            for (OrderMerchBean info : shopInfo.getMerchOrderList()) {
                                // Example: items 2 x 12.5 and 1 x 30 add 55 to totalPrice. Each
                                // item's integer bhbAmount is added to bhb_Account.
                                totalPrice += Float.valueOf(info.getNum())
                                        * Float.valueOf(info.getPrice());
                                bhb_Account += Integer.parseInt(info.getBhbAmount());
                            }

                        }
                        // After this, payOnLine is the sum of all seller totals, which matches the
                        // unchecked checkbox state.
                        payOnLine += payOffLine;

                        setPrice();
                        tv_total_bhb.setText(Html.fromHtml(String.format(getResources().getString(
                                R.string.order_bhb_amount), bhb_Account)));
                        // The address is requested only after the preview has arrived.
                        mGetInfos.addressOptionGet();

                    } else if ("addressOptionGet".equals(statusCode)) {
                        AddressBean addressInfo = (AddressBean) obj;
                        if (addressInfo != null) {
                            setAddressInfo(addressInfo);
                        } else {// 无收货地址，提示去设置地址
                            // The positive button opens AddressActivity, and the negative button
                            // has no listener, so it only closes the dialog.
                            SysAlertDialog.showAlertDialog(OrderActivity.this, "温馨提示",
                                    "还没有收货地址，是否现在去设置?", "稍后再去", null, "现在去",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AddressActivity.start(OrderActivity.this);

                                        }
                                    });
                        }

                    } else if (TextUtils.equals("shoopingCar2MemberOrder", statusCode)) {// 下单成功
                        toast("下单成功!");
                        gotoMain();
                    }
                }

                @Override
                public void onFailure(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    // For this status name the server message is shown and the screen closes.
                    // Other failures only clear the indicators.
                    if (statusCode.equals("shoopingCar2PurchaseOrder")) {
                        toast(obj.toString());
                        finish();
                    }
                }

                @Override
                public void onError(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    // A network error on this request shows the tap-to-retry hint, which calls
                    // initLoadData.
                    if (statusCode.equals("shoopingCar2PurchaseOrder")) {
                        mTvListInfoHint.setVisibility(View.VISIBLE);
                        mTvListInfoHint.setText("获取信息失败，请点击重试");
                    }
                }

            };
        }

        if (mGetInfos == null) {
            mGetInfos = new GetNewInfos();
        }
        // The callback is re-registered on every call, even when both objects already exist.
        mGetInfos.initlize(this, httpRequestCallback);
    }

    /**
     * 设置价格属性
     */
    private void setPrice() {
        String allPrice = "￥";

        mTvPayOnLine.setText(Html.fromHtml(String.format(getResources().getString(R.string.payOnLine),
                "￥" + DataUtils.getDecimal(payOnLine) + "元")));
        mTvPayOffLine.setText(Html.fromHtml(String.format(getResources().getString(R.string.payOffLine),
                "￥" + DataUtils.getDecimal(payOffLine) + "元")));

        // The same "￥…元" form is used for all three amounts.
        allPrice += (DataUtils.getDecimal(totalPrice) + "元");

        mTotalPrice.setText(Html.fromHtml(String.format(getResources()
                .getString(R.string.total_price_txt), allPrice)));

    }

    private void gotoMain() {
        Intent intent = new Intent();
        intent.setClassName(this, MAIN_CLASS);
        intent.setAction(TAG);
        // With CLEAR_TOP and SINGLE_TOP, an existing main activity in the task has the activities
        // above it closed and receives this intent rather than being re-created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void setAddressInfo(AddressBean addressInfo) {
        if (addressInfo != null) {
            recipient = addressInfo.getRecipient();
            phone = addressInfo.getPhone();
            // The parts are joined with no separator, giving province, then city, then street as
            // one string.
            address = addressInfo.getProvinceName() + addressInfo.getCityName()
                    + addressInfo.getAddress();
            mRecipient.setText(recipient);// 收货人
            mPhone.setText(phone);// 收货人电话
            mAddress.setText(address);// 收货地址
        }
    }

    @Override
    public String getSimpleName() {
        return TAG;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A result with code 123 and an "address" extra replaces the recipient header. A
                // null extra is ignored by setAddressInfo.
                case 123:
                    if (data == null)
                        return;
                    AddressBean addressInfo = (AddressBean) data.getSerializableExtra("address");
                    setAddressInfo(addressInfo);
                    break;
            }
        }
    }

}
