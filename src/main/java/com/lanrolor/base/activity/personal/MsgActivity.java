/*
 * Shows the restaurant's messages in a two-line list filled from one GetNewInfos request. initView
 * builds an ArrayAdapter backed by mList and wires the request callback. It then fires
 * messagesList4Restaurant only when the user is logged in. A success replaces mList and refreshes
 * the adapter. A failure or error hides the loading view and shows the returned message in the
 * hint view, which also serves as the empty-list notice.
 */
package com.lanrolor.base.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.user.MsgInfoBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息：列出餐厅收到的消息（标题、时间与内容）。
 */
public class MsgActivity extends BaseActivity {
    /**
     * ArrayAdapter keeps a reference to this very list. Clearing and refilling it, then calling
     * notifyDataSetChanged, is how new data reaches the screen.
     */
    private final List<MsgInfoBean> mList = new ArrayList<>();
    private ArrayAdapter<MsgInfoBean> mAdapter;
    private LinearLayout mLlListLoading;
    private TextView mTvListInfoHint;
    private GetNewInfos mGetInfos;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MsgActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    protected void initView(View view) {
        setTitle("我的消息");
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);
        mAdapter = new ArrayAdapter<MsgInfoBean>(this, android.R.layout.simple_list_item_2, android.R.id.text1, mList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base call inflates or reuses the two-line row and puts toString into text1.
                // Both lines are then overwritten from the message.
                View row = super.getView(position, convertView, parent);
                MsgInfoBean info = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(info.getTitle() + "  " + info.getCreateTime());
                ((TextView) row.findViewById(android.R.id.text2)).setText(info.getMgsContent());
                return row;
            }
        };
        ((ListView) findViewById(R.id.listview)).setAdapter(mAdapter);
        mGetInfos = new GetNewInfos();
        mGetInfos.initlize(this, new OnHttpRequestCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(String statusCode, Object obj) {
                mLlListLoading.setVisibility(View.GONE);
                mList.clear();
                mList.addAll((List<MsgInfoBean>) obj);
                mAdapter.notifyDataSetChanged();
                // The hint is shown only for an empty result. Its text is reset each time because
                // an earlier failure may have left an error message in it.
                mTvListInfoHint.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                mTvListInfoHint.setText("暂无消息");
            }

            @Override
            public void onFailure(String statusCode, Object obj) {
                showHint(String.valueOf(obj));
            }

            @Override
            public void onError(String statusCode, Object obj) {
                showHint(String.valueOf(obj));
            }
        });
        // Without a login no request is sent, so the list stays empty.
        if (UserUtils.getInstance().userIsLogin(this)) {
            mGetInfos.messagesList4Restaurant();
        }
    }

    /**
     * Shared by onFailure and onError. The payload goes through String.valueOf, so a null payload
     * appears as the text null.
     */
    private void showHint(String msg) {
        mLlListLoading.setVisibility(View.GONE);
        mTvListInfoHint.setVisibility(View.VISIBLE);
        mTvListInfoHint.setText(msg);
    }

    @Override
    public String getSimpleName() {
        return "MsgActivity";
    }
}
