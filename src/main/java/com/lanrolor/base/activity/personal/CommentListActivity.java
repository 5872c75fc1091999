/*
 * Shows the user's rated-order comments in a pull-to-refresh list, fetched page by page through
 * GetListInfos. For each page the listener clears mMerchantInfoList in onGetPageStart, adds items
 * in onGetItem and copies them into the adapter in onGetPageFinish; on the first page it clears
 * the adapter first. m_bListViewRefreshing is set when a first-page fetch starts and cleared in
 * onGetPageFinish, onFinish and onError, so a new pull-down during a fetch only ends the spinner.
 * Pulling up asks for the next page.
 */
package com.lanrolor.base.activity.personal;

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
import com.lanrolor.base.adapter.comment.CommentListAdapter;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.merch.CommentMerchBean;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.utils.Utils;

import java.util.ArrayList;

/**
 * Description:订单评论列表
 */

public class CommentListActivity extends BaseActivity {
  /**
   * Returned by getSimpleName.
   */
  public static String TAG = "GroupOrderListActivity";
    PullToRefreshListView mLvRefreshList;
    LinearLayout mLlListLoading;
    TextView mTvListInfoHint;
    CommentListAdapter adapter;

    /**
     * True from the start of a first-page request until one of the listener's finishing callbacks
     * runs.
     */
    private boolean m_bListViewRefreshing;
  private GetListInfos mGetListInfo;
  private OnListInfoItemLoadListener mThemeInfosItemLoadListener;
  /**
   * Holds only the page currently arriving; the adapter keeps the running total.
   */
  private ArrayList<CommentMerchBean> mMerchantInfoList;

  @Override protected int getLayoutId() {
    return R.layout.activity_container;
  }

  /**
   * Order matters: views are found first, then the listener and GetListInfos are created, and the
   * first load comes last. The loading row stays visible until a listener callback hides it.
   */
  @Override protected void initView(View rootView) {
    UserUtils.getInstance().userIsLogin(this);
    ButterKnife.bind(this);

    initView();
    // Title comes from the "title" extra.
    setTitle(getIntent().getStringExtra("title"));
    mLlListLoading.setVisibility(View.VISIBLE);
    mTvListInfoHint.setVisibility(View.GONE);

    initHttpListData();

    mLvRefreshList.setOnRefreshListener(refreshListener2);

    adapter = new CommentListAdapter(this);
    mLvRefreshList.setAdapter(adapter);

    if (UserUtils.getInstance().userIsLogin()) {
      loadOrderInfoList(true);
    }
  }


    private void initView() {
        mLvRefreshList = (PullToRefreshListView) findViewById(R.id.lv_refresh_list);
        mLlListLoading = (LinearLayout)findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView)findViewById(R.id.tv_list_info_hint);
    }

  /**
   * 加载订单信息
   */
  public void loadOrderInfoList(boolean ptr) {
    if (!ptr) {
      mLvRefreshList.postDelayed(new Runnable() {

        public void run() {
          if (mLvRefreshList.isRefreshing()) {
            mLvRefreshList.onRefreshComplete();
          }
          mLvRefreshList.setRefreshing();
        }
      }, 500);
    } else if (m_bListViewRefreshing) {
      mLvRefreshList.post(new Runnable() {
        @Override public void run() {
          mLvRefreshList.onRefreshComplete();
        }
      });
    } else {
      m_bListViewRefreshing = true;

      if (mGetListInfo != null) mGetListInfo.startGetRatedOrderMerchList(false);
    }
  }

  private void initHttpListData() {
    if (mThemeInfosItemLoadListener == null) {
      mThemeInfosItemLoadListener = new OnListInfoItemLoadListener() {
        @Override public void onStart() {

        }

        // Assumes onGetPageStart already created the list for this page.
        @Override public void onGetItem(Object item) {
            CommentMerchBean commentItem  = (CommentMerchBean) item;
            mMerchantInfoList.add(commentItem);
        }

        @Override public void onGetPageStart() {
          if (mMerchantInfoList == null) {
            mMerchantInfoList = new ArrayList<>();
          }

          // Clearing keeps only the new page, because addAllItems appends to what the adapter
          // already shows.
          if (mMerchantInfoList.size() > 0) {
            mMerchantInfoList.clear();
          }
        }

        // Reached after each page. It resets the busy flag and spinner, and on the first page it
        // empties the adapter before appending.
        @Override public void onGetPageFinish(boolean bFirstPage) {
          m_bListViewRefreshing = false;
          mLvRefreshList.onRefreshComplete();
          mLlListLoading.setVisibility(View.GONE);
          mTvListInfoHint.setVisibility(View.GONE);

          if (adapter != null) {
            if (bFirstPage) {
              adapter.clearAllItems();
            }
            if (mMerchantInfoList != null) {
              adapter.addAllItems(mMerchantInfoList, true);
            }

            // 设置列表视图的刷新模式
            mLvRefreshList.setMode(
                (adapter.getCount() >= mGetListInfo.getPageSize()) ? PullToRefreshBase.Mode.BOTH
                    : PullToRefreshBase.Mode.PULL_FROM_START);

            // Empty-list hint, shown only when the adapter holds no items at all.
            if (adapter.getCount() <= 0) {
              mTvListInfoHint.setVisibility(View.VISIBLE);
              mTvListInfoHint.setText("没有评价信息");
            }
          }
        }

        @Override public void onFinish() {
          m_bListViewRefreshing = false;
          mLvRefreshList.onRefreshComplete();
          mLlListLoading.setVisibility(View.GONE);
          mTvListInfoHint.setVisibility(View.GONE);
        }

        @Override public void onError(boolean bFirstPage, String status, String failInfo) {
          m_bListViewRefreshing = false;
          mLvRefreshList.onRefreshComplete();
          mLlListLoading.setVisibility(View.GONE);
          mTvListInfoHint.setVisibility(View.VISIBLE);
          // A result of 0 from checkNetworkInfo selects the no-network hint; any other value
          // selects the no-content hint.
          if (Utils.checkNetworkInfo(getApplicationContext()) == 0) {
            mTvListInfoHint.setText(getApplicationContext().getString(R.string.not_network_pull_down_hint));
          } else {
            mTvListInfoHint.setText(getApplicationContext().getString(R.string.not_content));
          }
        }
      };
    }

    if (mGetListInfo == null) {
      mGetListInfo = new GetListInfos();
    }

    mGetListInfo.initlize(CommentListActivity.this, mThemeInfosItemLoadListener);
  }

  /**
   * Pull-down always goes through loadOrderInfoList(true). Pull-up does nothing while a first-page
   * fetch is in progress, and a false return from nextPage means there are no more pages.
   */
  private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener2 =
      new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

          loadOrderInfoList(true);
        }

        @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
          if (m_bListViewRefreshing) {
            return;
          }

          if (!mGetListInfo.nextPage()) {
            Toast.makeText(CommentListActivity.this, "当前信息加载完毕!", Toast.LENGTH_SHORT).show();
          }
        }
      };

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // On request code 100 with data, the activity closes if the user is logged out; otherwise it
    // reloads from the first page.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 100:
          if (data != null) {

            if (!UserUtils.getInstance().userIsLogin()) {
              finish();
              return;
            }

            loadOrderInfoList(true);
          }
          break;
      }
    }
  }

  @Override public String getSimpleName() {
    return TAG;
  }
}
