/*
 * Shows the bills that are due as a pull-to-refresh list, with a summary line, a last-repayment
 * date and a pay button. onCreateView wires the views, two request helpers and the list listener,
 * then starts a first load. Results arrive through the OnListInfoItemLoadListener callbacks: items
 * are collected in mList and copied into the adapter when a page finishes. The
 * m_bListViewRefreshing flag is shared between the load method and every callback so that only one
 * pull-down load runs at a time. The pay button asks for a pay order, and a successful reply opens
 * CashierActivity.
 */
package com.lanrolor.base.fragment.baitiao;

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
import com.lanrolor.base.adapter.baitiao.BillAdapter;
import com.lanrolor.base.bean.baitiao.LousBillBean;
import com.lanrolor.base.bean.baitiao.LousPayOrder;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.http.OnListInfoItemLoadListener;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.utils.Utils;

import java.util.ArrayList;

/**
 * 待还账单
 * Use the {@link BillFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BillFragment extends Fragment{

    /**
     * Paging loader for the bill list, created once and reused; pull-down calls LousBillDetailList
     * and pull-up calls nextPage on it.
     */
    private GetListInfos mGetListInfo;
    private OnListInfoItemLoadListener mThemeInfosItemLoadListener;
    /**
     * True from the start of a pull-down load until onGetPageFinish, onFinish or onError clears
     * it; while true, further pull-downs are dropped and pull-ups are ignored.
     */
    private boolean m_bListViewRefreshing;
    private OnHttpRequestCallback httpRequestCallback;
    /**
     * Request helper for single calls; here it is used only to create the pay order.
     */
    private GetNewInfos mGetInfos;
    LinearLayout mLlListLoading;
    TextView mTvListInfoHint;
    TextView order_detail;
    TextView txt_backtime;
    Button btn_submit;
    PullToRefreshListView mLvRefreshList;
    /**
     * Bottom bar holding the pay button, shown only while the adapter has at least one item.
     */
    RelativeLayout rel_bottom;

    BillAdapter adapter;

    /**
     * Buffer for the page being received: emptied in onGetPageStart, filled in onGetItem, and
     * handed to the adapter in onGetPageFinish.
     */
    private ArrayList<LousBillBean> mList;

    public BillFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BillFragment.
     */
    public static BillFragment newInstance(String param1, String param2) {
        // "bill" is the total amount and "backtime" the last repayment date; onGetItem reads both
        // from getArguments(), so the fragment must be built here with its arguments set.
        BillFragment fragment = new BillFragment();
        Bundle args = new Bundle();
        args.putString("bill", param1);
        args.putString("backtime", param2);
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
        View view = inflater.inflate(R.layout.fragment_bill, container, false);
        // Views are looked up first because the helpers and listeners set up next write to them.
        findView(view);
        this.initHttpData();
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);
        this.initHttpListData();
        mLvRefreshList.setOnRefreshListener(refreshListener2);
        // The adapter must exist before the first load, because onGetPageFinish only fills the
        // list when adapter is non-null.
        adapter = new BillAdapter(getActivity());
        mLvRefreshList.setAdapter(adapter);
        loadFootmarkInfoList(true);

        return view;
    }
    private OnRefreshListener2<ListView> refreshListener2 = new OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadFootmarkInfoList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull-up does nothing while a refresh runs; when nextPage returns false, a toast
            // says all information has been loaded.
            if (!m_bListViewRefreshing) {
                if (!mGetListInfo.nextPage()) {
                    Toast.makeText(getActivity(), "当前信息加载完毕!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * With true, starts a fresh load unless one is running. With false, it only drives the list
     * widget into its refreshing state after a delay.
     */
    public void loadFootmarkInfoList(boolean bIsPullDown)
    {
        if (!bIsPullDown)
        {
            // After 500 ms, any refresh still shown is completed first so that setRefreshing
            // starts from an idle list.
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
                // A load is already in flight, so the pull indicator this gesture opened is closed
                // on the next UI pass and no second request is sent.
                mLvRefreshList.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvRefreshList.onRefreshComplete();
                    }
                });

                return;
            }

            // The flag is set before the request so that a pull that arrives before the reply is
            // dropped.
            m_bListViewRefreshing = true;
            if (mGetListInfo != null)
            {
                mGetListInfo.LousBillDetailList(false);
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
                    // The loader delivers plain Objects; this listener expects each item to be a
                    // LousBillBean.
                    LousBillBean commentItem = (LousBillBean) item;
                    // mList is created in onGetPageStart, so items must arrive after that call or
                    // this add throws.
                    mList.add(commentItem);
                    // Each item rewrites the summary, so the last item's count wins; for example
                    // num 3 with a "bill" argument of "120.00" gives "共3笔白条消费，合计120.00元".
                    order_detail.setText("共"+commentItem.getNum()+"笔白条消费，合计"+getArguments().getString("bill")+"元");
                    txt_backtime.setText("最后还款日期"+getArguments().getString("backtime"));

                }

                @Override
                public void onGetPageStart() {
                    // Created lazily and then emptied, so it never carries items over from an
                    // earlier page.
                    if (mList == null) {
                        mList = new ArrayList<LousBillBean>();
                    }
                    if (mList.size() > 0) {
                        mList.clear();
                    }
                }

                @Override
                public void onGetPageFinish(boolean bFirstPage) {
                    // Every finish path clears the flag and closes the refresh indicator, so the
                    // next pull is accepted again.
                    m_bListViewRefreshing = false;
                    mLvRefreshList.onRefreshComplete();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.GONE);
                    if (adapter != null)
                    {
                        // A first page replaces the adapter contents. Later pages append mList,
                        // which holds only the page just received.
                        if (bFirstPage)
                        {
                            adapter.clearAllItems();
                        }
                        if (mList != null)
                        {
                            adapter.addAllItems(mList);
                        }

                        // Pull-up is enabled only once the list holds at least a full page; with a
                        // page size of 10, a count of 10 gives BOTH and a count of 7 gives
                        // PULL_FROM_START.
                        mLvRefreshList.setMode(adapter.getCount() >= mGetListInfo.getPageSize() ? Mode.BOTH
                                : Mode.PULL_FROM_START);

                        // With no items the empty hint shows and the pay bar is hidden; it is
                        // shown again when items come back later.
                        if (adapter.getCount() <= 0)
                        {
                            mTvListInfoHint.setVisibility(View.VISIBLE);
                            mTvListInfoHint.setText("没有未还款账单");
                            rel_bottom.setVisibility(View.GONE);
                        }
                        else
                        {
                            rel_bottom.setVisibility(View.VISIBLE);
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
                    // A result of 0 from Utils.checkNetworkInfo selects the hint asking the user
                    // to pull down once the network is back; any other value selects the
                    // no-content hint.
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
        // initlize runs on every view creation, so the loader is bound to the current activity and
        // listener each time.
        mGetListInfo.initlize(getActivity(), mThemeInfosItemLoadListener);
    }
    private void findView(View view)
    {
        mLvRefreshList = (PullToRefreshListView) view.findViewById(R.id.lv_refresh_list);
        mLlListLoading = (LinearLayout) view.findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) view.findViewById(R.id.tv_list_info_hint);
        order_detail = (TextView) view.findViewById(R.id.order_detail);
        txt_backtime= (TextView) view.findViewById(R.id.txt_backtime);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        rel_bottom = (RelativeLayout) view.findViewById(R.id.rel_bottom);
        // The "bill" argument to creatLousPayOrder selects this tab's order; its reply arrives in
        // onSuccess with status "creatLousPayOrder".
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGetInfos.creatLousPayOrder("bill");
            }
        });

    }

    private void initHttpData() {
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {

                @Override
                public void onSuccess(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    // Replies are told apart by statusCode; only the pay-order reply is handled
                    // here.
                    if (TextUtils.equals("creatLousPayOrder", statusCode)) {
                        LousPayOrder data = (LousPayOrder) obj;
                        if(!"0".equals(data)){
                        // Opens the cashier with the order total, pay number and remaining status
                        // from the reply, plus two fixed "0" arguments.
                        CashierActivity.start(getActivity(),data.getTotal(),"0",data.getPayNo(),"0",data.getRestLousStatus());
                        }

                    }
                }

                @Override
                public void onFailure(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    // A failed request also clears the loading view and shows a retry hint,
                    // alongside a toast of the failure object.
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    mTvListInfoHint.setText("获取信息失败，请点击重试");
                    Toast.makeText(getActivity(), obj.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(String statusCode, Object obj) {
                    // Unlike onFailure, this leaves the list views as they are and only shows a
                    // toast.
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
        // The list reloads whenever any started activity returns, whatever the request and result
        // codes.
        loadFootmarkInfoList(true);
        super.onActivityResult(requestCode, resultCode, data);

    }

}
