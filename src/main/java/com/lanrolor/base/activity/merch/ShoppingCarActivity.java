/*
 * Shopping cart screen that lists cart entries in an expandable list, grouped per company, and
 * turns the checked items into an order. Setup binds the views, registers one
 * OnHttpRequestCallback with a GetNewInfos loader, and then calls initLoadData. That method picks
 * one of three requests from the intent extras, and its success callback fills the adapter and
 * expands every group. The select-all checkbox and the adapter's checked state drive the total
 * price label. comfirmOrder then checks the selection, the order permission and each company's
 * minimum amount before it opens OrderActivity with the checked items as JSON. Results from other
 * screens either reload the cart or send the user back to the main screen.
 */
package com.lanrolor.base.activity.merch;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lanrolor.base.R;
import com.lanrolor.base.activity.OrderActivity;
import com.lanrolor.base.adapter.merch.ShoppingCarListAdapter;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.app.BaseExpandableListActivity;
import com.lanrolor.base.bean.merch.RecommendInfo;
import com.lanrolor.base.bean.merch.ShoppingCarInfoBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.SysAlertDialog;
import com.socks.library.KLog;

import java.math.BigDecimal;
import java.util.ArrayList;

@TargetApi(14)
public class ShoppingCarActivity extends BaseExpandableListActivity {

    public static final String TAG = "ShoppingCarActivity";

    /**
     * Keys for the intent extras. The CAR_FROM values are passed on to OrderActivity through the
     * literal "carFrom" key, not through these constants.
     */
    public static final String PRIORITY = "priority";
    public static final String DAY = "day";
    public static final String ORDERID = "orderId";
    public static final String CAR_FROM_MERCH = "mycar";
    public static final String CAR_FROM_AGAIN = "shoppgingagain";

    public static void start(Context context) {
        Intent starter = new Intent(context, ShoppingCarActivity.class);
        context.startActivity(starter);
    }

    /**
     * Day and priority together select the intelligence request in initLoadData.
     */
    public static void start(Context context, String day, String priority, String carFrom) {
        Intent starter = new Intent(context, ShoppingCarActivity.class);
        starter.putExtra(DAY, day);
        starter.putExtra(PRIORITY, priority);
        starter.putExtra("carFrom", carFrom);
        context.startActivity(starter);
    }

    /**
     * An order id selects the request that rebuilds the cart from that order, unless day and
     * priority are also present.
     */
    public static void start(Context context, String ordered, String carFrom) {
        Intent starter = new Intent(context, ShoppingCarActivity.class);
        starter.putExtra(ORDERID, ordered);
        starter.putExtra("carFrom", carFrom);

        context.startActivity(starter);
    }


    public CheckBox mCbAll;

    public CheckBox getmCbAll() {
        return mCbAll;
    }

    TextView mTotalPrice;
    LinearLayout mLlListLoading;
    TextView mTvListInfoHint;

    // 下拉刷新列表
    PullToRefreshExpandableListView mLvRefreshList;
    // 网络访问结果回调接口
    private OnHttpRequestCallback httpRequestCallback;
    // 存储其他网络访问数据的对象
    private GetNewInfos mGetInfos;
    private String priority = "";
    private String day = "";
    private String orderId = "";
    /**
     * The default cart source. initView overwrites it from the intent and restores this value when
     * the extra is null or empty.
     */
    String carFrom = CAR_FROM_MERCH;

    ShoppingCarListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_car;
    }

    @Override
    protected void initView(View rootView) {

        UserUtils.getInstance().userIsLogin(this);
        ButterKnife.bind(this);

        initView();

        setTitle(getString(R.string.shopping_car));

        // The loader must exist before initLoadData runs below, or the load silently does nothing.
        initHttpData();

        day = getIntent().getStringExtra(DAY);
        priority = getIntent().getStringExtra(PRIORITY);
        orderId = getIntent().getStringExtra(ORDERID);
        carFrom = getIntent().getStringExtra("carFrom");
        if (TextUtils.isEmpty(carFrom) || "".equals(carFrom)) {
            carFrom = CAR_FROM_MERCH;

        }




        adapter = new ShoppingCarListAdapter(this);
        adapter.setFlag(1);
        setListAdapter(adapter);

        adapter.setmLvRefreshList(mLvRefreshList);
        // Pulling is disabled, so the cart reloads only through a tap on the hint or through
        // returning activity results.
        mLvRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);


        initLoadData();


    }


    /**
     * The request is chosen by precedence: both day and priority first, then orderId, then the
     * plain cart. For example, day "2" with an empty priority and orderId "A1" falls through to
     * the order-again request. A user who is not logged in keeps the loading view with no request.
     */
    private void initLoadData() {

        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        if (UserUtils.getInstance().userIsLogin()) {
            if (mGetInfos != null) {
                if (!TextUtils.isEmpty(day) && !TextUtils.isEmpty(priority)) {
                    mGetInfos.getShoppingIntelligence(day, priority);
                } else if (!TextUtils.isEmpty(orderId)) {
                    mGetInfos.getShoppingAgainByOrder(orderId);
                } else {
                    KLog.d("-------------shoopingCarList");
                    mGetInfos.shoopingCarList();
                }
            }
        }
    }

    private void initView() {

        mLvRefreshList = (PullToRefreshExpandableListView) findViewById(R.id.elv_shopping_car_list);
        mCbAll = (CheckBox) findViewById(R.id.cb_all);
        mCbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAll();
            }
        });

        mTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
        // A tap on the hint reruns the same load, which is how the failure text's retry prompt is
        // carried out.
        mTvListInfoHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLoadData();
            }
        });

    }

    private void initHttpData() {
        // 回调接口只初始化一次
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {
                // 请求成功
                @Override
                public void onSuccess(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);

                    // statusCode tells which of the three requests answered. Any other code only
                    // hides the loading view and leaves the list untouched.
                    if (TextUtils.equals("shoppingAgainByOrder", statusCode)
                            || TextUtils.equals("shoppingIntelligence", statusCode)
                            || statusCode.equals("shoopingCarList")) {
                        ArrayList<ShoppingCarInfoBean> list = (ArrayList<ShoppingCarInfoBean>) obj;

                        adapter.addAllItems(list);

                        int groupCount = adapter.getGroupCount();
                        // Expands every group so the items are visible without tapping each
                        // company header.
                        for (int i = 0; i < groupCount; i++) {
                            mLvRefreshList.getRefreshableView().expandGroup(i);
                        }
                        // 判断是否有数据，如果没有，提示购物车为空
                        if (adapter.getGroupCount() <= 0) {
                            mLlListLoading.setVisibility(View.GONE);
                            mTvListInfoHint.setVisibility(View.VISIBLE);
                            mTvListInfoHint.setText("购物车还没有宝贝，快去转转");
                        }
                    }

                }

                // 请求出错
                @Override
                public void onFailure(String errorType, Object obj) {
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
            mGetInfos = new GetNewInfos();
        }
        // 初始化获取网络数据对象
        mGetInfos.initlize(this, httpRequestCallback);
    }

    /**
     * Reads the checkbox after the click has already toggled it, applies that state to every item,
     * and recomputes the total from the adapter.
     */
    public void checkAll() {
        adapter.toggleCheckAll(mCbAll.isChecked());

        setAllPrice(adapter.getCheckedMerchPrice());
    }


    // 结算
    public void comfirmOrder(View v) {
        final ArrayList<ShoppingCarListAdapter.CheckedMerch> merchList = adapter.getCheckedMerchList();


        if (merchList == null || merchList.size() == 0) {
            toast("你还没有选择商品");
        } else {

            // 获取订单权限 有的话就跳
            if (AppConfig.getInstance().getOrders() == 0) {
                toast("你没有该权限，请联系管理员");
            } else {
                // 跳转到订单
                Gson gson = new Gson();

                // The JSON is built before the minimum check, and it is only used when no company
                // falls short.
                String jsonArray = gson.toJson(merchList);

                if (!calculateIsMinAmount(adapter.getList())) {

                    OrderActivity.start(this, jsonArray, carFrom);
                }

            }


        }
    }


    /**
     * 利用BigDecimal对浮点值进行运算
     */
    private boolean calculateIsMinAmount(ArrayList<ShoppingCarInfoBean> list) {
        
        // 判断每商户 购买的费用 是否最低金额

        for (int i = 0; i < list.size(); i++) {
            list.get(i).setTotal("0");

            float allmoney = 0;
            // 商品
            for (int j = 0; j < list.get(i).getMerchInfoList().size(); j++) {

                if (list.get(i).getMerchInfoList().get(j).isChecked()) {
                    RecommendInfo info = list.get(i).getMerchInfoList().get(j);

                    BigDecimal price = new BigDecimal(info.getPrice());
                    BigDecimal num = new BigDecimal(info.getNum());
                    float temp = price.multiply(num).floatValue();


                    // Float.toString passes the float's short decimal text to BigDecimal, avoiding
                    // the long binary expansion that new BigDecimal(float) would give. The sum is
                    // turned back into a float, though, so float precision still limits the
                    // result.
                    BigDecimal b1 = new BigDecimal(java.lang.Float.toString(allmoney));//被加数
                    BigDecimal b2 = new BigDecimal(java.lang.Float.toString(temp));//加数


                    allmoney = b1.add(b2).floatValue();
                }

            }

            list.get(i).setTotal(allmoney + "");
        }


        // Final copies of the list and the index, so the dialog's click listener can capture them.
        final ArrayList<ShoppingCarInfoBean> finalList = list;


        for (int i = 0; i < finalList.size(); i++) {

            if (Float.parseFloat(finalList.get(i).getTotal()) == 0) {
                continue;
            }
            if (Float.parseFloat(finalList.get(i).getTotal()) < Float.parseFloat(finalList.get(i).getOrderMinAmount())) {

                BigDecimal b1 = new BigDecimal(finalList.get(i).getTotal());
                BigDecimal b2 = new BigDecimal(finalList.get(i).getOrderMinAmount());
                String chajia = (b2.subtract(b1).floatValue()) + "";

                final int finalI = i;
                // The confirming button opens the short company's MerchantActivity with its id and
                // name, and the cancel button has no listener.
                SysAlertDialog.showAlertDialog(this, "温馨提示", "您在  " + finalList.get(i).getCompNM() + "  购买的商品，未达到最低配送金额" + finalList.get(i).getOrderMinAmount() + "元，还差" + chajia + "元", "去凑单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        KLog.d(finalI);
                        KLog.d(finalList.get(finalI));
                        KLog.d(finalList.get(finalI).getCompNM().toString());
                        KLog.d(finalList.get(finalI).getCompId());

                        MerchantActivity.startMerchant(ShoppingCarActivity.this, 3, finalList.get(finalI).getCompId().toString(), finalList.get(finalI).getCompNM().toString());
                    }
                }, "取消", null);
                return true;
            }
        }
        return false;

    }

    /**
     * The total is inserted into a string resource and rendered as HTML, so the resource text may
     * carry markup.
     */
    public void setAllPrice(String totalPrice) {
        mTotalPrice.setText(Html.fromHtml(String.format(getResources().getString(R.string.total_price_txt), totalPrice)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // An OK result reloads the cart here, except request code 100 with data, which loads
            // it below.
            if (requestCode != 100 || data == null) {
                initLoadData();
            }
            // Request code 128 has already reloaded the cart above. With a non-empty "status"
            // extra it then goes to the main screen, and with an empty one it closes. With no data
            // it stays open.
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        if (!UserUtils.getInstance().userIsLogin()) {
                            finish();
                        } else {

                            initLoadData();
                        }
                    }
                    break;
                case 128:

                    Log.i("result", "data：" + data);
                    if (data != null) {
                        String resultStatus = data.getStringExtra("status");
                        Log.i("result", "resultStatus：" + resultStatus);
                        if (!TextUtils.isEmpty(resultStatus)) {
                            // 回到主页
                            gotoMain(resultStatus);

                        } else {
                            finish();
                        }
                    }


                    break;


                default:
                    break;
            }
        }
    }

    /**
     * The target is addressed by class-name string with an "OrderActivity" action and the status
     * extra. CLEAR_TOP with SINGLE_TOP removes the activities above an existing instance and
     * delivers the intent to it instead of creating a new one. This screen then finishes.
     */
    private void gotoMain(String resultStatus) {
        Intent intent = new Intent();
        intent.putExtra("status", resultStatus);
        intent.setClassName(this, "com.activity.MainActivity");
        intent.setAction("OrderActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Supplies the TAG constant as this screen's name for the base class.
     */
    @Override
    public String getSimpleName() {
        return TAG;
    }

}
