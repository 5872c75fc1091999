/*
 * Reuses MyCollectActivity's screen and adapter for browsing history. It changes only the adapter
 * flag, to 2, along with the list request and the empty hint text.
 */
package com.lanrolor.base.activity.personal.collect;

import com.lanrolor.base.http.GetListInfos;

/**
 * 我的足迹：看过的商品，与收藏同样显示。
 */
public class FootmarkListActivity extends MyCollectActivity {
    @Override
    protected int flag() {
        return 2;
    }

    @Override
    protected void startList(GetListInfos listInfos) {
        listInfos.startGetFootMarkList(false);
    }

    @Override
    protected String emptyHint() {
        return "还没有浏览记录";
    }

    @Override
    public String getSimpleName() {
        return "FootmarkListActivity";
    }
}
