/*
 * Shows a confirm-order screen for the EventBean passed in the launching intent, with its image,
 * title, deposit and booked quantity. It loads the shipping address through a GetNewInfos
 * instance, and submits the order through that same instance. One callback handles the replies for
 * both requests and tells them apart by status code. An address reply fills the recipient views
 * and is attached to the EventBean. An order reply opens CashierActivity. initHttpData must run
 * before any request, because it creates mGetInfos, and the EventBean must be read before setData
 * uses it.
 */
package com.lanrolor.base.activity.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrolor.base.R;
import com.lanrolor.base.activity.CashierActivity;
import com.lanrolor.base.activity.personal.AddressActivity;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.event.EventBean;
import com.lanrolor.base.bean.event.GroupOrderPayBean;
import com.lanrolor.base.bean.user.AddressBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.cache.HttpImageFetcher;
import com.lanrolor.cache.ImageCache;
import com.lanrolor.utils.SysAlertDialog;

@SuppressLint("NewApi")
public class BookOrderActivity extends BaseActivity {

    TextView mPhone;
    TextView mAddress;
    TextView mRecipient;
    TextView mTotalPrice;
    TextView mTvListInfoHint;
    LinearLayout mLlListLoading;
    ImageView mIvMerchImg;
    TextView mTvName;
    TextView mTvDeposit;
    TextView mTvNumber;
    EditText mEtBuyerMessage;
    LinearLayout mTopView;

    public static final String INFO = "info";
    public static final String TAG = "BookOrderActivity";
    /**
     * Carries the order being built: the address and buyer message are written into it before it
     * is sent for payment.
     */
    private EventBean mEventBean;
    private GetNewInfos mGetInfos;
    private HttpImageFetcher m_imageThumbnail;
    private String orderDesc;
    private OnHttpRequestCallback httpRequestCallback;
    /**
     * Start empty and are only overwritten by setAddressInfo, so the views keep their layout text
     * until an address arrives.
     */
    private String address = "";
    private String phone = "";
    private String recipient = "";

    /**
     * Opens the screen for a result with request code 127, so the caller's onActivityResult sees
     * how this screen ended.
     */
    public static void start(Activity context, EventBean info) {
        Intent starter = new Intent(context, BookOrderActivity.class);
        starter.putExtra(INFO, info);
        context.startActivityForResult(starter, 127);
    }

    @Override
    public String getSimpleName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_order;
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this);
        setTitle(getString(R.string.confirm_order));
        // Runs before the views below are looked up, which is harmless because the callback only
        // touches views once a request replies.
        initHttpData();
        initImageFetcher();
        // Must be read before setData and any submit, since both dereference mEventBean without a
        // null check.
        mEventBean = (EventBean) getIntent().getSerializableExtra(INFO);
        mTopView = (LinearLayout) findViewById(R.id.ll_recipient_layout);
        mRecipient = (TextView) findViewById(R.id.tv_recipient);
        mPhone = (TextView) findViewById(R.id.tv_phone);
        mAddress = (TextView) findViewById(R.id.tv_address);
        mTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressActivity.start(BookOrderActivity.this);
            }
        });

        mTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
        mTvListInfoHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the retry hint re-runs only the address request, whichever request
                // produced the failure.
                initLoadData();
            }
        });

        mIvMerchImg = (ImageView) findViewById(R.id.iv_merch_img);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvDeposit = (TextView) findViewById(R.id.tv_deposit);
        mTvNumber = (TextView) findViewById(R.id.tv_number);
        mEtBuyerMessage = (EditText) findViewById(R.id.et_buyer_message);
        findViewById(R.id.btn_submit_order).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onSubmitOrder();
            }
        });
        // Relies on initImageFetcher having already run, because setData loads the thumbnail
        // through m_imageThumbnail.
        setData();
        // 获取收货地址
        initLoadData();

    }

    private void setData() {
        // A null or empty image URL skips loading, so the image view keeps whatever it already
        // shows.
        String imgUrl = mEventBean.getHeadImgURL();
        if (!TextUtils.isEmpty(imgUrl)) {
            m_imageThumbnail.loadImage(imgUrl, mIvMerchImg);
        }
        mTvName.setText(mEventBean.getTitle());
        // Builds the text by plain concatenation: a prepay of 50 shows as ￥50元.
        mTvDeposit.setText("￥" + mEventBean.getPrePay() + "元");
        // 预约数量
        mTvNumber.setText(mEventBean.getBookNum() + mEventBean.getUnitName());
    }

    public void onSubmitOrder() {
        // The address is only set by setAddressInfo, so submitting is blocked until an address
        // reply or a returned selection has arrived.
        if (mEventBean.getAddressInfo() == null) {
            toast("请先完善收货信息");
            return;
        }
        // The buyer message is copied into the bean at submit time, so edits made after an earlier
        // tap are still picked up.
        orderDesc = getStr(mEtBuyerMessage);
        mEventBean.setOrderDesc(orderDesc);
        getPayOrder(mEventBean, "");

    }

    String payWay;

    /**
     * The order request always sends an empty pay-way string, whatever mPayWay holds.
     */
    private void getPayOrder(EventBean mEventBean, String mPayWay) {
        payWay = mPayWay;
        mGetInfos.groupShopping2PayOrder(mEventBean, "");

    }

    private void initImageFetcher() {
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this,
                "http_photo_thumbnails");
        cacheParams.setMemCacheSizePercent(0.1f); // Set memory cache to 10% of
        // app memory

        m_imageThumbnail = new HttpImageFetcher(this, 512, 288);
        m_imageThumbnail.setLoadingImage(R.drawable.img_def);

        m_imageThumbnail.addImageCache(this, cacheParams);

    }

    /**
     * The spinner is shown before the login check, so for a logged-out user it stays visible and
     * no request is sent.
     */
    private void initLoadData() {
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        if (UserUtils.getInstance().userIsLogin()) {
            if (mGetInfos != null) {
                mGetInfos.addressOptionGet();
            }
        }

    }

    private void initHttpData() {
        if (httpRequestCallback == null) {
            // Created only once and shared by the address and order requests, which is why each
            // reply is routed on statusCode.
            httpRequestCallback = new OnHttpRequestCallback() {

                @Override
                public void onSuccess(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    // A null address in a successful reply means none is saved, so the dialog
                    // offers to open AddressActivity instead.
                    if ("addressOptionGet".equals(statusCode)) {
                        AddressBean addressInfo = (AddressBean) obj;
                        if (addressInfo != null) {
                            setAddressInfo(addressInfo);
                        } else {
                            SysAlertDialog.showAlertDialog(
                                    BookOrderActivity.this,
                                    "温馨提示",
                                    "还没有收货地址，是否现在去设置?",
                                    "稍后再去",
                                    null,
                                    "现在去",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            AddressActivity
                                                    .start(BookOrderActivity.this);

                                        }
                                    });
                        }

                    } else if ("groupShopping2Order".equals(statusCode)) {
                        // Passes the amount, pay order number and credit-support fields from the
                        // response straight to the cashier screen.
                        GroupOrderPayBean groupOrder = (GroupOrderPayBean) obj;
                        CashierActivity.start(BookOrderActivity.this,
                                groupOrder.getAmount(), "0",
                                groupOrder.getPayOrderNo(),
                                groupOrder.getIsSupportLous(),
                                groupOrder.getRestLousStatus());

                    }
                }

                @Override
                public void onFailure(String statusCode, Object obj) {
                    // Failures from either request end the same way: the loader is hidden and the
                    // retry hint is shown.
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
        if (mGetInfos == null) {
            // initlize is called on every run of this method, binding the request helper to this
            // activity and the shared callback.
            mGetInfos = new GetNewInfos();
        }
        mGetInfos.initlize(this, httpRequestCallback);

    }

    /**
     * 设置收货信息
     */
    private void setAddressInfo(AddressBean addressInfo) {
        // A null address is ignored, so a previously chosen address stays in both the views and
        // the bean.
        if (addressInfo != null) {
            recipient = addressInfo.getRecipient();
            phone = addressInfo.getPhone();
            // Province, city and street are joined without separators, and the result is also
            // stored in the bean's add info.
            address = addressInfo.getProvinceName()
                    + addressInfo.getCityName() + addressInfo.getAddress();
            addressInfo.setAddInfo(address);
            mEventBean.setAddressInfo(addressInfo);
            mRecipient.setText(recipient);
            mPhone.setText(phone);
            mAddress.setText(address);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that is not OK is ignored, so backing out of address selection leaves the
        // current address in place.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 123:// 重新选择收货地址
                if (data != null) {
                    AddressBean addressInfo = (AddressBean) data
                            .getSerializableExtra("address");
                    setAddressInfo(addressInfo);

                }
                break;
            // An OK result for request code 303 closes this screen as well.
            case 303:
                finish();
                break;
        }
    }
}
