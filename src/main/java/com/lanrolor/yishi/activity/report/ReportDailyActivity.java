/*
 * Shows a daily closing report for one company. start passes the company id and date as extras.
 * initView binds the views, builds the HTTP callback and request helper, styles the headers and
 * date tabs, then asks for the report. Tapping a date tab rewrites the date field and asks again:
 * "0" for today, "-1" for yesterday, or a yyyy-MM-dd string chosen in the picker dialog. The
 * callback's success branch hands the result to setData, which fills the summary text views and
 * replaces the adapter's subject rows.
 */
package com.lanrolor.yishi.activity.report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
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
import com.lanrolor.utils.DateTimeUtils;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.adapter.report.ReportDailyAdapter;
import com.lanrolor.yishi.bean.report.DayFinishSum;
import com.lanrolor.yishi.http.GetNewInfos;

import java.util.Calendar;
import java.util.Date;

/**
 * DESC：日结表 <br>
 */
@SuppressLint("NewApi")
public class ReportDailyActivity extends BaseActivity {
    public static final String TAG = "ReportDailyActivity";
    public static final String COMP_ID = "compId";
    public static final String DATE = "date";
    /**
     * Request parameter for the report day: an offset such as "0" or "-1", or a yyyy-MM-dd string;
     * an empty string only while the picker is open.
     */
    private String date = "0";
    private String compId = "";

    /**
     * The two extras are read back under the same keys in initView; date may be empty, which
     * initView maps to today.
     */
    public static void start(Activity activity, String compId, String date) {
        Intent intent = new Intent(activity, ReportDailyActivity.class);
        intent.putExtra(COMP_ID, compId);
        intent.putExtra(DATE, date);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // The layout also holds an ll_report_daily section that initView switches to VISIBLE.
        return R.layout.activity_date_and_month_report;
    }

    @Override
    protected void initView(View view) {
        //检查登录状态
        UserUtils.getInstance().userIsLogin(this);
        // Must come before any field access below, since the bound fields are null until this call
        // fills them.
        ButterKnife.bind(this);

        compId = getIntent().getStringExtra(COMP_ID);
        date = getIntent().getStringExtra(DATE);
        // An empty date falls back to "0", the today offset, matching tab 1, which is selected
        // further down.
        if (date.isEmpty() || "".equals(date)) {
            date = "0";
        }

        // Has to precede loadMerchInfoList, which sends nothing while mGetInfos is still null.
        initHttpData();

        ButterKnife.findById(this, R.id.ll_report_daily).setVisibility(View.VISIBLE);
        // The loading indicator stays up until one of the callback branches hides it.
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);

        mTvCategory1.setSelected(true);
        mTvCategory2.setSelected(false);
        mTvCategory5.setSelected(false);
        setTitle("今日日结表");
        mTvHeaderTitle.setText("科目名称");
        mTvHeaderTitle2.setText("借方金额");
        mTvHeaderTitle3.setText("贷方金额");

        // The three header titles are made bold through their TextPaint rather than through a
        // typeface.
        TextPaint tp = mTvHeaderTitle.getPaint();
        tp.setFakeBoldText(true);

        TextPaint te = mTvHeaderTitle2.getPaint();
        te.setFakeBoldText(true);

        TextPaint t = mTvHeaderTitle3.getPaint();
        t.setFakeBoldText(true);

        mTvCategory1.setText("今日");
        mTvCategory2.setText("昨日");
        mTvCategory5.setVisibility(View.VISIBLE);
        mTvCategory5.setText("日期选择");

        adapter = new ReportDailyAdapter(this);
        adapter.setCompId(compId);

        // Pull-to-refresh is turned off; new data comes only from tab taps, the date picker or
        // onActivityResult.
        mLvRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        mLvRefreshList.setAdapter(adapter);

        loadMerchInfoList();
    }

    /**
     * 加载日结报表
     */
    private void loadMerchInfoList() {
        // The guard makes this a silent no-op when initHttpData has not run; the answer arrives
        // later through httpRequestCallback tagged "reportDayFinish".
        if (mGetInfos != null) {
            mGetInfos.getReportDayFinish(date, compId);
        }
    }

    @OnClick({R.id.tv_category1, R.id.tv_category2, R.id.tv_category3, R.id.tv_category4, R.id.tv_category5})
    public void onChooseDate(View v) {
        switch (v.getId()) {
            case R.id.tv_category1:// 今日
                mTvCategory1.setSelected(true);
                mTvCategory2.setSelected(false);
                mTvCategory3.setSelected(false);
                mTvCategory4.setSelected(false);
                mTvCategory5.setSelected(false);
                setTitle("今日日结表");
                date = "0";
                loadMerchInfoList();
                break;

            case R.id.tv_category2:// 昨日
                mTvCategory1.setSelected(false);
                mTvCategory2.setSelected(true);
                mTvCategory3.setSelected(false);
                mTvCategory4.setSelected(false);
                mTvCategory5.setSelected(false);
                date = "-1";
                setTitle("昨日日结表");
                loadMerchInfoList();
                break;

            case R.id.tv_category3:

                mTvCategory1.setSelected(false);
                mTvCategory2.setSelected(false);
                mTvCategory3.setSelected(true);
                mTvCategory4.setSelected(false);
                mTvCategory5.setSelected(false);
                break;

            case R.id.tv_category4:
                mTvCategory1.setSelected(false);
                mTvCategory2.setSelected(false);
                mTvCategory3.setSelected(false);
                mTvCategory4.setSelected(true);
                mTvCategory5.setSelected(false);
                loadMerchInfoList();
                break;

            case R.id.tv_category5:
                // Date stays empty until the user confirms a day; if the dialog is dismissed, a
                // later tab 4 reload sends this empty value.
                date = "";
                mTvCategory1.setSelected(false);
                mTvCategory2.setSelected(false);
                mTvCategory3.setSelected(false);
                mTvCategory4.setSelected(false);
                mTvCategory5.setSelected(true);
                showDayPicker();
                break;
        }
    }

    /**
     * DESC：按日期选择的对话框，标题显示当前选中的日期
     */
    public class DayPickerDialog extends DatePickerDialog {

        /**
         * monthOfYear is zero-based, hence the +1: month index 0 with day 5 gives the title 1月5日
         * after the year.
         */
        public DayPickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
            this.setTitle(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
            // Capping the picker at the current time prevents choosing a future day.
            getDatePicker().setMaxDate(new Date().getTime());//设置最大日期为当前时间
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            super.onDateChanged(view, year, month, day);
            this.setTitle(year + "年" + (month + 1) + "月" + day + "日");
        }
    }

    /**
     * DESC：按日期选择报表
     */
    public void showDayPicker() {

        // One Calendar is seeded from tab 5's text parsed as yyyy-MM-dd, supplies the dialog's
        // starting year, month and day, and is then overwritten by the listener with the confirmed
        // day.
        final Calendar calendar = Calendar.getInstance();// 日历类
        calendar.setTime(DateTimeUtils.strToDate("yyyy-MM-dd", mTvCategory5.getText().toString()));

        new DayPickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // 将选中的年，月，日写入calendar
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The chosen day becomes a yyyy-MM-dd string that is both sent as the date
                // parameter and used in the title.
                date = DateTimeUtils.clanderToDateTime(calendar, "yyyy-MM-dd");
                setTitle(date + "日结表");
                loadMerchInfoList();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

    }

    /***
     * 初始化Http数据请求
     */
    private void initHttpData() {
        // The callback is built once and reused, so calling initHttpData again only re-initializes
        // the request helper.
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String s, Object data) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    // Only the "reportDayFinish" tag is handled; its payload is cast to
                    // DayFinishSum, and other tags just hide the loading views.
                    if (TextUtils.equals("reportDayFinish", s)) {
                        DayFinishSum reportInfo = (DayFinishSum) data;
                        setData(reportInfo);
                    }
                }

                @Override
                public void onFailure(String s, Object data) {
                    // Failure and error are handled alike: close the loading dialog, hide the
                    // loading and hint views, and put the retry text on the hint.
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    mTvListInfoHint.setText("获取信息失败，请点击重试");
                }

                @Override
                public void onError(String s, Object data) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    mTvListInfoHint.setText("获取信息失败，请点击重试");
                }
            };
        }
        if (mGetInfos == null) {
            mGetInfos = new GetNewInfos();
        }
        // Runs on every call, also when mGetInfos already existed, binding it to this activity and
        // callback.
        mGetInfos.initlize(this, httpRequestCallback);
    }

    @Bind(R.id.tv_dailyAmount)
    TextView tv_dailyAmount;
    @Bind(R.id.tv_personNum)
    TextView tv_personNum;
    @Bind(R.id.tv_personAvg)
    TextView tv_personAvg;
    @Bind(R.id.tv_backNum)
    TextView tv_backNum;
    @Bind(R.id.tv_giftNum)
    TextView tv_giftNum;
    @Bind(R.id.tv_paid)
    TextView tv_paid;
    @Bind(R.id.tv_orderNum)
    TextView tv_orderNum;
    @Bind(R.id.tv_orderAvg)
    TextView tv_orderAvg;
    @Bind(R.id.tv_backAmount)
    TextView tv_backAmount;
    @Bind(R.id.tv_giftAmount)
    TextView tv_giftAmount;
    /**
     * Both are created lazily in initHttpData and must exist before loadMerchInfoList can send
     * anything.
     */
    private GetNewInfos mGetInfos;
    private OnHttpRequestCallback httpRequestCallback;
    @Bind(R.id.lv_refresh_list)
    PullToRefreshListView mLvRefreshList;
    @Bind(R.id.ll_list_Loading)
    LinearLayout mLlListLoading;
    @Bind(R.id.tv_list_info_hint)
    TextView mTvListInfoHint;
    @Bind(R.id.tv_amount_money)
    TextView mTvAmountMoney;
    @Bind(R.id.tv_fact_money)
    TextView mTvFactMoney;
    @Bind(R.id.tv_free_money)
    TextView mTvFreeMoney;
    @Bind(R.id.tv_category1)
    TextView mTvCategory1;
    @Bind(R.id.tv_category2)
    TextView mTvCategory2;
    @Bind(R.id.tv_category3)
    TextView mTvCategory3;
    @Bind(R.id.tv_category4)
    TextView mTvCategory4;
    @Bind(R.id.tv_category5)
    TextView mTvCategory5;
    @Bind(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @Bind(R.id.tv_header_title2)
    TextView mTvHeaderTitle2;
    @Bind(R.id.tv_header_title3)
    TextView mTvHeaderTitle3;
    @Bind(R.id.tv_header_title4)
    TextView mTvHeaderTitle4;
    @Bind(R.id.tv_header_title5)
    TextView mTvHeaderTitle5;
    @Bind(R.id.ll_bottom_layout)
    LinearLayout mLlBottomLayout;
    /**
     * Created in initView with the company id and refilled by setData on each successful load.
     */
    ReportDailyAdapter adapter;

    /**
     * Money values go through DataUtils.getDecimal on their float value, counts through
     * String.valueOf. The total-amount view is hidden, while the debtor and lend sums go into the
     * fact and free money views.
     */
    private void setData(DayFinishSum reportInfo) {
        tv_dailyAmount.setText(DataUtils.getDecimal(reportInfo.getAmount().floatValue()));
        tv_personNum.setText(String.valueOf(reportInfo.getPersonNum()));
        tv_personAvg.setText(DataUtils.getDecimal(reportInfo.getPersonAvg().floatValue()));
        tv_backNum.setText(String.valueOf(reportInfo.getBackNum()));
        tv_giftNum.setText(String.valueOf(reportInfo.getGiftNum()));
        tv_paid.setText(DataUtils.getDecimal(reportInfo.getPaid().floatValue()));
        tv_orderNum.setText(String.valueOf(reportInfo.getOrderNum()));
        tv_orderAvg.setText(DataUtils.getDecimal(reportInfo.getOrderAvg().floatValue()));
        tv_backAmount.setText(DataUtils.getDecimal(reportInfo.getBackAmount().floatValue()));
        tv_giftAmount.setText(DataUtils.getDecimal(reportInfo.getGiftAmount().floatValue()));
        mTvAmountMoney.setVisibility(View.GONE);
        mTvFactMoney.setText(DataUtils.getDecimal(reportInfo.getDebtorSum().floatValue()));
        mTvFreeMoney.setText(DataUtils.getDecimal(reportInfo.getLendSum().floatValue()));
        // Clearing first means switching days replaces the subject rows instead of appending to
        // them.
        adapter.clearAllItems();
        adapter.addAllItem(reportInfo.getSubjectList());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK for request code 100 with non-null data. If the user is no longer
        // logged in, the screen closes instead of reloading.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        if (!UserUtils.getInstance().userIsLogin()) {
                            finish();
                            // This break leaves the switch, skipping the reload after finish.
                            break;
                        }
                        loadMerchInfoList();
                    }
                    break;
            }
        }
    }

    @Override
    public String getSimpleName() {
        // Returns the same TAG constant declared at the top of the class.
        return TAG;
    }
}
