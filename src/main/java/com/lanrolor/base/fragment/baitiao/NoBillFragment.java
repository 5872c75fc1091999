/*
 * Shows the white-note spending that is not yet billed as a pull-to-refresh list, with a header
 * giving the amount spent and a pay button. onCreateView wires the views and both request helpers,
 * starts the first load, then adds the header view to the list. Page results pass through the
 * OnListInfoItemLoadListener into mList and then the adapter, guarded by the shared
 * m_bListViewRefreshing flag. The spent total lives in the "noBill" argument: the header is
 * rewritten from it on each finished page, and a "lousMain" reply replaces it. The pay button
 * requests a pay order whose reply opens CashierActivity.
 */
package com.lanrolor.base.fragment.baitiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrolor.base.R;
import com.lanrolor.base.activity.CashierActivity;
import com.lanrolor.base.adapter.baitiao.NoBillAdapter;
import com.lanrolor.base.bean.baitiao.LousBillBean;
import com.lanrolor.base.bean.baitiao.LousMainBean;
import com.lanrolor.base.bean.baitiao.LousPayOrder;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.utils.Utils;
import com.socks.library.KLog;

import java.util.ArrayList;

/**
 * 未到账单
 * Use the {@link NoBillFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NoBillFragment extends Fragment{


    /**
     * Pay button; its click asks mGetInfos for a "nobill" pay order.
     */
    Button btn_submit;
    /**
     * rel_bottom is the pay bar and rel_head the spending header; both are hidden when a finished
     * page leaves the adapter empty.
     */
    RelativeLayout rel_bottom,rel_head;

    /**
     * txt_detail and time belong to the header view and are assigned only after the first load has
     * been started in onCreateView.
     */
    TextView txt_detail;
    TextView time;
    /**
     * Paging loader for the unbilled list; pull-down calls LousNOBillDetailList and pull-up calls
     * nextPage.
     */
    private GetListInfos mGetListInfo;
    private OnListInfoItemLoadListener mThemeInfosItemLoadListener;
    /**
     * True while a pull-down load is in flight; every listener finish or error path resets it.
     */
    private boolean m_bListViewRefreshing;
    private OnHttpRequestCallback httpRequestCallback;
    private GetNewInfos mGetInfos;
    LinearLayout mLlListLoading;
    TextView mTvListInfoHint;
    TextView order_detail;
    PullToRefreshListView mLvRefreshList;

    NoBillAdapter adapter;

    /**
     * Holds only the page currently arriving; it is cleared at page start and copied to the
     * adapter at page finish.
     */
    private ArrayList<LousBillBean> mList;

    public NoBillFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment NoBillFragment.
     */
    public static NoBillFragment newInstance(String param1) {
        // "noBill" is the spent amount. It is read by onGetItem and onGetPageFinish and
        // overwritten by a lousMain reply.
        NoBillFragment fragment = new NoBillFragment();
        Bundle args = new Bundle();
        args.putString("noBill", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_no_bill, container, false);
        // The layout views must be found before the helpers and listeners that update them are set
        // up.
        findView(view);
        this.initHttpData();
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        this.initHttpListData();
        mLvRefreshList.setOnRefreshListener(refreshListener2);
        // The adapter is set before the first load, because onGetPageFinish skips the list update
        // when it is null.
        adapter = new NoBillAdapter(getActivity());
        mLvRefreshList.setAdapter(adapter);
        loadFootmarkInfoList(true);
        //最上面的消费情况的布局
        View Head = getActivity().getLayoutInflater().inflate(R.layout.head_no_bill, null);

       // The header fields are taken from the header layout, not the fragment layout, so findView
       // cannot reach them.
       rel_head = (RelativeLayout) Head.findViewById(R.id.rel_head);
       txt_detail = (TextView) Head.findViewById(R.id.txt_detail);
       time = (TextView) Head.findViewById(R.id.time);

        // The header becomes the first row of the inner ListView, so it scrolls with the list.
        mLvRefreshList.getRefreshableView().addHeaderView(Head);
        return view;
    }
    private void findView(View view)
    {
        mLvRefreshList = (PullToRefreshListView) view.findViewById(R.id.lv_refresh_list);
        mLlListLoading = (LinearLayout) view.findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) view.findViewById(R.id.tv_list_info_hint);
        order_detail = (TextView) view.findViewById(R.id.order_detail);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        rel_bottom = (RelativeLayout) view.findViewById(R.id.rel_bottom);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The "nobill" argument asks for an order covering this tab; the reply is handled
               // in onSuccess as "creatLousPayOrder".
               mGetInfos.creatLousPayOrder("nobill");
            }
        });

    }

    /**
     * 下拉刷新
     */
    private OnRefreshListener2<ListView> refreshListener2 = new OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadFootmarkInfoList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull-up is ignored during a refresh; when nextPage returns false, a toast reports
            // that everything has been loaded.
            if (!m_bListViewRefreshing) {
                if (!mGetListInfo.nextPage()) {
                    Toast.makeText(getActivity(), "当前信息加载完毕!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * With true, starts a fresh load unless one is in flight. With false, it schedules the widget
     * into its refreshing state.
     */
    public void loadFootmarkInfoList(boolean bIsPullDown)
    {
        if (!bIsPullDown)
        {
            // The 500 ms delay lets any showing refresh be completed before setRefreshing is
            // called again.
            mLvRefreshList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mLvRefreshList.isRefreshing())
                    {
                        mLvRefreshList.onRefreshComplete();
                    }
                    mLvRefreshList.setRefreshing();
                }
            }, 500);
        }
        else
        {
            if (m_bListViewRefreshing)
            {
                // A second pull-down during a load only closes its own indicator and returns, so
                // requests never overlap.
                mLvRefreshList.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvRefreshList.onRefreshComplete();
                    }
                });

                return;
            }

            // The flag is raised before the request so that pulls before the reply are dropped.
            m_bListViewRefreshing = true;
            if (mGetListInfo != null)
            {
                KLog.d("刷新");
                mGetListInfo.LousNOBillDetailList(false);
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
                public void onGetItem(Object item) {
                    // Each item is expected to be a LousBillBean, the same bean the due-bill list
                    // uses.
                    LousBillBean commentItem = (LousBillBean) item;
                    // Relies on onGetPageStart having created mList earlier; otherwise this add
                    // throws.
                    mList.add(commentItem);
                    // Rewritten for every item, so the last item's count is shown; num 5 with
                    // "noBill" "80" gives "共5笔白条消费，合计80元".
                    order_detail.setText("共"+commentItem.getNum()+"笔白条消费，合计"+getArguments().getString("noBill")+"元");

                }

                @Override
                public void onGetPageStart() {
                    // Lazily created, then emptied, so each page starts from an empty buffer.
                    if (mList == null) {
                        mList = new ArrayList<LousBillBean>();
                    }
                    if (mList.size() > 0) {
                        mList.clear();
                    }
                }

                @Override
                public void onGetPageFinish(boolean bFirstPage) {
                    m_bListViewRefreshing = false;
                   // On every page finish the header is reset to the argument total, which a
                   // lousMain reply keeps up to date.
                   txt_detail.setText("已消费"+getArguments().getString("noBill")+"元");
                   // The repayment date line is fixed text, not taken from the reply.
                   time.setText("最后还款日期：次月3日");
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);

                    if (adapter != null)
                    {
                        // The first page replaces the adapter's items, and later pages append the
                        // buffered page.
                        if (bFirstPage)
                        {
                            adapter.clearAllItems();
                        }
                        if (mList != null)
                        {
                            adapter.addAllItems(mList);
                        }

                        // Pull-up is allowed only when the adapter holds at least one page size of
                        // rows; below that, only pull-down remains.
                        mLvRefreshList.setMode(adapter.getCount() >= mGetListInfo.getPageSize() ? Mode.BOTH
                                : Mode.PULL_FROM_START);

                        // An empty result shows the no-records hint and hides both the pay bar and
                        // the header.
                        if (adapter.getCount() <= 0)
                        {
                            mTvListInfoHint.setVisibility(View.VISIBLE);
                            mTvListInfoHint.setText("你没有白条消费记录");
                            rel_bottom.setVisibility(View.GONE);
                            rel_head.setVisibility(View.GONE);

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
                    // Utils.checkNetworkInfo returning 0 picks the no-network pull-down hint;
                    // other values pick the no-content hint.
                    if (Utils.checkNetworkInfo(getActivity().getApplicationContext()) == 0) {
                        mTvListInfoHint.setText(getActivity().getApplicationContext().getString(R.string.not_network_pull_down_hint));
                    } else {
                        mTvListInfoHint.setText(getActivity().getApplicationContext().getString(R.string.not_content));
                    }
                }

            };
        }
        if (mGetListInfo == null) {
            mGetListInfo = new GetListInfos();
        }
        // Rebinds the loader to the current activity and listener on each view creation.
        mGetListInfo.initlize(getActivity(), mThemeInfosItemLoadListener);
    }

    private void initHttpData() {
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {

                @Override
                public void onSuccess(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    // statusCode tells the replies apart: a pay-order reply opens the cashier, a
                    // lousMain reply refreshes the spent total.
                    if (TextUtils.equals("creatLousPayOrder", statusCode)) {
                        LousPayOrder data = (LousPayOrder) obj;
                        if(!"0".equals(data)){
                            // Passes the order total, pay number and remaining status to the
                            // cashier, with two fixed "0" arguments.
                            CashierActivity.start(getActivity(),data.getTotal(),"0",data.getPayNo(),"0",data.getRestLousStatus());
                        }

                    }
                    if(statusCode.equals("lousMain")){
                        LousMainBean data = (LousMainBean) obj;
                        // Storing the new total in the arguments keeps later page finishes, which
                        // reset the header from "noBill", showing this value.
                        getArguments().putString("noBill", data.getNobill());
                        txt_detail.setText("已消费"+data.getNobill()+"元");
                    }
                }

                @Override
                public void onFailure(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    // Besides the toast, a failure clears the loading view and shows a retry hint
                    // over the list.
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    mTvListInfoHint.setText("获取信息失败，请点击重试");
                    Toast.makeText(getActivity(), obj.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(String statusCode, Object obj) {
                    // Only the toast is shown; the list views keep their state.
                    SysAlertDialog.cancelLoadingDialog();
                    Toast.makeText(getActivity(), obj.toString(), Toast.LENGTH_SHORT).show();
                }
            };
        }
        if (mGetInfos == null) {
            mGetInfos = new GetNewInfos();
        }
        mGetInfos.initlize(getActivity(), httpRequestCallback);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return reloads the list. Only result OK on request code 303 also refetches the main
        // summary through LousMain, updating the spent total.
        loadFootmarkInfoList(true);
        if(resultCode==Activity.RESULT_OK&&requestCode==303){
            mGetInfos.LousMain();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

}
