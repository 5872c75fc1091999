/*
 * Base for paged list screens. The subclass starts the first request, receives each finished page,
 * and reports its row count and empty-list text. GetListInfos drives the paging and reports
 * through the listener set up in initView. That listener collects items into a shared buffer
 * between page start and page finish. Pull-down and a tap on the hint reload from the first page,
 * while pull-up asks for the next page.
 */
package com.lanrolor.base.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.R;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.base.util.UserUtils;

import java.util.ArrayList;

/**
 * 分页列表页（activity_container）：登录后按页取数据，下拉刷新、上拉加载下一页，空列表显示提示。
 */
public abstract class PagedListActivity<T> extends BaseActivity {
    protected PullToRefreshListView mLvRefreshList;
    protected LinearLayout mLlListLoading;
    protected TextView mTvListInfoHint;
    protected GetListInfos mGetListInfo;
    /**
     * Holds only the items of the page in flight. It is cleared at each page start and copied when
     * handed on.
     */
    private final ArrayList<T> page = new ArrayList<>();

    /** 发出第一页请求 */
    protected abstract void startList(GetListInfos listInfos);

    /** 一页数据到达；firstPage 时先清空 */
    protected abstract void showPage(ArrayList<T> items, boolean firstPage);

    protected abstract int itemCount();

    /** 列表为空时的提示 */
    protected abstract String emptyHint();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void initView(View rootView) {
        UserUtils.getInstance().userIsLogin(this);
        setTitle(getIntent().getStringExtra("title"));
        mLvRefreshList = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
        mTvListInfoHint.setOnClickListener(v -> reload());
        mGetListInfo = new GetListInfos();
        mGetListInfo.initlize(this, new OnListInfoItemLoadListener() {
            @Override
            public void onStart() {
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onGetItem(Object item) {
                page.add((T) item);
            }

            @Override
            public void onGetPageStart() {
                page.clear();
            }

            @Override
            public void onGetPageFinish(boolean bFirstPage) {
                mLvRefreshList.onRefreshComplete();
                mLlListLoading.setVisibility(View.GONE);
                // A copy is passed so the subclass keeps its items after this buffer is cleared
                // for the next page.
                showPage(new ArrayList<>(page), bFirstPage);
                // itemCount is read after showPage, so the total row count decides. With a page
                // size of 20, 20 or more rows enable pull-up, while 15 rows allow only pull-down.
                mLvRefreshList.setMode(itemCount() >= mGetListInfo.getPageSize()
                        ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                // The hint shows only when the subclass reports no rows.
                mTvListInfoHint.setVisibility(itemCount() > 0 ? View.GONE : View.VISIBLE);
                mTvListInfoHint.setText(emptyHint());
            }

            @Override
            public void onFinish() {
                mLvRefreshList.onRefreshComplete();
                mLlListLoading.setVisibility(View.GONE);
            }

            @Override
            public void onError(boolean bFirstPage, String status, String failInfo) {
                mLvRefreshList.onRefreshComplete();
                mLlListLoading.setVisibility(View.GONE);
                // A failed first page clears the rows. A failed later page keeps what was already
                // shown.
                if (bFirstPage) {
                    showPage(new ArrayList<T>(), true);
                }
                mTvListInfoHint.setVisibility(View.VISIBLE);
                mTvListInfoHint.setText(emptyHint());
            }
        });
        mLvRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<android.widget.ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                // When nextPage returns false, the spinner is stopped here and the user is told
                // that all items are loaded.
                if (!mGetListInfo.nextPage()) {
                    mLvRefreshList.onRefreshComplete();
                    toast("当前信息加载完毕!");
                }
            }
        });
    }

    /** 从第一页重新加载 */
    protected void reload() {
        // Does nothing when no user is logged in, leaving the list as it is.
        if (UserUtils.getInstance().userIsLogin()) {
            mLlListLoading.setVisibility(View.VISIBLE);
            mTvListInfoHint.setVisibility(View.GONE);
            startList(mGetListInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 100, a result that leaves the user logged out closes the screen. Every
        // other result reloads from the first page.
        if (requestCode == 100 && !UserUtils.getInstance().userIsLogin()) {
            finish();
        } else {
            reload();
        }
    }
}
