/*
 * Shows the details of one trade: a summary header, a list of menu lines and a list of payments.
 * start passes the company and trade ids through the Intent. initView inflates a header that holds
 * all the summary TextViews and two nested MyListViews, and it attaches that header to the outer
 * ListView. It wires the two title toggles and then loads the data. initLoadData opens a loading
 * dialog and asks GetNewInfos for the trade report. onSuccess fills the header and builds each
 * nested list with a title row first and a totals row last. On failure a tappable hint offers a
 * reload. initHttpData must run before initLoadData, or the request is skipped.
 */
package com.lanrolor.yishi.activity.report;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.ui.MyListView;
import com.lanrolor.utils.DataUtils;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.adapter.report.ReportChargeAdapter;
import com.lanrolor.yishi.adapter.report.ReportMenuAdapter;
import com.lanrolor.yishi.bean.report.TradeCharge;
import com.lanrolor.yishi.bean.report.TradeOrderDetail;
import com.lanrolor.yishi.bean.report.TradeOrderInfo;
import com.lanrolor.yishi.http.GetNewInfos;

import java.util.ArrayList;

/**
 * 描述：交易记录列表详情
 */
public class TradeInfoActivity extends BaseActivity {
    /**
     * Returned by getSimpleName.
     */
    private final String TAG = "TradeInfoActivity";
    /**
     * Intent extra keys shared by start and initView; both ids go straight into reportTradeInfo.
     */
    public static final String COMP_ID = "compId";
    public static final String TRADE_ID = "tradeId";

    @Bind(R.id.ll_list_Loading)
    LinearLayout mLlListLoading;
    @Bind(R.id.tv_list_info_hint)
    TextView mTvListInfoHint;
    @Bind(R.id.listview)
    ListView mLvListView;

    ReportMenuAdapter mMenuAdapter;
    ReportChargeAdapter mChargeAdapter;

    View headView;
    MyListView mLvListView1;
    MyListView mLvListView2;
    TextView mTvTitle1;
    TextView mTvTitle2;

    TextView mTvTradeId;
    TextView mTvMenuNum;
    TextView mTvPersonNum;
    TextView mTvBackNum;
    TextView mTvAmount;
    TextView mTvPayTime;
    TextView mTvUnitPay;
    TextView mTvGiftNum;


    /**
     * Takes any Context; both ids are put into the Intent under the key constants.
     */
    public static void start(Context context, String compId,String tradeId){
        Intent intent = new Intent(context,TradeInfoActivity.class);
        intent.putExtra(COMP_ID,compId);
        intent.putExtra(TRADE_ID,tradeId);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade_info;
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this);
        setTitle("订单明细");
        // Either id is null if start was bypassed and the extra is missing.
        compId = getIntent().getStringExtra(COMP_ID);
        tradeId = getIntent().getStringExtra(TRADE_ID);

        // Creates mGetInfos; without this, initLoadData finds it null and sends no request.
        initHttpData();

        // Every summary field and both nested lists live inside this header and not in the outer
        // list's rows.
        headView = getLayoutInflater().inflate(R.layout.trade_head,null);
        mTvTradeId = (TextView) headView.findViewById(R.id.tv_trade_id);
        mTvMenuNum = (TextView) headView.findViewById(R.id.tv_menu_num);
        mTvPersonNum = (TextView) headView.findViewById(R.id.tv_person_num);
        mTvBackNum = (TextView) headView.findViewById(R.id.tv_back_num);
        mTvAmount = (TextView) headView.findViewById(R.id.tv_amount);


        mTvPayTime = (TextView) headView.findViewById(R.id.tv_pay_time);
        mTvUnitPay = (TextView) headView.findViewById(R.id.tv_unit_pay);
        mTvGiftNum = (TextView) headView.findViewById(R.id.tv_gift_num);

        mTvTitle1 = (TextView) headView.findViewById(R.id.tv_title1);
        mTvTitle2 = (TextView) headView.findViewById(R.id.tv_title2);
        mLvListView1 = (MyListView) headView.findViewById(R.id.listview1);
        mLvListView2 = (MyListView) headView.findViewById(R.id.listview2);

        // The header is added before any setAdapter call on the outer list.
        mLvListView.addHeaderView(headView);
        mMenuAdapter = new ReportMenuAdapter(this);
        // Each nested list gets its own adapter, which onSuccess fills.
        mLvListView1.setAdapter(mMenuAdapter);
        mChargeAdapter = new ReportChargeAdapter(this);
        mLvListView2.setAdapter(mChargeAdapter);

        // Each tap flips isShow1. When it becomes true, the menu list is shown with a down arrow;
        // when false, it is hidden with a right arrow. Because the flag starts true, the first tap
        // hides the list.
        mTvTitle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShow1 = !isShow1;
                if (isShow1) {
                    mTvTitle1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                    mLvListView1.setVisibility(View.VISIBLE);

                }else{//隐藏
                    mTvTitle1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
                    mLvListView1.setVisibility(View.GONE);
                }
            }
        });

        mTvTitle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShow2 = !isShow2;
                if (!isShow2) {
                    mTvTitle2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                    mLvListView2.setVisibility(View.VISIBLE);
                }else{//隐藏
                    mTvTitle2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
                    mLvListView2.setVisibility(View.GONE);

                }
            }
        });

        // A null adapter gives the outer list no rows of its own, so only the header is displayed.
        mLvListView.setAdapter(null);

        initLoadData();
    }

    /**
     * Flags flipped by the title taps; both start true.
     */
    boolean isShow1 = true;
    boolean isShow2 = true;

    private String compId = "";
    private String tradeId = "";


    @OnClick(R.id.tv_list_info_hint)
    public void onReloadData() {
        initLoadData();
    }

    /**
     *
     * 描述：重载数据
     */
    private void initLoadData() {
        // All three callbacks close this dialog.
        SysAlertDialog.showLoadingDialog(this,"正在加载中");
        mLlListLoading.setVisibility(View.GONE);
        mTvListInfoHint.setVisibility(View.GONE);

        // The request is made only after initHttpData has created mGetInfos.
        if (mGetInfos != null){
            mGetInfos.reportTradeInfo(compId,tradeId);// 获取交易详情报表
        }
    }

    /**
     * 描述：初始化网络请求回调
     */
    private void initHttpData() {
        if (httpRequestCallback == null){
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String statusCode, Object result) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    // Only the first TradeOrderInfo in the result list is used.
                    TradeOrderInfo reportBean = ((ArrayList<TradeOrderInfo>) result).get(0);

                    mTvTradeId.setText(reportBean.getTradeId());
                    // Counts get unit suffixes: 份 for portions and 人 for people.
                    mTvMenuNum.setText(reportBean.getMenuNum()+"份");
                    mTvPersonNum.setText(reportBean.getPersonNum()+"人");
                    mTvBackNum.setText(reportBean.getBackNum()+"份");

                    // The amount goes through String.valueOf and parseFloat before
                    // DataUtils.getDecimal formats it.
                    mTvAmount.setText(DataUtils.getDecimal(Float.parseFloat(String.valueOf(reportBean.getAmount()))));
                    String paidTime  = reportBean.getCreateTime();
                    // A time of at least 16 characters is cut to the 11 characters at indexes 5 to
                    // 15; shorter values are shown whole.
                    if(paidTime.length()>=16){
                        paidTime = paidTime.substring(5,16);
                    }
                    mTvPayTime.setText(paidTime);
                    // Guarding against zero people avoids a division by zero. For an amount of
                    // "90" and 3 people the unit price is 30. With 0 people the view keeps
                    // whatever text it already had.
                    if(reportBean.getPersonNum()!=0) {
                        float unitPrice = Float.parseFloat(reportBean.getAmount()) / reportBean.getPersonNum();
                        mTvUnitPay.setText(DataUtils.getDecimal(unitPrice));
                    }
                    mTvGiftNum.setText(reportBean.getGiftNum()+"份");

                    //菜品列表信息+++
                    ArrayList<TradeOrderDetail> menuList = reportBean.getMenulist();
                    int saleNum = 0;
                    float amountMoney = 0;
                    // Sums the portions paid and the line amounts. Lines ("2","30") and ("1","15")
                    // give saleNum 3 and amountMoney 45.0, with += narrowing the count to int.
                    for (TradeOrderDetail report: menuList
                            ) {
                        saleNum  += Float.parseFloat(report.getPayNum());
                        amountMoney  += Float.parseFloat(report.getAmount());
                    }
                    // The totals row is appended while the list still holds only item lines, so it
                    // lands after every item.
                    TradeOrderDetail tradeTotal = new TradeOrderDetail("合计：",""+saleNum,"","", ""+ amountMoney);
                    menuList.add(menuList.size(),tradeTotal);

                    TradeOrderDetail tradeDetail = new TradeOrderDetail("菜品","份数","单价","原价","小计");
                    // The column title row is inserted at index 0 after the total, so the adapter
                    // receives the title, then the items, then the total.
                    menuList.add(0,tradeDetail);
                    // addAllItem is called here without clearing the adapter first.
                    mMenuAdapter.addAllItem(menuList);
                    //支付信息+++
                    ArrayList<TradeCharge> chargeList = reportBean.getChargelist();

                    // Adds up each payment's debtor amount, parsed from its string.
                    float chargeAmount=0;
                    for (TradeCharge report:chargeList) {
                        chargeAmount += Float.parseFloat(report.getDebtor());
                    }
                    // The totals row sets the summed payments beside the order amount so the two
                    // can be compared.
                    TradeCharge totalCharge  = new TradeCharge("合计：",""+chargeAmount,"订单金额：",""+reportBean.getAmount());
                    chargeList.add(chargeList.size(), totalCharge);

                    // The title row uses the two-argument constructor for the payment method and
                    // amount columns, then goes in at index 0.
                    TradeCharge chargeTitle = new TradeCharge("支付方式","支付金额");
                    chargeList.add(0,chargeTitle);
                    mChargeAdapter.addAllItem(chargeList);

                }

                @Override
                public void onFailure(String statusCode, Object result) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    mTvListInfoHint.setText("获取信息失败，请点击重试");
                }

                @Override
                public void onError(String statusCode, Object result) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    mTvListInfoHint.setText("获取信息失败，请点击重试");
                }
            };
        }
        if (mGetInfos ==null){
            mGetInfos = new GetNewInfos();
        }
        // Links the callback to the requester, so reportTradeInfo results reach it.
        mGetInfos.initlize(this,httpRequestCallback);
    }

    private OnHttpRequestCallback httpRequestCallback;
    private GetNewInfos mGetInfos;



    @Override
    public String getSimpleName() {
        return TAG;
    }
}
