/*
 * Shows one table opening as a list header. newInstance puts a TradeOrderInfo in the arguments.
 * initView binds the views, inflates a header with summary fields and two collapsible inner lists,
 * and then calls setData. setData writes the summary figures and turns the dish and payment lists
 * into table rows. Each list gets a column-title row at the start and a computed total row at the
 * end before it is handed to its adapter.
 */
package com.lanrolor.yishi.activity.report.table;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanrolor.base.app.BaseFragment;
import com.lanrolor.ui.MyListView;
import com.lanrolor.utils.DataUtils;
import com.lanrolor.utils.StringUtils;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.adapter.report.ReportChargeAdapter;
import com.lanrolor.yishi.adapter.report.ReportMenuAdapter;
import com.lanrolor.yishi.bean.report.TradeCharge;
import com.lanrolor.yishi.bean.report.TradeOrderDetail;
import com.lanrolor.yishi.bean.report.TradeOrderInfo;

import java.util.ArrayList;

/**
 * 开台详情
 * Use the {@link TableTradeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TableTradeFragment extends BaseFragment {
    private static final String TAG = "TableTradeFragment";
    /**
     * Argument key under which newInstance stores the TradeOrderInfo and initView reads it back.
     */
    public static final String INFO = "info";

    @Bind(R.id.ll_list_Loading) LinearLayout mLlListLoading;
    @Bind(R.id.tv_list_info_hint) TextView mTvListInfoHint;
    @Bind(R.id.listview) ListView mLvListView;

    TextView mTvTradeId, mTvMenuNum, mTvPersonNum, mTvBackNum, mTvAmount, mTvPayTime, mTvUnitPay, mTvGiftNum,mTvTitle1,mTvTitle2;
    ReportMenuAdapter mMenuAdapter;
    ReportChargeAdapter mChargeAdapter;
    MyListView mLvListView1,mLvListView2;
    View headView;

    private String compId = "";//店铺编号
    private String tradeId = "";//订单编号
    TradeOrderInfo reportBean;//跳过来的bean

    public TableTradeFragment() {

    }

    /**
     * The info is stored as a Serializable argument, so it is there again when the system
     * recreates the fragment from its arguments.
     */
    public static TableTradeFragment newInstance(TradeOrderInfo info) {
        TableTradeFragment fragment = new TableTradeFragment();
        Bundle args = new Bundle();
        args.putSerializable(INFO, info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade_info;
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);

        // Requires the fragment to have been created through newInstance, since otherwise there
        // are no arguments to read.
        reportBean= (TradeOrderInfo) getArguments().getSerializable(INFO);
        ButterKnife.findById(rootView, R.id.titlebar).setVisibility(View.GONE);

        // The header is inflated with no parent and then attached to the outer list as a header
        // view. All summary text views and both inner lists live inside it.
        headView = mContext.getLayoutInflater().inflate(R.layout.trade_head, null);
        mTvTradeId = (TextView) headView.findViewById(R.id.tv_trade_id);
        mTvMenuNum = (TextView) headView.findViewById(R.id.tv_menu_num);
        mTvPersonNum = (TextView) headView.findViewById(R.id.tv_person_num);
        mTvBackNum = (TextView) headView.findViewById(R.id.tv_back_num);
        mTvAmount = (TextView) headView.findViewById(R.id.tv_amount);
        mTvPayTime = (TextView) headView.findViewById(R.id.tv_pay_time);
        mTvUnitPay = (TextView) headView.findViewById(R.id.tv_unit_pay);
        mTvGiftNum = (TextView) headView.findViewById(R.id.tv_gift_num);
        mTvTitle1= (TextView) headView.findViewById(R.id.tv_title1);
        mTvTitle2= (TextView) headView.findViewById(R.id.tv_title2);

        mLvListView1= (MyListView) headView.findViewById(R.id.listview1);
        mLvListView2= (MyListView) headView.findViewById(R.id.listview2);

        // Added before setAdapter, which older Android versions require for header views.
        mLvListView.addHeaderView(headView);

        mMenuAdapter = new ReportMenuAdapter(mContext);
        mLvListView1.setAdapter(mMenuAdapter);

        mChargeAdapter=new ReportChargeAdapter(mContext);
        mLvListView2.setAdapter(mChargeAdapter);

        mTvTitle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the expanded state. When the new value is true, the dish list is shown
                // with a down arrow; otherwise it is hidden with a right arrow.
                isShow1=!isShow1;
                if (isShow1) {
                    mTvTitle1.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.arrow_down, 0 );
                    mLvListView1.setVisibility(View.VISIBLE);
                } else {
                    mTvTitle1.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.arrow_right, 0 );
                    mLvListView1.setVisibility(View.GONE);
                }
            }
        });

        mTvTitle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips isShow2. The payment list is shown with a down arrow when the new value is
                // false and hidden with a right arrow when it is true.
                isShow2=!isShow2;
                if (!isShow2) {
                    mTvTitle2.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.arrow_down, 0 );
                    mLvListView2.setVisibility(View.VISIBLE);
                } else {
                    mTvTitle2.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.arrow_right, 0 );
                    mLvListView2.setVisibility(View.GONE);
                }
            }
        });

        // A null adapter gives the outer list no rows of its own, so the header is all it
        // displays.
        mLvListView.setAdapter(null);


        setData();
    }

    boolean isShow1=true;
    boolean isShow2=true;
    /**
     * Lists last handed to the adapters; these stay null until setData has run once.
     */
    ArrayList<TradeOrderDetail> menuList=null;
    ArrayList<TradeCharge> chargeList=null;

    //填充数据
    private void setData() {
        if (reportBean != null) {

            mTvTradeId.setText(reportBean.getTradeId());
            mTvMenuNum.setText(reportBean.getMenuNum() + "份");
            mTvPersonNum.setText(reportBean.getPersonNum() + "人");
            mTvBackNum.setText(reportBean.getBackNum() + "份");
            // The amount is turned into a string and parsed as a float before getDecimal formats
            // it. A non-numeric amount throws NumberFormatException here.
            mTvAmount.setText(DataUtils.getDecimal(Float.parseFloat(String.valueOf(reportBean.getAmount()))));

            String paidTime = reportBean.getCreateTime();
            // When the creation time has at least 16 characters, only characters 5 to 15 are kept,
            // so a 19-character value loses its first five and last three. Shorter values are
            // shown whole.
            if (paidTime.length() >= 16) paidTime = paidTime.substring(5, 16);
            mTvPayTime.setText(paidTime);

            // Unit pay is the amount divided by the head count, e.g. amount "300" with 4 people
            // gives 75.0. With zero people the field is left unset rather than showing an infinite
            // result.
            if (reportBean.getPersonNum() != 0) {
                float unitPrice = Float.parseFloat(reportBean.getAmount()) / reportBean.getPersonNum();
                mTvUnitPay.setText(DataUtils.getDecimal(unitPrice));
            }
            mTvGiftNum.setText(reportBean.getGiftNum() + "份");
            //菜单
            if (menuList != null) {
                menuList.remove(0);
                menuList.remove(menuList.size() - 1);
            }
            menuList = reportBean.getMenulist();
            int saleNum = 0;
            float amountMoney = 0;
            // Sums quantity and amount over the dish rows, skipping values that isNumeric rejects.
            // saleNum is an int, so each += truncates the float sum, e.g. 1 + 2.5 gives 3.
            for (TradeOrderDetail reportMenu : menuList) {
                if (StringUtils.isNumeric(reportMenu.getOrderNum())) {
                    saleNum += Float.parseFloat(reportMenu.getOrderNum());
                }
                if (StringUtils.isNumeric(reportMenu.getAmount())) {
                    amountMoney += Float.parseFloat(reportMenu.getAmount());
                }
            }


            // Both extra rows are added after the summing loop, so neither is counted. The total
            // goes last and the titles first, giving the adapter the order titles, dishes, total.
            TradeOrderDetail tradeTotal = new TradeOrderDetail("合计：", saleNum + "", "", "", amountMoney + "");
            menuList.add(menuList.size(), tradeTotal);

            TradeOrderDetail tradeDetail = new TradeOrderDetail("菜品", "份数", "单价", "原价", "小计");
            menuList.add(0, tradeDetail);

            mMenuAdapter.addAllItem(menuList);

            //支付方式
            if (chargeList != null) {
                chargeList.remove(0);
                chargeList.remove(chargeList.size() - 1);
            }
            // Payments follow the same pattern. The numeric debtor amounts are summed, a total row
            // that also shows the order amount is appended, and the column titles are put first.
            chargeList = reportBean.getChargelist();
            float amountMoney2 = 0;//计算应支付总额
            for (TradeCharge reportPay : chargeList) {
                if (StringUtils.isNumeric(reportPay.getDebtor())) {
                    amountMoney2 += Float.parseFloat(reportPay.getDebtor());
                }
            }

            TradeCharge tradeTotal2 = new TradeCharge("合计：", amountMoney2 + "", "订单金额：", "" + reportBean.getAmount());
            chargeList.add(chargeList.size(), tradeTotal2);

            TradeCharge chargeTitle = new TradeCharge("支付方式", "支付金额");
            chargeList.add(0, chargeTitle);

            mChargeAdapter.addAllItem(chargeList);


        }
    }


    @Override
    public String getSimpleName() {
        return TAG;
    }

}
