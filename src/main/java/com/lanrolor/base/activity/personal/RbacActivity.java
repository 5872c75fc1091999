/*
 * Lists the shop's sub-accounts page by page on top of PagedListActivity, which supplies
 * mLvRefreshList and reload; the startList and showPage hooks are overridden here. Tapping a row
 * opens AddOrEditRbacActivity for that user, and the right-hand text opens it with null. A long
 * press asks for confirmation and then calls userRemove. One GetNewInfos callback handles the
 * removal reply: it always closes the loading dialog and toasts the message, and it reloads the
 * list only on success.
 */
package com.lanrolor.base.activity.personal;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrolor.base.adapter.MyBaseAdapter;
import com.lanrolor.base.app.PagedListActivity;
import com.lanrolor.base.bean.user.UserBean;
import com.lanrolor.base.http.GetListInfos;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.utils.SysAlertDialog;

import java.util.ArrayList;

/**
 * 权限管理：本店的子帐号。点一行编辑其权限和门店（AddOrEditRbacActivity），长按删除，右上角邀请新用户。
 */
public class RbacActivity extends PagedListActivity<UserBean> {
    /**
     * Rows use the platform one-line layout, and convertView is reused when one is given.
     * Listeners are set again on every call so a recycled row acts on its current user.
     */
    private final MyBaseAdapter<UserBean> adapter = new MyBaseAdapter<UserBean>() {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            final UserBean user = getItem(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(user.getRealCd());
            convertView.setOnClickListener(v -> AddOrEditRbacActivity.start(RbacActivity.this, user));
            convertView.setOnLongClickListener(v -> {
                SysAlertDialog.showAlertDialog(RbacActivity.this, "温馨提示", "确定删除帐号" + user.getRealCd() + "？", "删除",
                        (DialogInterface dialog, int which) -> {
                            SysAlertDialog.showLoadingDialog(RbacActivity.this, "正在删除...");
                            // The removal reply arrives in the callback set in initView, which
                            // closes this loading dialog.
                            mGetInfos.userRemove(user.getMemberId());
                        }, "取消", null);
                // Returning true consumes the long press, so the row's click does not also open
                // the editor.
                return true;
            });
            return convertView;
        }
    };
    private GetNewInfos mGetInfos;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mLvRefreshList.setAdapter(adapter);
        setRightText("邀请").setOnClickListener(v -> AddOrEditRbacActivity.start(this, null));
        mGetInfos = new GetNewInfos();
        mGetInfos.initlize(this, new OnHttpRequestCallback() {
            @Override
            public void onSuccess(String statusCode, Object obj) {
                SysAlertDialog.cancelLoadingDialog();
                toast(String.valueOf(obj));
                reload();
            }

            @Override
            public void onFailure(String statusCode, Object obj) {
                SysAlertDialog.cancelLoadingDialog();
                toast(String.valueOf(obj));
            }

            @Override
            public void onError(String statusCode, Object obj) {
                SysAlertDialog.cancelLoadingDialog();
                toast(String.valueOf(obj));
            }
        });
        reload();
    }

    @Override
    protected void startList(GetListInfos listInfos) {
        listInfos.startUserList(false);
    }

    @Override
    protected void showPage(ArrayList<UserBean> items, boolean firstPage) {
        // A first page replaces the rows, and later pages are appended after them.
        if (firstPage) {
            adapter.clearAllItems();
        }
        adapter.addAllItems(items);
        if (!items.isEmpty()) {   // the list's total, which each row's userCount holds
            // The title extra is read again for every non-empty page. For example, title 子帐号 with
            // userCount 12 gives 子帐号（共12个）.
            setTitle(getIntent().getStringExtra("title") + "（共" + items.get(0).getUserCount() + "个）");
        }
    }

    @Override
    protected int itemCount() {
        // Number of rows loaded so far across all pages, taken from the adapter.
        return adapter.getCount();
    }

    @Override
    protected String emptyHint() {
        return "还没有子帐号";
    }

    @Override
    public String getSimpleName() {
        return "RbacActivity";
    }
}
