/*
 * Pages through every opening of one table. start passes the shop and table ids. initView sets up
 * the HTTP callback, reads the ids, attaches an empty pager and requests the list. On success each
 * entry becomes a TableTradeFragment in fragmentList, which the pager adapter shares by reference.
 * On failure or error, the hint text offers a retry that repeats the request. The arrow buttons
 * move currentIndex, onPageSelected keeps it in step with the pager, and setTopTitle renders the
 * count and the current entry's opening time.
 */
package com.lanrolor.yishi.activity.report.table;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.bean.report.TradeOrderInfo;
import com.lanrolor.yishi.http.GetNewInfos;

import java.util.ArrayList;

/**
 * 开台详情列表（一个台在一个电量营业期间所有开台汇总信息）
 */
public class TableTradeInfoActivity extends BaseActivity {
    public static final String TAG = "TableTradeInfoActivity";
    public static final String COMP_ID = "compId";
    public static final String TABLE_ID = "tableId";

    private String compId = "";//店铺编号
    private String tableId = "";//桌号
    @Bind(R.id.ll_list_Loading) LinearLayout mLlListLoading;
    @Bind(R.id.tv_list_info_hint) TextView mTvListInfoHint;
    @Bind(R.id.viewpager) ViewPager viewpager;
    @Bind(R.id.tv_count_title) TextView mTvCountTitle;
    @Bind(R.id.tv_date) TextView mTvDate;

    private ArrayList<Fragment> fragmentList;
    private MyObjectivePagerAdapter myPagerAdapter;
    private int currentIndex;
    private int totalOptions;
    private OnHttpRequestCallback httpRequestCallback;
    private GetNewInfos mGetInfos;
    private ArrayList<TradeOrderInfo> mReportMenuTypeList;

    /**
     * Opens the screen for a result with request code 128, passing the shop and table ids as
     * extras under COMP_ID and TABLE_ID.
     */
    public static void start(Activity context, String compId, String tableId) {
        Intent intent = new Intent(context, TableTradeInfoActivity.class);
        intent.putExtra(COMP_ID, compId);
        intent.putExtra(TABLE_ID, tableId);
        context.startActivityForResult(intent, 128);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_table_info;
    }

    @Override
    protected void initView(View rootView) {
        UserUtils.getInstance().userIsLogin(this);
        ButterKnife.bind(this);
        // The request helper must exist before initLoadData below, which does nothing while
        // mGetInfos is null.
        initHttpData();

        Intent intent = getIntent();
        compId = intent.getStringExtra(COMP_ID);
        tableId = intent.getStringExtra(TABLE_ID);
        setTitle(tableId + "号桌开台详情");

        fragmentList = new ArrayList<Fragment>();
        // The adapter keeps this same list object, so fragments that setTable appends later show
        // up once notifyDataSetChanged is called.
        myPagerAdapter = new MyObjectivePagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(myPagerAdapter);
        viewpager.setOnPageChangeListener(onPageChange);
        initLoadData();
    }

    @OnClick(R.id.tv_list_info_hint)
    public void onReloadData() {//重新获取数据
        initLoadData();
    }


    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // The bounds checks keep currentIndex within 0 to totalOptions-1. setCurrentItem
                // then fires onPageSelected, which stores the same index and refreshes the title.
                // With 3 openings and the last page shown, the right arrow only toasts.
                if (currentIndex > 0) {
                    viewpager.setCurrentItem(--currentIndex);
                } else {
                    toast("已经是第一单");
                }
                break;
            case R.id.iv_right:
                if (currentIndex < totalOptions - 1) {
                    viewpager.setCurrentItem(++currentIndex);
                } else {
                    toast("已经是最后一单");
                }
                break;
            default:
                break;
        }
    }

    ViewPager.OnPageChangeListener onPageChange = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            // Also runs on swipes, so currentIndex follows the pager however the page changed.
            currentIndex = index;
            setTopTitle();
        }
    };

    private void initLoadData() {
        // Shows a modal loading dialog and hides the inline loading view and the retry hint. The
        // callback closes the dialog on every outcome.
        SysAlertDialog.showLoadingDialog(this, "正在加载中");
        mLlListLoading.setVisibility(View.GONE);
        mTvListInfoHint.setVisibility(View.GONE);

        if (mGetInfos != null) {
            mGetInfos.reportTradeInfoList(compId, tableId);
        }
    }

    private void setTopTitle() {
        // With 3 openings and the second one shown, the format string receives 3 and 2.
        // mReportMenuTypeList must hold an entry at currentIndex.
        mTvCountTitle.setText(String.format(getResources().getString(R.string.table_count_title), totalOptions, currentIndex + 1));
        mTvDate.setText("开台时间：" + mReportMenuTypeList.get(currentIndex).getCreateTime());
    }

    private void initHttpData() {
        // The callback and GetNewInfos are created once and reused, then re-registered with this
        // activity on each call.
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {

                @Override
                public void onSuccess(String method, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    // The result object is cast unchecked to a list of TradeOrderInfo.
                    mReportMenuTypeList = (ArrayList<TradeOrderInfo>) obj;
                    setTable();
                }

                @Override
                public void onFailure(String method, Object error) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    // Failure and error are handled alike. The hint becomes visible, and because
                    // it is bound to onReloadData, tapping it retries.
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    mTvListInfoHint.setText("获取信息失败，请点击重试");
                }

                @Override
                public void onError(String method, Object error) {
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
        mGetInfos.initlize(this, httpRequestCallback);
    }

    private void setTable() {
        // A null or empty result shows a no-data hint instead of pages and leaves totalOptions
        // unchanged.
        if (mReportMenuTypeList != null && mReportMenuTypeList.size() > 0) {
            totalOptions = mReportMenuTypeList.size();

            // Appends one fragment per opening to the shared list in result order, then sets the
            // title before the adapter is told to refresh.
            for (int i = 0; i < totalOptions; i++) {
                TableTradeFragment fragment = TableTradeFragment.newInstance(mReportMenuTypeList.get(i));

                fragmentList.add(fragment);
            }
            setTopTitle();
            myPagerAdapter.notifyDataSetChanged();
        } else {
            mLlListLoading.setVisibility(View.GONE);
            mTvListInfoHint.setVisibility(View.VISIBLE);
            mTvListInfoHint.setText("暂无信息");
        }
    }

    @Override
    public String getSimpleName() {
        return TAG;
    }

    /**
     * getItem is asked for a fragment when a page is needed, so each page position maps directly
     * to an index in the shared list.
     */
    class MyObjectivePagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<Fragment> fragmentList;

        public MyObjectivePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public int getCount() {
            return fragmentList != null ? fragmentList.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList != null ? fragmentList.get(position) : null;
        }

    }

}
