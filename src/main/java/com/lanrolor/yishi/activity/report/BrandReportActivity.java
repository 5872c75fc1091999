/*
 * Shows a per-brand sales report as a list with column headers, a total order count and a total
 * amount. initView binds the views and uses initHttpData to create the request callback and
 * GetNewInfos. It then adds the header and adapter and calls initLoadData, which shows the loading
 * view and calls reportGrpBrand when the user is logged in. On success the callback fills in the
 * totals and the adapter; onFailure and onError show a hint that reloads when clicked. A login
 * result with request code 100 either closes the screen or repeats the request.
 */
package com.lanrolor.yishi.activity.report;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.DataUtils;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.adapter.report.ReportSortAdapter;
import com.lanrolor.yishi.bean.ReportSortBean;
import com.lanrolor.yishi.http.GetNewInfos;

import java.util.ArrayList;

public class BrandReportActivity extends BaseActivity
{
    public static final String TAG = "BrandReportActivity";

    public static void start(Activity from) {
        Intent intent = new Intent(from, BrandReportActivity.class);
        from.startActivity(intent);
    }

    @Bind(R.id.lv_refresh_list) PullToRefreshListView mLvRefreshList;
    @Bind(R.id.ll_list_Loading) LinearLayout mLlListLoading;
    @Bind(R.id.tv_list_info_hint) TextView mTvListInfoHint;
    @Bind(R.id.tv_sale_num) TextView mTvSaleNum;
    @Bind(R.id.tv_amount_money) TextView mTvAmountMoney;

    View mHeader;
    ReportSortAdapter adapter;

    private GetNewInfos mGetInfos;
    private OnHttpRequestCallback httpRequestCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rest_report;
    }

    @Override
    protected void initView(View rootView)
    {
        UserUtils.getInstance().userIsLogin(this);
        ButterKnife.bind(this);
        setTitle(getString(R.string.brand_report_title));
        initHttpData();

        // Inflated without a parent; the three texts label the brand name, order count and sales
        // amount columns above ReportSortAdapter's rows.
        mHeader = getLayoutInflater().inflate(R.layout.report_sort_header, null);
        ((TextView) mHeader.findViewById(R.id.tv_header_title)).setText("品牌名称");
        ((TextView) mHeader.findViewById(R.id.tv_header_title2)).setText("买单数量");
        ((TextView) mHeader.findViewById(R.id.tv_header_title3)).setText("销售金额(元)");
        mLvRefreshList.getRefreshableView().addHeaderView(mHeader);
        adapter = new ReportSortAdapter(this);
        adapter.setType(1);
        mLvRefreshList.setAdapter(adapter);
        // Pull gestures are turned off, so reloads come only from a hint click or a login result.
        mLvRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);

        initLoadData();
    }

    @OnClick(R.id.tv_list_info_hint) public void onReloadData()
    {
        initLoadData();
    }

    private void initLoadData()
    {
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        if (UserUtils.getInstance().userIsLogin())
        {
            // Needs initHttpData to have run first; without login, or before that, only the
            // loading view shows and no request is sent.
            if (mGetInfos != null)
                mGetInfos.reportGrpBrand();
        }
    }

    /**
     * Creates the callback and GetNewInfos only once but calls initlize on every run, so a
     * repeated call re-attaches the same callback.
     */
    private void initHttpData() {
        if (httpRequestCallback == null)
        {
            httpRequestCallback = new OnHttpRequestCallback()
            {
                @Override
                public void onSuccess(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);

                    // Each item's num and total strings are parsed as floats. saleNum is an int,
                    // so each += truncates: nums "3" and "4.5" give 3, then 7. amountMoney keeps
                    // its fractions and is formatted through DataUtils.getDecimal into
                    // R.string.total.
                    ArrayList<ReportSortBean> mReportSortList = (ArrayList<ReportSortBean>) obj;
                    int saleNum = 0;
                    float amountMoney = 0;
                    for (ReportSortBean report : mReportSortList)
                    {
                        saleNum += Float.parseFloat(report.getNum());
                        amountMoney += Float.parseFloat(report.getTotal());
                    }
                    mTvSaleNum.setText(""+saleNum);
                    mTvAmountMoney.setText(String.format(getStr(R.string.total), ""+ DataUtils.getDecimal(amountMoney)));

                    // Items are replaced rather than appended; an empty list leaves both totals at
                    // 0 and shows the no-report hint instead.
                    adapter.clearAllItems();
                    adapter.addAllItem(mReportSortList);
                    if (adapter.getCount() <= 0) {
                        mLlListLoading.setVisibility(View.GONE);
                        mTvListInfoHint.setVisibility(View.VISIBLE);
                        mTvListInfoHint.setText("暂时没有报表");
                    }
                }

                @Override
                public void onFailure(String statusCode, Object obj) {
                    // onFailure and onError act the same way: they hide the loading view and show
                    // a retry hint, whose click runs initLoadData again.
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

        if (mGetInfos == null)
            mGetInfos = new GetNewInfos();
        mGetInfos.initlize(this, httpRequestCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null)
                    {
                        // 用户登录成功后,重新进入当前界面
                        if (!UserUtils.getInstance().userIsLogin()) {
                            finish();
                        } else {
                            // A successful login skips initLoadData and requests the report
                            // directly through the callback set up in initHttpData.
                            mGetInfos.reportGrpBrand();
                        }
                    }
                    break;
            }
        }
    }

    /** Pull类型上下拉刷新监听器 */
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>()
    {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
        {
            // 重新获取报表信息
            mGetInfos.reportGrpBrand();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
        {
        }
    };

    @Override
    public String getSimpleName() {
        return TAG;
    }
}
