/*
 * Screen for inviting a user or editing an existing user's rights, chosen by whether a UserBean
 * arrives in the launching Intent. On start it wires a GetNewInfos request helper to one shared
 * callback, then asks for the rights list, which fills a ListView of rights groups; each group row
 * holds a nested list of sub-items. Checkbox clicks change the UserRightBean objects in place,
 * keeping group and sub-item flags in step. The save button reads those same objects back into a
 * single update request, and its success returns RESULT_OK to the caller and closes the screen.
 */
package com.lanrolor.base.activity.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrolor.base.R;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.base.bean.user.UserBean;
import com.lanrolor.base.bean.user.UserRightBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.ui.ExtEditText;
import com.lanrolor.utils.StringUtils;
import com.lanrolor.utils.SysAlertDialog;

import java.util.ArrayList;

public class AddOrEditRbacActivity extends BaseActivity {
    public static final String TAG = "AddOrEditRbacActivity";

    LinearLayout mLlPassword;
    ExtEditText mEtUserPass;
    ExtEditText mEtUserPhone;
    ListView mLvRefreshList;
    LinearLayout mLlListLoading;
    TextView mTvListInfoHint;
    private UserBean info;

    public static final String INFO = "info";
    private OnHttpRequestCallback httpRequestCallback;
    private GetNewInfos mGetInfos;
    private String memberId = "";

    /**
     * Opens the screen for a result with request code 125. A null bean gives invite mode; a
     * non-null bean gives edit mode for that user.
     */
    public static void start(Activity context, UserBean bean) {
        Intent intent = new Intent(context, AddOrEditRbacActivity.class);
        intent.putExtra(INFO, bean);
        context.startActivityForResult(intent, 125);
    }

    @Override
    public String getSimpleName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_or_edit_rbac;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this);
        initView();

        info = (UserBean) getIntent().getSerializableExtra(INFO);
        String title = "邀请用户";
        // Edit mode hides the password row, keeps the member id for later requests and locks the
        // account field to the user's existing value. In invite mode memberId stays an empty
        // string and is sent as-is.
        if (info != null) {
            title = "权限编辑";
            mLlPassword.setVisibility(View.GONE);

            memberId = info.getMemberId();
            mEtUserPhone.setText(info.getRealCd());
            mEtUserPhone.setEnabled(false);
            mEtUserPhone.setDrawable(false);
        }
        setTitle(title);
        setRightText("保存");
        initHttpData();
        adapter = new UserRightAdapter(this);
        mLvRefreshList.setAdapter(adapter);
        initLoadData();
    }

    /**
     * Fills the view fields by hand with findViewById, after ButterKnife.bind has already run on
     * the activity.
     */
    private void initView() {
        mLlPassword = (LinearLayout) findViewById(R.id.ll_password);
        mEtUserPass = (ExtEditText) findViewById(R.id.et_user_pass);
        mEtUserPhone = (ExtEditText) findViewById(R.id.et_user_phone);
        mLvRefreshList = (ListView) findViewById(R.id.listview);
        mLlListLoading = (LinearLayout) findViewById(R.id.ll_list_Loading);
        mTvListInfoHint = (TextView) findViewById(R.id.tv_list_info_hint);

        // The hint text doubles as a retry button: after a failed load, tapping it requests the
        // rights list again.
        mTvListInfoHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLoadData();
            }
        });
        findViewById(R.id.title_bar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick();
            }
        });
    }

    /**
     * Shows the loading view and hides the hint before asking for the rights list of memberId. The
     * answer arrives in the shared callback under the tag "userRight4Restaurant".
     */
    private void initLoadData() {
        mLlListLoading.setVisibility(View.VISIBLE);
        mTvListInfoHint.setVisibility(View.GONE);

        if (mGetInfos != null) {
            mGetInfos.userRight(memberId);
        }
    }

    /** 提交邀请 */
    public void onSubmitClick() {
        // A password is required only when inviting, because in edit mode the password row is
        // hidden and info is non-null.
        if (StringUtils.isEmpty(mEtUserPhone)) {
            toast("请输入帐号");
            mEtUserPhone.requestFocus();
            return;
        }
        if (info == null && StringUtils.isEmpty(mEtUserPass)) {
            toast("请输入密码");
            mEtUserPass.requestFocus();
            return;
        }

        if (adapter.getCount() < 2) {
            toast("权限信息未加载，请稍后重试");
            return;
        }

        // The loading dialog opened here is closed by whichever callback method answers the update
        // request.
        SysAlertDialog.showLoadingDialog(AddOrEditRbacActivity.this, "正在保存，请稍候...");
        String realCd = getStr(mEtUserPhone);
        String password = getStr(mEtUserPass);

        ArrayList<UserRightBean> list = adapter.getList();
        // Positions 0 and 1 are read as the orders and report groups, so the list must hold at
        // least two groups before saving. A shorter list is turned away above, before the loading
        // dialog is shown.
        String orders = "" + list.get(0).getIsAuth();
        String report = "" + list.get(1).getIsAuth();
        String restIds = adapter.getCheckRestId();

        // Sends the account, password, member id, both flags and the joined sub-item ids. The
        // password field is read even in edit mode, where its row is hidden.
        mGetInfos.userRightUpdate(realCd, password, memberId, orders, report, restIds);
    }

    private void initHttpData() {
        // The callback and the GetNewInfos helper are each created at most once, but initlize runs
        // on every call so the helper is always tied to this activity and this callback.
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String tag, Object response) {
                    // Every success path closes the loading dialog first, whichever request it
                    // answers.
                    SysAlertDialog.cancelLoadingDialog();

                    // The tag tells the two requests apart: "userRight4Restaurant" is the rights
                    // list and "userRightUpdate4Restaurant" is the save.
                    if (TextUtils.equals("userRight4Restaurant", tag)) {

                        mLlListLoading.setVisibility(View.GONE);
                        mTvListInfoHint.setVisibility(View.GONE);

                        ArrayList<UserRightBean> list = (ArrayList<UserRightBean>) response;
                        // Clearing before adding means a retried load replaces the rows instead of
                        // appending a second copy.
                        adapter.clearAllItems();
                        adapter.addAllInfos(list);

                        if (adapter.getCount() <= 0) {
                            mLlListLoading.setVisibility(View.GONE);
                            mTvListInfoHint.setVisibility(View.VISIBLE);
                            mTvListInfoHint.setText("暂时没有信息");
                        }
                    } else if (TextUtils.equals("userRightUpdate4Restaurant", tag)) {
                        toast("保存成功");
                        // RESULT_OK reaches the activity that called start, which used request
                        // code 125.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void onFailure(String tag, Object errorMessage) {
                    SysAlertDialog.cancelLoadingDialog();

                    if (TextUtils.equals("userRight4Restaurant", tag)) {
                        mLlListLoading.setVisibility(View.GONE);
                        mTvListInfoHint.setVisibility(View.VISIBLE);
                        mTvListInfoHint.setText("获取信息失败");
                    } else if (TextUtils.equals("userRightUpdate4Restaurant", tag)) {
                        mLlListLoading.setVisibility(View.GONE);
                        mTvListInfoHint.setVisibility(View.GONE);
                        toast(errorMessage.toString());
                    }
                }

                @Override
                public void onError(String tag, Object errorMessage) {
                    SysAlertDialog.cancelLoadingDialog();
                    mLlListLoading.setVisibility(View.GONE);
                    mTvListInfoHint.setVisibility(View.VISIBLE);
                    mTvListInfoHint.setText("获取信息失败，请点击重试");
                }
            };
        }

        if (mGetInfos == null) {
            mGetInfos = new GetNewInfos();
        }
        mGetInfos.initlize(this, httpRequestCallback);
    }

    UserRightAdapter adapter;

    /**
     * Adapter for the top-level rights groups. It holds the UserRightBean objects that the
     * checkboxes change and that onSubmitClick and getCheckRestId read back.
     */
    public class UserRightAdapter extends BaseAdapter {
        private ArrayList<UserRightBean> list = new ArrayList<>();
        private LayoutInflater inflater;

        public UserRightAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Returns the adapter's own list object, so changes made through it show up in the
         * adapter.
         */
        public ArrayList<UserRightBean> getList() {
            return list;
        }

        @Override
        public int getCount() {
            // The null guard lets getCount report 0 instead of throwing when there is no list.
            return list == null ? 0 : list.size();
        }

        @Override
        public UserRightBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Clears the old list and then swaps in a new empty one, so any caller still holding the
         * old list from getList now sees it empty.
         */
        public void clearAllItems() {
            if (list != null) {
                list.clear();
                list = null;
            }
            list = new ArrayList<>();
        }

        /**
         * A null argument adds nothing but still notifies the ListView, so the rows are redrawn
         * either way.
         */
        public void addAllInfos(ArrayList<UserRightBean> infos) {
            if (infos != null) {
                list.addAll(infos);
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // The holder's fields are found by id by hand after the ButterKnife.bind call in
                // its constructor.
                convertView = inflater.inflate(R.layout.user_right_item, null);
                holder = new ViewHolder(convertView);
                holder.mTvAuthName = (TextView) convertView.findViewById(R.id.tv_auth_name);
                holder.mCbIsAuth = (CheckBox) convertView.findViewById(R.id.cb_isAuth);
                holder.listview = (ListView) convertView.findViewById(R.id.listview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final UserRightBean info = getItem(position);
            holder.mTvAuthName.setText(info.getName());
            final int isAuth = info.getIsAuth();
            holder.mCbIsAuth.setChecked(isAuth != 0);

            // A new sub-adapter is built for every bind, so the nested rows always show the
            // group's current sub-items. It needs the group position so its click handler can find
            // the parent group.
            final DataRightAdapter subAdapter = new DataRightAdapter(AddOrEditRbacActivity.this);
            subAdapter.addAllInfos(info.getList());
            subAdapter.setGroupPosition(position);
            holder.listview.setAdapter(subAdapter);

            // Toggling a group sets all of its sub-items to the new state
            holder.mCbIsAuth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new sub-item state is taken from the old group flag. For example, a
                    // group at 0 becomes 1 and every sub-item becomes 1; a group at 1 becomes 0
                    // and every sub-item becomes 0.
                    int isAuth = info.getIsAuth();
                    info.setIsAuth(isAuth == 0 ? 1 : 0);
                    if (info.getList() != null) {
                        int size = info.getList().size();
                        for (int i = 0; i < size; i++) {
                            UserRightBean.DataRight dataRight = info.getList().get(i);
                            dataRight.setChecked(isAuth == 0 ? 1 : 0);
                        }
                    }
                    // Redrawing the groups rebuilds each nested sub-adapter, so the sub-item
                    // checkboxes update too.
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        /**
         * Adapter for one group's sub-items inside that group's row. Each sub-item row uses the
         * same layout as a group row.
         */
        public class DataRightAdapter extends BaseAdapter {
            /**
             * Stays -1 until setGroupPosition is called; the click handler below indexes the outer
             * list with it, so it must be set before any click.
             */
            private int groupPosition = -1;
            private ArrayList<UserRightBean.DataRight> mDataList = new ArrayList<>();
            private LayoutInflater inflater;

            public DataRightAdapter(Context context) {
                this.inflater = LayoutInflater.from(context);
            }

            public ArrayList<UserRightBean.DataRight> getList() {
                return mDataList;
            }

            public void setGroupPosition(int groupPosition) {
                this.groupPosition = groupPosition;
            }

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public UserRightBean.DataRight getItem(int position) {
                return mDataList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            public void clearAllItems() {
                if (mDataList != null) {
                    mDataList.clear();
                    mDataList = null;
                }
                mDataList = new ArrayList<>();
            }

            public void addAllInfos(ArrayList<UserRightBean.DataRight> infos) {
                if (infos != null) {
                    mDataList.addAll(infos);
                }
                notifyDataSetChanged();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SubViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.user_right_item, null);
                    holder = new SubViewHolder(convertView);
                    holder.mTvAuthName = (TextView) convertView.findViewById(R.id.tv_auth_name);
                    holder.mCbIsAuth = (CheckBox) convertView.findViewById(R.id.cb_isAuth);
                    convertView.setTag(holder);
                } else {
                    holder = (SubViewHolder) convertView.getTag();
                }

                final UserRightBean.DataRight info = getItem(position);
                // The 60-pixel left padding sets sub-item rows in from their group row.
                holder.mTvAuthName.setPadding(60, 10, 10, 10);
                holder.mTvAuthName.setText(info.getCompName());
                final int isAuth = info.getChecked();
                holder.mCbIsAuth.setChecked(isAuth != 0);

                // The group is authorized as long as any of its sub-items is checked
                holder.mCbIsAuth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After the sub-item is flipped, the group flag is worked out again from
                        // all of its sub-items. For example, with two unchecked items, checking
                        // one sets the group to 1, and unchecking it again sets the group back to
                        // 0. Only items whose value is exactly 1 count.
                        int isAuth = info.getChecked();
                        info.setChecked(isAuth == 0 ? 1 : 0);

                        int size = list.get(groupPosition).getList().size();
                        int isChecked = 0;
                        for (int i = 0; i < size; i++) {
                            UserRightBean.DataRight dataRight = list.get(groupPosition).getList().get(i);
                            if (dataRight.getChecked() == 1) {
                                isChecked = 1;
                            }
                        }
                        list.get(groupPosition).setIsAuth(isChecked);
                        // This notifies the outer group adapter, not this one, so both the group
                        // checkbox and its nested list are redrawn.
                        adapter.notifyDataSetChanged();
                    }
                });

                return convertView;
            }

            class SubViewHolder {
                TextView mTvAuthName;
                CheckBox mCbIsAuth;

                public SubViewHolder(View view) {
                    ButterKnife.bind(this, view);
                }
            }
        }

        class ViewHolder {
            TextView mTvAuthName;
            CheckBox mCbIsAuth;
            ListView listview;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Collects the restId of every checked sub-item across all groups into one comma-separated
         * string. Groups with a null sub-item list are skipped.
         */
        public String getCheckRestId() {
            String checkedRestId = "";
            for (UserRightBean user : list) {
                if (user.getList() != null) {
                    for (UserRightBean.DataRight dataRight : user.getList()) {
                        if (dataRight.getChecked() != 0) {
                            checkedRestId += dataRight.getRestId() + ",";
                        }
                    }
                }
            }
            // Removes the trailing comma: items 3 and 7 give "3,7," and then "3,7". When nothing
            // is checked, the empty string is returned unchanged.
            if (!TextUtils.isEmpty(checkedRestId)) {
                checkedRestId = checkedRestId.substring(0, checkedRestId.length() - 1);
            }
            return checkedRestId;
        }
    }
}
