/*
 * Shows the user's designated suppliers in a pull-to-refresh list and lets the user add or delete
 * entries. The base list activity drives paging: onResume resets page to 1 and reloads, getData
 * requests that page through NetListUtil, and onSuccess parses the JSON into the adapter. The
 * title-bar add button sends the current supplier ids to AddSupplyActivity. The adapter calls
 * deleteCallback to remove a supplier on the server and then from the list.
 */
package com.lanrolor.base.activity.unstandard;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanrolor.base.R;
import com.lanrolor.base.adapter.MyBaseAdapter;
import com.lanrolor.base.adapter.unstandard.SupplyedListAdapter;
import com.lanrolor.base.app.BaseListActivity;
import com.lanrolor.base.bean.BaseResponse;
import com.lanrolor.base.bean.unstandard.RestSupplierBean;
import com.lanrolor.base.net.NetCallback;
import com.lanrolor.base.net.NetListUtil;
import com.lanrolor.base.net.NetUtil;
import com.lanrolor.utils.GsonUtil;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 指定供应商列表
 */
public class SetSupplyActivity extends BaseListActivity implements SupplyedListAdapter.deleteListener {

    SupplyedListAdapter adapter;
    List<RestSupplierBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_supply;
    }


    @Override
    protected void initViews(View view) {
        setTitle("指定供应商");
        setRightImage(R.drawable.add_title)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Collects the ids of the suppliers now in the adapter into a
                        // comma-separated string for the add screen.
                        List<RestSupplierBean> temp = adapter.getList();
                        StringBuffer idList = new StringBuffer();
                        for (int i = 0; i < temp.size(); i++) {
                            idList.append(temp.get(i).getSuppId() + ",");
                            if (i == temp.size() - 1) {
                                idList.append(temp.get(i).getSuppId());
                            }

                        }
                        AddSupplyActivity.start(mContext, idList.toString());
                    }
                });
        list = new ArrayList<>();
        adapter = new SupplyedListAdapter(mContext, list);
    }

    @Override
    protected void initRefresh() {
        super.initRefresh();
        // Only pull-down refresh is enabled, so the list has no load-more from the end.
        mLvRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    protected MyBaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void getData() {
        NetListUtil.getRestSupplierList(page, callback);
    }


    @Override
    public void onFail(String msg) {
        toast(msg);
    }

    @Override
    public void onSuccess(String message) {
        // The anonymous TypeToken subclass keeps the generic type
        // BaseResponse<List<RestSupplierBean>> at runtime, so the parser can build a typed list.
        Type jsonType = new TypeToken<BaseResponse<List<RestSupplierBean>>>() {
        }.getType();
        BaseResponse<List<RestSupplierBean>> data = (BaseResponse<List<RestSupplierBean>>) GsonUtil.Json2JavaType(message, jsonType);
        List<RestSupplierBean> Templist = data.getData();
        // A null or empty list shows the empty hint and leaves the adapter untouched.
        if (Templist == null || Templist.size() == 0) {
            mLlListLoading.setVisibility(View.GONE);
            mTvListInfoHint.setVisibility(View.VISIBLE);
            mTvListInfoHint.setText("您还未添加指定供应商");
        } else {
            adapter.addAllItems(Templist);
        }
    }

    @Override
    public String getSimpleName() {
        return null;
    }

    @Override
    public void deleteCallback(String id, final int position) {
        // position is final so that the callback can remove that row once the server confirms the
        // deletion.
        SysAlertDialog.showLoadingDialog(mContext, "删除中...");
        NetUtil.restSupplierDelete(id, new NetCallback() {

            @Override
            public void onResponse(String response, int id) {
                adapter.removeItem(position);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onFailed(String message) {
                ToastUtil.showToast(mContext, message, 1000);
            }
        });
    }


    @Override
    protected void onResume() {
        // Resetting to page 1 before loading means that returning from the add screen reloads the
        // list from its first page.
        page = 1;
        loadInfoList(true);
        super.onResume();
    }
}
