/*
 * Shows a brand's sales report summed over its stores: one row per store plus a total order count
 * and a total amount. start puts the brand name in the Intent, and initView reads it back.
 * initView then prepares the HTTP callback, the header row and the adapter before issuing the
 * first request. initLoadData shows the spinner and asks GetNewInfos for the store report, but
 * only for a logged-in user. The callback sums the rows into the two summary views and refills the
 * adapter; on failure it shows a hint that reloads when tapped.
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

/**
 * 描述：店铺报表(汇总各门店)
 */
public class RestReportActivity extends BaseActivity {

    /**
     * Returned by getSimpleName as this screen's identifier.
     */
    public static final String TAG = "RestReportActivity";
    /**
     * Intent extra key that start writes and initView reads, so both must use this constant.
     */
    public static final String BRAND_NAME = "brandName";

    @Bind(R.id.lv_refresh_list)
    PullToRefreshListView mLvRefreshList;
    @Bind(R.id.ll_list_Loading)
    LinearLayout mLlListLoading;
    @Bind(R.id.tv_list_info_hint)
    TextView mTvListInfoHint;
    @Bind(R.id.tv_sale_num)
    TextView mTvSaleNum;
    @Bind(R.id.tv_amount_money)
    TextView mTvAmountMoney;

    View mHeader;

    ReportSortAdapter adapter;

    /**
     * Replaced in initView by the Intent extra, which is null if the activity was started without
     * it.
     */
    String brandName = "";


    public static void start(Activity context,String brandName){
        Intent intent = new Intent(context,RestReportActivity.class);
        intent.putExtra(BRAND_NAME,brandName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rest_report;
    }

    @Override
    protected void initView(View rootView) {
        UserUtils.getInstance().userIsLogin(this);//是否登录
        // Runs the generated ViewBinder; every @Bind field is null until this line.
        ButterKnife.bind(this);

        brandName = getIntent().getStringExtra(BRAND_NAME);

        setTitle(getString(R.string.rest_report_title));
        // Must come before initLoadData, because mGetInfos is created here and initLoadData skips
        // the request while it is null.
        initHttpData();
        mHeader = getLayoutInflater().inflate(R.layout.report_sort_header,null);
        ((TextView)mHeader.findViewById(R.id.tv_header_title)).setText("门店名称");
        ((TextView)mHeader.findViewById(R.id.tv_header_title2)).setText("买单数量");
        ((TextView)mHeader.findViewById(R.id.tv_header_title3)).setText("销售金额(元)");
        // The header is added before setAdapter, the order older ListView versions require for
        // header views.
        mLvRefreshList.getRefreshableView().addHeaderView(mHeader);
        adapter = new ReportSortAdapter(this);
        adapter.setType(2);//门店类型
        mLvRefreshList.setAdapter(adapter);
        // Pull gestures are switched off, so the data only reloads through the hint tap or
        // onActivityResult.
        mLvRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        initLoadData();
    }

    @OnClick(R.id.tv_list_info_hint)
    public void onReloadData() {
        initLoadData();
    }

    /**
     *
     * 描述：重载数据
     */
    private void initLoadData() {
        // The spinner stays visible until one of the callbacks hides it; with no logged-in user no
        // request is sent and it is never hidden.
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);

        if (UserUtils.getInstance().userIsLogin()){//已经登陆成功了
            if (mGetInfos != null){
                mGetInfos.reportGrpRest(brandName);
            }
        }
    }

    /**
     * A pull-down would resend the same brand request; a pull-up does nothing.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            mGetInfos.reportGrpRest(brandName);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉

        }
    };

    /**
     * 描述：初始化网络请求回调
     */
    private void initHttpData() {
        // The callback is built once and reused if initHttpData runs again.
        if (httpRequestCallback == null){
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String statusCode, Object result) {
                    SysAlertDialog.cancelLoadingDialog();
                    // Ends any pull-refresh animation, so the list does not stay in its refreshing
                    // state.
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    // The result is cast unchecked to a list of ReportSortBean; another type fails
                    // here with a ClassCastException.
                    ArrayList<ReportSortBean> mReportSortList = (ArrayList<ReportSortBean>) result;
                    int saleNum = 0;
                    float amountMoney = 0;
                    // Each count and total arrives as a string. For rows ("3","12.5") and
                    // ("5","7.5"), saleNum becomes 8 and amountMoney 20.0. The compound += narrows
                    // each float sum back to int for saleNum.
                    for (ReportSortBean report: mReportSortList
                            ) {
                        saleNum  += Float.parseFloat(report.getNum());
                        amountMoney  += Float.parseFloat(report.getTotal());
                    }
                    mTvSaleNum.setText(""+saleNum);
                    // The amount is rounded by DataUtils.getDecimal and placed into the
                    // R.string.total format.
                    mTvAmountMoney.setText(String.format(getStr(R.string.total),""+ DataUtils.getDecimal(amountMoney)));

                    // Clearing first makes a reload replace the rows rather than append to them.
                    adapter.clearAllItems();
                    adapter.addAllItem(mReportSortList);
                    // An empty result swaps the list for a "no report" hint, which also reloads
                    // when tapped.
                    if(adapter.getCount()<=0){
                        mLlListLoading.setVisibility(View.GONE);
                        mTvListInfoHint.setVisibility(View.VISIBLE);
                        mTvListInfoHint.setText("暂时没有报表");
                    }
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
        // Attaches the callback to the requester on every call, including when mGetInfos already
        // existed.
        mGetInfos.initlize(this,httpRequestCallback);
    }

    private OnHttpRequestCallback httpRequestCallback;
    private GetNewInfos mGetInfos;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 100 with non-null data is handled: without a
        // logged-in user the screen closes, otherwise the report is requested again.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case 100:
                    if (data != null) {
                        if (!UserUtils.getInstance().userIsLogin()){
                            finish();
                        }else {//已经登陆成功了
                            mGetInfos.reportGrpRest(brandName);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public String getSimpleName() {
        return TAG;
    }

}
