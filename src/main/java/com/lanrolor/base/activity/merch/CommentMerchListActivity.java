/*
 * Shows every comment on one merchant in a pull-to-refresh list, using the merch id passed through
 * the start intent. Setup binds the views, registers an OnListInfoItemLoadListener with a
 * GetListInfos loader, attaches the refresh listener and adapter, and requests the first page only
 * for a logged-in user. The loader's callbacks fill a buffer list. onGetPageStart creates or
 * empties it, onGetItem appends to it, and onGetPageFinish copies it into the adapter and picks
 * the pull mode. m_bListViewRefreshing is set before each request and cleared by the finish, error
 * and page-finish callbacks, which stops overlapping pull-down loads.
 */
package com.lanrolor.base.activity.merch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.R;
import com.lanrolor.base.adapter.comment.CommentMerchListAdapter;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.merch.CommentMerchBean;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.Utils;

import java.util.ArrayList;

public class CommentMerchListActivity extends BaseActivity {

    public static String TAG = "CommentMerchListActivity";

    /**
     * Intent extra key written by start and read back in initView, so both must keep using this
     * constant.
     */
    private static final String MERCHID = "merchId";

    public static void start(Activity context, String merchId) {
        Intent starter = new Intent(context, CommentMerchListActivity.class);
        starter.putExtra(MERCHID, merchId);
        context.startActivity(starter);
    }

    PullToRefreshListView mLvRefreshList;
    LinearLayout mLlListLoading;
    TextView mTvListInfoHint;


    // 列表数据
    private ArrayList<CommentMerchBean> mMerchantInfoList;
    // 存储其他网络访问数据的对象
    private GetListInfos mGetListInfo;
    // 网络访问结果回调接口
    private OnListInfoItemLoadListener mThemeInfosItemLoadListener;
    // 列表是否正在下拉刷新
    private boolean m_bListViewRefreshing;
    /**
     * Holds every page shown so far; the buffer list only ever holds the page being received.
     */
    CommentMerchListAdapter adapter;

    private String merchId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void initView(View rootView) {

        UserUtils.getInstance().userIsLogin(this);
        ButterKnife.bind(this);

        // Must run before the visibility calls below, because these fields stay null until
        // findViewById assigns them.
        initView();

        setTitle("全部评论");

        // Null when the activity is launched without start, and the request below then goes out
        // with a null id.
        merchId = getIntent().getStringExtra(MERCHID);

        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        // 初始HTTP模块
        initHttpListData();


        mLvRefreshList.setOnRefreshListener(refreshListener2);


        adapter = new CommentMerchListAdapter(this);
        mLvRefreshList.setAdapter(adapter);


        // For a user who is not logged in nothing is requested, so the loading view made visible
        // above stays on screen.
        if (UserUtils.getInstance().userIsLogin()) {
            loadOrderInfoList(true);
        }


    }


    private void initView() {
        mLvRefreshList = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
    }

    /**
     * With ptr false, no data is requested here; after 500 ms any running refresh is closed and
     * the pull-down animation is started again. With ptr true, a request is sent unless one is
     * already running, in which case only the refresh indicator is closed.
     */
    public void loadOrderInfoList(boolean ptr) {
        if (!ptr) {
            mLvRefreshList.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            // 先清除当前下拉刷新状态
                            if (mLvRefreshList.isRefreshing()) {
                                mLvRefreshList.onRefreshComplete();
                            }
                            // 再显示下拉刷新动画
                            mLvRefreshList.setRefreshing();
                        }
                    },
                    500);

        } else {
            // 判断列表是否正在加载
            if (m_bListViewRefreshing) {
                mLvRefreshList.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                // 结束当前的刷新事件
                                mLvRefreshList.onRefreshComplete();
                            }
                        }
                );
            } else {
                // 设置正在下拉刷新
                m_bListViewRefreshing = true;
                if (mGetListInfo != null) {

                    mGetListInfo.startGetRatedOrderMerchListByMerchId(false, merchId);
                }
            }
        }
    }

    private void initHttpListData() {
        if (mThemeInfosItemLoadListener == null) {
            mThemeInfosItemLoadListener = new OnListInfoItemLoadListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onGetItem(Object mThemeInfo) {
                    // Every item must be a CommentMerchBean, or this cast throws
                    // ClassCastException.
                    CommentMerchBean commentItem = (CommentMerchBean) mThemeInfo;

                    // Depends on onGetPageStart having created the buffer first; an item that
                    // arrives before it would hit a null list.
                    mMerchantInfoList.add(commentItem);
                }

                @Override
                public void onGetPageStart() {
                    // The buffer is created lazily and emptied at each page start, so it never
                    // carries items over from the previous page.
                    if (mMerchantInfoList == null) {
                        mMerchantInfoList = new ArrayList<>();
                    }
                    if (mMerchantInfoList.size() > 0) {
                        mMerchantInfoList.clear();
                    }
                }

                @Override
                public void onGetPageFinish(boolean bFirstPage) {
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);

                    // 加载成功
                    if (adapter != null) {
                        // A first page replaces the adapter contents, and later pages are appended
                        // after the rows already shown.
                        if (bFirstPage) {
                            adapter.clearAllItems();
                        }
                        if (mMerchantInfoList != null) {
                            adapter.addAllItems(mMerchantInfoList, true);
                        }

                        // getCount is the running total across pages. With a page size of 10, a
                        // first page of 10 gives BOTH and enables pull-up, while a first page of 7
                        // gives PULL_FROM_START only. After a second page of 3 the total is 13, so
                        // BOTH remains.
                        mLvRefreshList.setMode(
                                adapter.getCount() >= mGetListInfo.getPageSize() ?
                                        PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START
                        );
                        // 判断是否有数据，如果没有，设置提示信息为没有相应的信息
                        if (adapter.getCount() <= 0) {
                            mTvListInfoHint.setVisibility(View.VISIBLE);
                            mTvListInfoHint.setText("没有评论信息");
                        }

                    }

                }

                @Override
                public void onFinish() {
                    // 结束列表数据加载
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                }

                @Override
                public void onError(boolean bFirstPage, String status, String obj) {
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    // A checkNetworkInfo result of 0 selects the no-network hint; any other value
                    // shows the no-content text.
                    if (Utils.checkNetworkInfo(getApplicationContext()) == 0) {
                        mTvListInfoHint.setText(getApplicationContext().getString(R.string.not_network_pull_down_hint));
                    } else {
                        mTvListInfoHint.setText(getApplicationContext().getString(R.string.not_content));
                    }
                }

            };
        }
        // The loader and the listener are created once and reused, but initlize runs again on
        // every call.
        if (mGetListInfo == null) {
            mGetListInfo = new GetListInfos();
        }
        // 初始化获取网络数据对象
        mGetListInfo.initlize(this, mThemeInfosItemLoadListener);
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener2 =
            new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadOrderInfoList(true);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-up is ignored while a load is in flight. When nextPage returns false, a
                    // toast reports that everything has been loaded.
                    if (!m_bListViewRefreshing) {
                        if (!mGetListInfo.nextPage()) {
                            Toast.makeText(CommentMerchListActivity.this, "当前信息加载完毕!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 with returned data ends the screen if the user is still logged out, and
        // reloads the first page otherwise.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        if (!UserUtils.getInstance().userIsLogin()) {
                            finish();
                        } else {
                            loadOrderInfoList(true);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Supplies the TAG constant as this screen's name for the base class.
     */
    @Override
    public String getSimpleName() {
        return TAG;
    }
}
