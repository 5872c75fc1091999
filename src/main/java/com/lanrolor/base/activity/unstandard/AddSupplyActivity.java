/*
 * Lets the user search all suppliers by name and assign one with an add button. The ids already
 * assigned arrive as a comma-separated string and become the adapter's selected list. That list
 * grows each time an add request succeeds. A search stores the key, and getData sends it with the
 * inherited page number. Each page of results is appended to the adapter.
 */
package com.lanrolor.base.activity.unstandard;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.lanrolor.base.R;
import com.lanrolor.base.adapter.MyBaseAdapter;
import com.lanrolor.base.adapter.unstandard.AddSupplyAdapter;
import com.lanrolor.base.app.BaseListActivity;
import com.lanrolor.base.bean.BaseResponse;
import com.lanrolor.base.bean.SupplyBean;
import com.lanrolor.base.net.NetCallback;
import com.lanrolor.base.net.NetListUtil;
import com.lanrolor.base.net.NetUtil;
import com.lanrolor.utils.GsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

/**
 * 添加指定供应商：按名称搜索全部供应商，已指定的不显示添加按钮。
 */
public class AddSupplyActivity extends BaseListActivity implements AddSupplyAdapter.addClickListener {
    private static final String IDS = "ids";
    private AddSupplyAdapter adapter;
    /**
     * Empty until the user submits a search, so the first load requests suppliers with no name
     * filter.
     */
    private String mSearchKey = "";

    /** ids 为已指定供应商的编号，以逗号分隔 */
    public static void start(Context context, String ids) {
        context.startActivity(new Intent(context, AddSupplyActivity.class).putExtra(IDS, ids));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_supply;
    }

    @Override
    protected void initViews(View view) {
        String ids = getIntent().getStringExtra(IDS);
        // Copied into an ArrayList because Arrays.asList is fixed-size and addCallback later
        // appends to this list. For example, "12,34" becomes ["12", "34"], while null or empty
        // gives an empty list.
        List<String> selected = new ArrayList<>(TextUtils.isEmpty(ids) ? new ArrayList<String>() : Arrays.asList(ids.split(",")));
        adapter = new AddSupplyAdapter(this, new ArrayList<SupplyBean>(), selected);
        final EditText search = setSearchEdit();
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setSingleLine(true);
        // Any editor action, not only the search key, takes the current text as the key and
        // reloads.
        search.setOnEditorActionListener((v, actionId, event) -> {
            mSearchKey = getStr(search);
            loadInfoList(true);
            return true;
        });
        loadInfoList(true);
    }

    @Override
    protected MyBaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void getData() {
        NetListUtil.getSupplierList(mSearchKey, page, callback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(String response) {
        BaseResponse<List<SupplyBean>> data = (BaseResponse<List<SupplyBean>>) GsonUtil.Json2JavaType(response,
                new TypeToken<BaseResponse<List<SupplyBean>>>() {
                }.getType());
        // The not-found hint shows only when nothing has loaded at all. An empty later page leaves
        // the rows already shown.
        if (data.getData() == null || data.getData().isEmpty()) {
            if (adapter.getCount() == 0) {
                mTvListInfoHint.setVisibility(View.VISIBLE);
                mTvListInfoHint.setText("没有找到供应商");
            }
        } else {
            adapter.addAllItems(data.getData());
        }
    }

    @Override
    public void onFail(String msg) {
    }

    @Override
    public void addCallback(final String compId) {
        NetUtil.restSupplierAdd(compId, new NetCallback() {
            @Override
            public void onResponse(String response, int id) {
                // Recording the id makes the adapter treat this supplier as assigned, and the
                // refresh redraws its row.
                adapter.getSeletedList().add(compId);
                adapter.notifyDataSetChanged();
                toast("添加成功");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onFailed(String msg) {
                toast(msg);
            }
        });
    }

    @Override
    public String getSimpleName() {
        return "AddSupplyActivity";
    }
}
