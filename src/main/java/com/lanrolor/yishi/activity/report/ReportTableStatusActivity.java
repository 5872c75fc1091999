/*
 * Shows the live table status of one restaurant: the total amount, used over total tables, an
 * order count and a grid of tables. start passes the restaurant id as a String extra. initView
 * reads it, hands it to the grid adapter, builds the HTTP helper with its one callback and
 * requests the status. A successful reply fills the three figures and replaces the grid's items. A
 * failure or error shows a tap-to-retry hint in place of the loading row.
 */
package com.lanrolor.yishi.activity.report;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.DataUtils;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.adapter.report.ReportStatusGridAdapter;
import com.lanrolor.yishi.bean.TableStatusBean;
import com.lanrolor.yishi.http.GetNewInfos;

public class ReportTableStatusActivity extends BaseActivity {

    public static final String TAG = "ReportSortDetailActivity";
    public static final String COMP_ID= "compId";

    ReportStatusGridAdapter adapter;

    @Bind(R.id.gridview_report) GridView mGridviewReport;

    @Bind(R.id.tv_total_num) TextView mTvTotalNum;
    @Bind(R.id.tv_used_num) TextView mTvUsedNum;
    @Bind(R.id.tv_unused_num) TextView mTvUnUsedNum;

    private OnHttpRequestCallback httpRequestCallback;

    private GetNewInfos mGetInfos;

    @Bind(R.id.ll_list_Loading) LinearLayout mLlListLoading;
    @Bind(R.id.tv_list_info_hint) TextView mTvListInfoHint;

    String compId = "";

    public static void start(Activity activity , String compId){
        Intent intent = new Intent(activity,ReportTableStatusActivity.class);
        intent.putExtra(COMP_ID,compId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_table_status;
    }

    @Override
    protected void initView(View rootView) {
        UserUtils.getInstance().userIsLogin(this);
        ButterKnife.bind(this);
        // This is null if the screen was opened without the extra. The value is passed on as it is
        // to the adapter and to every request.
        compId = getIntent().getStringExtra(COMP_ID);

        setTitle("餐厅实况");

        // Creates mGetInfos, so it must run before initLoadData below.
        initHttpData();

        adapter = new ReportStatusGridAdapter(this);
        // The adapter gets the id before the grid is attached to it.
        adapter.setCompId(compId);
        mGridviewReport.setAdapter(adapter);

        initLoadData();
    }

    @OnClick(R.id.tv_list_info_hint)
    public void onReloadData(){
        initLoadData();
    }

    private void initLoadData() {
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);

        // If the user is not logged in, no request goes out, and the loading row shown above stays
        // visible.
        if(UserUtils.getInstance().userIsLogin() && mGetInfos != null){
            mGetInfos.getReportTableStatus(compId);
        }
    }

    private void initHttpData() {
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();

                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);

                    TableStatusBean reportBean = (TableStatusBean) obj;

                    // The amount arrives as a String and must be numeric, or Float.parseFloat
                    // throws NumberFormatException. For example, "88.5" becomes 88.5f, is
                    // formatted by DataUtils.getDecimal, and then gets 元 added.
                    mTvTotalNum.setText(String.format("%1$s元", DataUtils.getDecimal(Float.parseFloat(reportBean.getAmount()))));
                    // Shows used tables over all tables; for example, used 3 and num 10 shows
                    // "3/10".
                    mTvUsedNum.setText(reportBean.getUsed()+"/"+reportBean.getNum());
                    // This view shows getOrderNum, not a difference between the two counts above.
                    mTvUnUsedNum.setText(""+reportBean.getOrderNum());

                    // Clearing first means a retry or later reply replaces the old tables instead
                    // of adding to them.
                    adapter.clearAllItems();
                    adapter.addAllItems(reportBean.getList(),true);
                }

                @Override
                public void onFailure(String statusCode, Object obj) {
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

        if(mGetInfos == null){
            mGetInfos = new GetNewInfos();
        }
        mGetInfos.initlize(this , httpRequestCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 100 with non-null data, the screen closes if the user is not logged in;
        // otherwise the status is requested again for the same compId.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        if(!UserUtils.getInstance().userIsLogin()){
                            finish();
                            return;
                        }

                        mGetInfos.getReportTableStatus(compId);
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
