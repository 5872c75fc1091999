/*
 * Pages through collected items with MyCollectListAdapter on top of PagedListActivity. initView
 * configures the adapter with flag() and the hint view before attaching it and loading. Subclasses
 * override flag, startList and emptyHint to show other lists through the same adapter, as
 * FootmarkListActivity does.
 */
package com.lanrolor.base.activity.personal.collect;

import com.lanrolor.base.adapter.collect.MyCollectListAdapter;
import com.lanrolor.base.app.PagedListActivity;
import com.lanrolor.base.bean.collect.CollectBean;
import com.lanrolor.base.http.GetListInfos;

import java.util.ArrayList;

/**
 * 我的收藏：收藏的商品、供应商和文章（“我的”页的行打开，标题由行给出）。
 */
public class MyCollectActivity extends PagedListActivity<CollectBean> {
    private MyCollectListAdapter adapter;

    @Override
    protected void initView(android.view.View rootView) {
        super.initView(rootView);
        adapter = new MyCollectListAdapter(this);
        // flag() is called from initView, so a subclass's value is in place before the first rows
        // are bound.
        adapter.setFlag(flag());
        adapter.setmTvListInfoHint(mTvListInfoHint);
        mLvRefreshList.setAdapter(adapter);
        reload();
    }

    /** 1: 收藏，可取消收藏 */
    protected int flag() {
        return 1;
    }

    @Override
    protected void startList(GetListInfos listInfos) {
        // The empty second argument is passed through to the request as it is.
        listInfos.startGetCollectList(false, "");
    }

    @Override
    protected void showPage(ArrayList<CollectBean> items, boolean firstPage) {
        if (firstPage) {
            adapter.clearAllItems();
        }
        adapter.addAllItems(items);
    }

    @Override
    protected int itemCount() {
        return adapter.getCount();
    }

    @Override
    protected String emptyHint() {
        return "还没有收藏";
    }

    @Override
    public String getSimpleName() {
        return "MyCollectActivity";
    }
}
