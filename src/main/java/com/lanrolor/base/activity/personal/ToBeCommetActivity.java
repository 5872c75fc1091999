/*
 * Pages through orders on top of PagedListActivity, which supplies mLvRefreshList and reload.
 * initView installs ToCommentOrderListAdapter and starts the first load. startList asks
 * GetListInfos for the order list. showPage clears the adapter for a first page and appends every
 * later page to it.
 */
package com.lanrolor.base.activity.personal;

import com.lanrolor.base.adapter.comment.ToCommentOrderListAdapter;
import com.lanrolor.base.app.PagedListActivity;
import com.lanrolor.base.bean.merch.ShoppingCarInfoBean;
import com.lanrolor.base.http.GetListInfos;

import java.util.ArrayList;

/**
 * 待评价：已收货、还没有评价的订单；评价后（CommentSubmitActivity 返回）重新加载。
 */
public class ToBeCommetActivity extends PagedListActivity<ShoppingCarInfoBean> {
    private ToCommentOrderListAdapter adapter;

    @Override
    protected void initView(android.view.View rootView) {
        super.initView(rootView);
        adapter = new ToCommentOrderListAdapter(this);
        mLvRefreshList.setAdapter(adapter);
        reload();
    }

    @Override
    protected void startList(GetListInfos listInfos) {
        listInfos.startGetRatedOrderList(false);
    }

    @Override
    protected void showPage(ArrayList<ShoppingCarInfoBean> items, boolean firstPage) {
        if (firstPage) {
            adapter.clearAllItems();
        }
        adapter.addAllItems(items, true);
    }

    @Override
    protected int itemCount() {
        return adapter.getCount();
    }

    @Override
    protected String emptyHint() {
        return "没有待评价的订单";
    }

    @Override
    public String getSimpleName() {
        return "ToBeCommetActivity";
    }
}
