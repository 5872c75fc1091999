/*
 * Shows a paged, pull-to-refresh list of articles. initView finds the views, creates GetListInfos
 * with a load listener and attaches the refresh listener and adapter. It loads the first page only
 * if the user is logged in. Fetch results come back through the listener: onGetPageStart resets a
 * page buffer, onGetItem fills it, and onGetPageFinish moves it into the adapter and picks the
 * pull modes. onFinish and onError end the loading state. m_bListViewRefreshing is set when a load
 * starts and cleared by those last three callbacks, so loads don't overlap.
 */
package com.lanrolor.base.activity;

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
import com.lanrolor.base.Keys;
import com.lanrolor.base.R;
import com.lanrolor.base.adapter.ArticleListAdapter;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.ArticleBean;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.Utils;

import java.util.ArrayList;

/**
 * 文章列表界面
 *
 */
public class ArticleListActivity extends BaseActivity {
    PullToRefreshListView mLvRefreshList;
    LinearLayout mLlListLoading;
    TextView mTvListInfoHint;
    ArticleListAdapter adapter;

    private boolean m_bListViewRefreshing;
    private GetListInfos mGetListInfo;
    private OnListInfoItemLoadListener mThemeInfosItemLoadListener;
    private ArrayList<ArticleBean> mMerchantInfoList;

    public static String TAG = "ArticleListActivity";

    public static void start(Activity context){
        Intent intent = new Intent(context, ArticleListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void initView(View view) {

        UserUtils.getInstance().userIsLogin(this);
        ButterKnife.bind(this);

        initView();
        setTitle("文章列表");

        // 显示加载中视图
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);


        // Must run before the refresh listener is attached, because onPullUpToRefresh calls
        // mGetListInfo without a null check.
        initHttpListData();

        mLvRefreshList.setOnRefreshListener(refreshListener2);
        adapter = new ArticleListAdapter(this);
        mLvRefreshList.setAdapter(adapter);


        // When not logged in, no load starts and the loading view stays visible.
        if (UserUtils.getInstance().userIsLogin()){
            loadFootmarkInfoList(true);
        }

    }

    private void initView(){
        mLvRefreshList = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);

        mTvListInfoHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * ptr true fetches the first page now; ptr false waits 500 ms, ends any refresh in progress
     * and then puts the list into refreshing state.
     */
    public void loadFootmarkInfoList(boolean ptr) {
    	if(!ptr) {
    		mLvRefreshList.postDelayed(new Runnable() {
    			public void run() {
    				if(mLvRefreshList.isRefreshing())
    				mLvRefreshList.onRefreshComplete();
    				mLvRefreshList.setRefreshing();
    			}
    		}, 500);
    	} else {
    		// If a load is already running, a new fetch is not started; the pull indicator is
    		// closed on a later message-loop pass instead.
    		if(m_bListViewRefreshing) {
    			mLvRefreshList.post(new Runnable() {
    				public void run() {
    					mLvRefreshList.onRefreshComplete();
    				}
    			});
    		} else {
    			// The flag is set before the fetch starts and cleared in onGetPageFinish, onFinish
    			// or onError.
    			m_bListViewRefreshing = true;
    			if(mGetListInfo != null) {
    				mGetListInfo.startGetArticleList(false);
    			}
    		}
    	}
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>(){

        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            loadFootmarkInfoList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if(!m_bListViewRefreshing) {
                // nextPage returning false means no further page is requested, and the user is
                // told everything has loaded.
                if(!mGetListInfo.nextPage())
                    Toast.makeText(ArticleListActivity.this, "当前信息加载完毕!",
                            Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void initHttpListData() {
        if (mThemeInfosItemLoadListener == null) {
            mThemeInfosItemLoadListener = new OnListInfoItemLoadListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onGetItem(Object item) {
                    ArticleBean commentItem = (ArticleBean) item;
                    // Depends on onGetPageStart having run first, since that is where the buffer
                    // is created.
                    mMerchantInfoList.add(commentItem);
                }

                @Override
                public void onGetPageStart() {
                    // The buffer holds only the current page; it is created on first use and
                    // emptied at each page start.
                    if (mMerchantInfoList == null)
                        mMerchantInfoList = new ArrayList<>();
                    if (mMerchantInfoList.size() > 0)
                        mMerchantInfoList.clear();
                }

                @Override
                public void onGetPageFinish(boolean bFirstPage) {
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    if (adapter != null) {
                        // A first-page result replaces the adapter contents; later pages are
                        // appended to it.
                        if (bFirstPage)
                            adapter.clearAllItems();

                        if (mMerchantInfoList != null)
                            adapter.addAllItems(mMerchantInfoList);
                        // The adapter count is cumulative. With a page size of 10, a first page of
                        // 7 leaves only pull-down. After pages of 10 and 3, the count is 13, so
                        // pull-up stays on and the next pull-up reaches nextPage.
                        mLvRefreshList.setMode(adapter.getCount() >= mGetListInfo.getPageSize() ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                        // An empty list shows the hint text "you haven't browsed any products".
                        if (adapter.getCount() <= 0) {
                            mTvListInfoHint.setVisibility(View.VISIBLE);
                            mTvListInfoHint.setText("你没有浏览任何商品");
                        }
                    }
                }

                @Override
                public void onFinish() {
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                }

                @Override
                public void onError(boolean bFirstPage, String status, String failInfo) {
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    // When checkNetworkInfo returns 0 the no-network pull-down hint is shown;
                    // otherwise the no-content text is.
                    if (Utils.checkNetworkInfo(getApplicationContext()) == 0)
                        mTvListInfoHint.setText(getApplicationContext().getString(R.string.not_network_pull_down_hint));
                    else
                        mTvListInfoHint.setText(getApplicationContext().getString(R.string.not_content));
                }
            };
        }

        if (mGetListInfo == null)
            mGetListInfo = new GetListInfos();
        mGetListInfo.initlize(this, mThemeInfosItemLoadListener);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for REQUEST_EXTERNAL_STORAGE with non-null data is handled. The
        // screen closes if the user is still not logged in; otherwise the list is reloaded.
        if (resultCode == BaseActivity.RESULT_OK) {
            switch (requestCode) {
                case Keys.REQUEST_EXTERNAL_STORAGE:
                    if (data != null) {
                        if (!UserUtils.getInstance().userIsLogin()) {
                            finish();
                        } else {
                            loadFootmarkInfoList(true);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public String getSimpleName() {
        // Returns TAG as this activity's name.
        return TAG;
    }
}
