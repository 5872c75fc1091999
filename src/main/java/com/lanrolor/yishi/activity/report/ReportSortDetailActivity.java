/*
 * Shows the summary for one restaurant group: its name, total amount and number of meals, above a
 * grid of six report tiles. start passes a ReportSortBean as a Serializable extra. initView reads
 * the bean's name and rest id, builds the HTTP helper with one callback, fills the grid, then
 * requests the summary for that id. While a request is out the loading row shows. Success hides it
 * and fills the numbers; failure or error hides it and shows a hint that retries when tapped.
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
import com.lanrolor.yishi.adapter.report.ReportIndexGridAdapter;
import com.lanrolor.yishi.bean.MeFragmentInfo;
import com.lanrolor.yishi.bean.ReportMain;
import com.lanrolor.yishi.bean.ReportSortBean;
import com.lanrolor.yishi.http.GetNewInfos;

import java.util.ArrayList;

public class ReportSortDetailActivity extends BaseActivity {

    public static final String TAG = "ReportSortDetailActivity";
    public static final String INFO = "info";

    ReportIndexGridAdapter adapter;

    @Bind(R.id.gridview_report) GridView mGridviewReport;

    @Bind(R.id.tv_name) TextView mTvName;
    @Bind(R.id.tv_total_num) TextView mTvTotalNum;
    @Bind(R.id.tv_num_of_meals) TextView mTvNumOfMeals;

    private OnHttpRequestCallback httpRequestCallback;

    private GetNewInfos mGetInfos;

    @Bind(R.id.ll_list_Loading) LinearLayout mLlListLoading;
    @Bind(R.id.tv_list_info_hint) TextView mTvListInfoHint;

    /**
     * The rest id taken from the passed bean; every tile and every summary request uses it.
     */
    String compId = "";

    public static void start(Activity activity, ReportSortBean info){
        Intent intent = new Intent(activity,ReportSortDetailActivity.class);
        intent.putExtra(INFO,info);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rest_report_detail;
    }

    @Override
    protected void initView(View rootView) {
        UserUtils.getInstance().userIsLogin(this);
        ButterKnife.bind(this);
        // The screen must be opened through start. Without the extra, info is null and the next
        // line throws.
        ReportSortBean info = (ReportSortBean) getIntent().getSerializableExtra(INFO);
        mTvName.setText(info.getGroupNM());
        compId = info.getRestId();

        setTitle(getString(R.string.report_center));

        // Creates mGetInfos, so it must come before initLoadData below.
        initHttpData();

        adapter = new ReportIndexGridAdapter(this);
        mGridviewReport.setAdapter(adapter);

        // The six tiles are fixed here, each with a colour, a title and the same compId; none of
        // them come from the server reply.
        ArrayList<MeFragmentInfo> list = new ArrayList<MeFragmentInfo>();
        list.add(new MeFragmentInfo("#fe9900","经营分析",compId));
        list.add(new MeFragmentInfo("#cb99ca","营业日报",compId));
        list.add(new MeFragmentInfo("#96cdca","菜品列表",compId));
        list.add(new MeFragmentInfo("#98ccfe","餐厅实况",compId));
        list.add(new MeFragmentInfo("#659a32","财务报表",compId));
        list.add(new MeFragmentInfo("#c9cd2e","会员储值汇总",compId));
        adapter.addAllItems(list,true);

        initLoadData();
    }

    @OnClick(R.id.tv_list_info_hint)
    public void onReloadData(){
        initLoadData();
    }

    private void initLoadData() {
        // The loading row is shown before the login check. If no request goes out, nothing here
        // hides it again.
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);

        if(UserUtils.getInstance().userIsLogin() && mGetInfos != null){
            mGetInfos.reportRestMain(compId);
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

                    ReportMain reportInfo = (ReportMain) obj;
                    // getTotal is turned into a String, parsed as a float, formatted by
                    // DataUtils.getDecimal and put into the R.string.total pattern. For example, a
                    // total of 1234.5 passes through as "1234.5" before formatting.
                    mTvTotalNum.setText(String.format(getStr(R.string.total),""+ DataUtils.getDecimal(Float.parseFloat(String.valueOf(reportInfo.getTotal())))));
                    // The person count is shown as it is, with no unit.
                    mTvNumOfMeals.setText(""+reportInfo.getPerson());
                }

                @Override
                public void onFailure(String statusCode, Object obj) {
                    // Failure and error are handled the same way: the hint becomes a tap-to-retry
                    // message, and the binder routes that tap to onReloadData.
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
        // otherwise the summary is requested again for the same compId.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        if(!UserUtils.getInstance().userIsLogin()){
                            finish();
                            return;
                        }

                        mGetInfos.reportRestMain(compId);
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
