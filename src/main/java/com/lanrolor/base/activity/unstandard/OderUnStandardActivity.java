/*
 * Lets the user pick one supplier for a non-standard order and submit it, then hands off to the
 * cashier screen. On start it reads the template id and item JSON from the intent, registers a
 * single callback with GetNewInfos and requests the delivery address. The address response fills
 * the header and then triggers the supplier recommendation request, whose list feeds the
 * expandable adapter. The submit button checks the chosen group against that supplier's minimum
 * amount, builds the purchase list from the group and posts it with the stored recipient fields.
 * All three responses arrive in one onSuccess, told apart by the url flag.
 */
package com.lanrolor.base.activity.unstandard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lanrolor.base.R;
import com.lanrolor.base.activity.CashierActivity;
import com.lanrolor.base.activity.personal.AddressActivity;
import com.lanrolor.base.adapter.unstandard.OderUnStandardAdapter;
import com.lanrolor.base.app.BaseExpandableListActivity;
import com.lanrolor.base.bean.order.MemberOrderMerchBean;
import com.lanrolor.base.bean.unstandard.OrderUnstandardMerchBean;
import com.lanrolor.base.bean.unstandard.PayOrderBean2;
import com.lanrolor.base.bean.unstandard.RestOrderRecommendBean;
import com.lanrolor.base.bean.user.AddressBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.interfaces.CbClickListener;
import com.lanrolor.utils.SysAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 非标准订此单
 */
public class OderUnStandardActivity extends BaseExpandableListActivity implements CbClickListener, OderUnStandardAdapter.ChooseListener {
    public static final String TAG = "OderUnStandardActivity";

    LinearLayout mLlListLoading;
    TextView mTvListInfoHint;
    PullToRefreshExpandableListView mLvRefreshList;
    OderUnStandardAdapter adapter;
    Button bt_submit;
    TextView txt_have, txt_no, txt_allmoney;
    /**
     * 信息服务调用。
     */
    private GetNewInfos mGetInfos;
    /**
     * 信息访问回调接口。
     */
    private OnHttpRequestCallback httpRequestCallback;

    /**
     * 模板 id
     */
    private String mubanId;
    /**
     * item 数据
     */
    private String jsonData;

    /**
     * Both extras are read back in initView. jsonData is sent unchanged to the recommendation
     * request, and an empty value means no recommendation is ever requested.
     */
    public static void start(Context context, String mubanId, String jsonData) {
        Intent intent = new Intent(context, OderUnStandardActivity.class);
        intent.putExtra("mubanId", mubanId);
        intent.putExtra("jsonData", jsonData);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oder_un_standard;
    }


    private void findView() {
        mLvRefreshList = (PullToRefreshExpandableListView) findViewById(R.id.elv_shopping_car_list);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
    }

    View mTopView;
    TextView mRecipient, mPhone, mAddress;

    @Override
    protected void initView(View view) {
        setTitle("选择供应商下单");
        findView();
        mubanId = getIntent().getStringExtra("mubanId");
        jsonData = getIntent().getStringExtra("jsonData");

        // Inflated with a null parent because it becomes a list header rather than part of the
        // activity layout. Tapping it opens the address screen.
        mTopView = LayoutInflater.from(this).inflate(R.layout.order_recipient_header, null);
        mRecipient = (TextView) mTopView.findViewById(R.id.tv_recipient);
        mPhone = (TextView) mTopView.findViewById(R.id.tv_phone);
        mAddress = (TextView) mTopView.findViewById(R.id.tv_address);
        txt_have = (TextView) findViewById(R.id.txt_have);
        txt_no = (TextView) findViewById(R.id.txt_no);
        txt_allmoney = (TextView) findViewById(R.id.txt_allmoney);
        mTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressActivity.start(OderUnStandardActivity.this);
            }
        });
        adapter = new OderUnStandardAdapter(this);
        // Added ahead of setListAdapter, because on older Android versions a ListView rejects
        // header views added after its adapter is set.
        mLvRefreshList.getRefreshableView().addHeaderView(mTopView);
        setListAdapter(adapter);
        adapter.setmLvRefreshList(mLvRefreshList);
        // Pull-to-refresh is off, so data arrives only through the address-then-recommendation
        // chain.
        mLvRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        initHttpData();
        // Starts the chain: the address response lands in the last else branch of onSuccess, which
        // then calls getData.
        mGetInfos.addressOptionGet();/*去更新顶部*/
        findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is the chosen group index as a string; an empty flag is treated as no
                // supplier chosen.
                String flagPosition = adapter.getCheckFlag();
                if (TextUtils.isEmpty(flagPosition)) {
                    toast("请选择供应商!");
                } else {
                    ArrayList<RestOrderRecommendBean> dataList = adapter.getList();
                    // Both amounts are parsed as floats. For example, a minimum of "50" against a
                    // group total of 42.5 shows the shortfall toast, while a total of 50 or more
                    // goes on to order. A non-numeric value throws NumberFormatException.
                    if (Float.parseFloat(dataList.get(Integer.parseInt(flagPosition)).getOrderMinAmount()) > Float.parseFloat(dataList.get(Integer.parseInt(flagPosition)).getTotal().toString())) {
                        toast("总价不足供应商的起送价格" + dataList.get(Integer.parseInt(flagPosition)).getOrderMinAmount() + "\u5143");
                    } else {
                        order(flagPosition);
                    }
                }
            }
        });
    }

    /**
     * Skips the request when no item JSON was passed in, which leaves the list empty.
     */
    private void getData() {
        if (!TextUtils.isEmpty(jsonData))
            mGetInfos.getRestOrderRecommend(mubanId, jsonData);
    }

    private void order(String oderNum) {
        // address stays empty until setAddressInfo runs, so ordering is blocked until an address
        // response with data has arrived.
        if (TextUtils.isEmpty(address)) {
            toast("请先设置地址");
        } else {
            ArrayList<RestOrderRecommendBean> list = adapter.getList();
            List<OrderUnstandardMerchBean> mList = new ArrayList<OrderUnstandardMerchBean>();
            OrderUnstandardMerchBean mBean = null;
            // Only goods in the chosen group whose quantity is not "0" and whose price is not "0"
            // go into the order. For example, three priced goods with nums 2, 0 and 1 produce two
            // entries, each holding id and num as strings.
            for (int i = 0; i < list.get(Integer.parseInt(oderNum)).getMerchList().size(); i++) {
                if (!"0".equals(((MemberOrderMerchBean) list.get(Integer.parseInt(oderNum)).getMerchList().get(i)).getNum()) && !((MemberOrderMerchBean) list.get(Integer.parseInt(oderNum)).getMerchList().get(i)).getPrice().equals("0")) {
                    mBean = new OrderUnstandardMerchBean("" + ((MemberOrderMerchBean) list.get(Integer.parseInt(oderNum)).getMerchList().get(i)).getId(), "" + ((MemberOrderMerchBean) list.get(Integer.parseInt(oderNum)).getMerchList().get(i)).getNum());
                    mList.add(mBean);
                }

            }
            Gson gson = new Gson();
            String json = "";
            // An empty selection stops before any request is sent, so no loading dialog is opened.
            if (mList.size() == 0) {
                toast("请设置有货商品购买数量！");
            } else {
                json = gson.toJson(mList);
                SysAlertDialog.showLoadingDialog(this, "提交订单...");
                // The loading dialog shown above is cancelled at the start of every callback
                // method, whatever the outcome.
                mGetInfos.unStand2MemberOrder(json, "0", address, phone, recipient);
            }
        }
    }


    /**
     * 初始化数据请求链接。
     */
    private void initHttpData() {
        // The callback and the service are created once and reused, so a repeat call only
        // registers them again through initlize.
        if (null == httpRequestCallback) {
            httpRequestCallback = new OnHttpRequestCallback() {

                @Override
                public void onSuccess(String urlFlag, Object responseObj) {
                    // Every response first hides the dialog and the loading views, whichever
                    // request it answers.
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    if (TextUtils.equals("restOrderRecommend", urlFlag)) {
                        /*返回数据*/
                        ArrayList<RestOrderRecommendBean> list = (ArrayList<RestOrderRecommendBean>) responseObj;
                        adapter.addAllItems(list);

                        // A group count of one or less is treated as no matching supplier and
                        // shows the hint, while the items just added stay in the adapter.
                        if (adapter.getGroupCount() <= 1) {
                            mLlListLoading.setVisibility(View.GONE);
                            mTvListInfoHint.setVisibility(View.VISIBLE);
                            mTvListInfoHint.setText("没有匹配到商家");
                        }
                    } else if (TextUtils.equals("unStand2MemberOrder", urlFlag)) {
                        PayOrderBean2 payOrderBean = (PayOrderBean2) responseObj;
                        // The order id and total come from the submit response; "0" and true are
                        // passed through to the cashier as given.
                        CashierActivity.start(OderUnStandardActivity.this, payOrderBean.getTotal(), "0", payOrderBean.getId(), payOrderBean.getIsSupportLous(),
                                payOrderBean.getRestLousStatus(), payOrderBean.getIsSupportPayLater(), true);
                    } else {
                        // Any flag other than the two above is taken as the address response. A
                        // null body means no address exists, so the user is offered the address
                        // screen.
                        AddressBean addressBean = (AddressBean) responseObj;
                        if (addressBean != null) {
                            setAddressInfo(addressBean);//可能返回null
                        } else {
                            SysAlertDialog.showAlertDialog(OderUnStandardActivity.this, "温馨提示",
                                    "还没有收货地址，是否现在去设置?", "稍后再去", null, "现在去",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            AddressActivity.start(OderUnStandardActivity.this);
                                        }
                                    });
                        }
                        // Runs whether or not an address was found, so supplier recommendations
                        // load even without one.
                        getData();
                    }
                }

                // Failure and error are handled the same way: close the dialogs and show a retry
                // hint in place of the list.
                @Override
                public void onFailure(String urlFlag, Object responseObj) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    mTvListInfoHint.setText("获取信息失败，请重试");
                }

                @Override
                public void onError(String urlFlag, Object responseObj) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    mTvListInfoHint.setText("获取信息失败，请重试");
                }
            };
        }

        // 实例化数据访问服务类。
        if (null == mGetInfos) {
            mGetInfos = new GetNewInfos();
        }

        mGetInfos.initlize(this, httpRequestCallback);
    }

    /**
     * Filled by setAddressInfo and sent with the order; they hold empty strings until then.
     */
    private String recipient = "";
    private String phone = "";
    private String address = "";

    private void setAddressInfo(AddressBean addressBean) {
        if (addressBean != null) {
            recipient = addressBean.getRecipient();
            phone = addressBean.getPhone();
            // Province, city and street are joined with no separator. The joined text is shown in
            // the header and submitted with the order, and it is also written back into the bean.
            address = addressBean.getProvinceName()
                    + addressBean.getCityName()
                    + addressBean.getAddress();
            addressBean.setAddInfo(address);
            mRecipient.setText(recipient);
            mPhone.setText(phone);
            mAddress.setText(address);
        }
    }

    @Override
    public String getSimpleName() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 123 reloads the address and resets the three summary texts to "--".
        if (123 == requestCode && resultCode == RESULT_OK) {
            mGetInfos.addressOptionGet();
            onChooseListener("--", "--", "--");
        }
        // Request code 303 closes this screen and brings UnStandardListActivity forward.
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of it in the
        // task.
        if (303 == requestCode && resultCode == RESULT_OK) {
            finish();
            Intent intent = new Intent(this, UnStandardListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void clickCallBack(int position) {
        // Expands the group at the index the adapter reports through this callback.
        mLvRefreshList.getRefreshableView().expandGroup(position);
    }

    @Override
    public void onChooseListener(String have, String nomerch, String allMoney) {
        // Each value is padded with spaces and substituted into a string resource that is parsed
        // as HTML, so markup in those resources is rendered.
        txt_have.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_have), " " + have.toString() + " ")));
        txt_no.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_no), " " + nomerch.toString() + " ")));
        txt_allmoney.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_all_money), " " + allMoney.toString() + " ")));
    }
}
