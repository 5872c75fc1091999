/*
 * Runs the "me" tab, which shows either a login prompt or the signed-in user's head image, account
 * figures, order-count badges and a grouped menu of further screens. The menu is built from three
 * parallel arrays that initData fills: setItemData turns them into myInfoList, and setView
 * inflates that list into rows. Each server reply from GetNewInfos comes back through one
 * OnHttpRequestCallback, which branches on its status string. The person-center reply fills labels
 * and badges, rebuilds the menu and then asks for the new-message count. Changing the head image
 * chains a gallery pick, a crop, a Base64 JPEG upload and the display of the returned URL.
 */
package com.lanrolor.base.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chat.ContractListActivity;
import com.lanrolor.base.R;
import com.lanrolor.base.activity.account.LoginActivity;
import com.lanrolor.base.activity.baitiao.BaiTiaoActivity;
import com.lanrolor.base.activity.event.GroupOrderListActivity;
import com.lanrolor.base.activity.order.MyOrderActivity;
import com.lanrolor.base.activity.other.CropImageActivity;
import com.lanrolor.base.activity.personal.MsgActivity;
import com.lanrolor.base.activity.personal.PersonalInfoActivity;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.app.BaseFragment;
import com.lanrolor.base.bean.MeFragmentInfo;
import com.lanrolor.base.bean.pay.PersonalCenterDataBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.MyRequestCodeUtils;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.cache.HttpImageFetcher;
import com.lanrolor.cache.ImageCache;
import com.lanrolor.utils.CameraUtils;
import com.lanrolor.utils.DataUtils;
import com.lanrolor.utils.PathUtils;
import com.lanrolor.utils.StringUtils;
import com.lanrolor.utils.SysAlertDialog;
import com.socks.library.KLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment {

    /**
     * Returned by getSimpleName.
     */
    public static final String TAG = "MeFragment";
    /**
     * Container that setView empties and refills with one bordered group per menu row.
     */
    LinearLayout m_llFragmentMyLayout;
    /**
     * Head image; clicking it while logged in starts the pick-and-crop chain handled in
     * onActivityResult.
     */
    ImageView mCivUserHead;
    /**
     * New-message badge, set only by the messagesNewHint4Restaurant reply.
     */
    TextView mTvNumHint;
    /**
     * Shown only while logged out; mLlUserInfo and mLlAccountLayout are shown only while logged
     * in.
     */
    LinearLayout mLlUserLogin;
    LinearLayout mLlUserInfo;
    LinearLayout mLlAccountLayout;
    TextView mTvUserName;
    TextView mTvBalance;
    TextView mTvPoint;
    TextView mTvTotalConsumption;
    TextView mTvTotalSave;
    /**
     * The five order badges carry the submit, waitPay, accept, express and groupOrder counts, in
     * that order. They are hidden on each person-center reply and on logout.
     */
    TextView mTvNumHint1;
    TextView mTvNumHint2;
    TextView mTvNumHint3;
    TextView mTvNumHint4;
    TextView mTvNumHint5;


    /**
     * 文字提示
     */
    String[][] textArr;
    /**
     * 图片
     */
    int[][] imgArr;
    /**
     * Intent对象
     */
    String[][] intentArr;
    /**
     * 信息列表
     */
    private List<List<MeFragmentInfo>> myInfoList;
    /**
     * The one callback for every GetNewInfos request, created in initHttpData and given to
     * mGetInfos there.
     */
    private OnHttpRequestCallback httpRequestCallback;
    /**
     * Loads the head image from a URL, created last in initView(View).
     */
    private HttpImageFetcher m_headThumbnail;
    private GetNewInfos mGetInfos;
    /**
     * Member-level label, filled from PersonalCenterDataBean.getLevel.
     */
    TextView txt_lev;

    /**
     * onStart refreshes only while this is true and sets it back to true after each start.
     */
    private boolean isRefresh = true;
    /**
     * Latest person-center reply; it stays null until the first success, and the personal-info row
     * ignores clicks until then.
     */
    private PersonalCenterDataBean personalData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists so that myInfoList is already built when setView runs from
        // initView(View).
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The left title-bar button is reused as a message-history entry: its drawable is removed
        // and its text replaced.
        TextView backIcon = (TextView) findViewById(R.id.title_bar_left);
        txt_lev = (TextView) findViewById(R.id.txt_lev);
        backIcon.setCompoundDrawables(null, null, null, null);
        backIcon.setText("历史消息");
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserUtils.getInstance().userIsLogin(getActivity())) {
                    // The contact list opens only if the user is logged in and a Taobao user id is
                    // stored; without the id the user is asked to log in again.
                    if (!TextUtils.isEmpty(AppConfig.getInstance().getTaobaoUserId())) {
                        Intent intent = new Intent(getActivity(), ContractListActivity.class);
                        startActivity(intent);
                    } else toast("请重新登录！");
                }

            }
        });
        setTitle(getStr(R.string.tab_four));
        // The right title-bar image opens the message screen.
        setRightImage(R.drawable.msg_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgActivity.start(context);
            }
        });
    }

    private void initImageFetcher() {
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(mContext, "http_default_thumbnail");
        // The cache parameters are registered with the fetcher through addImageCache below.
        cacheParams.setMemCacheSizePercent(0.1f); // memory cache at 10% of mem class
        m_headThumbnail = new HttpImageFetcher(mContext, 66, 66);
        m_headThumbnail.setImageFadeIn(false);
        // The default head drawable is shown while a remote head image loads.
        m_headThumbnail.setLoadingImage(R.drawable.head_img_def);
        m_headThumbnail.addImageCache(mContext, cacheParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(View rootView) {
        // The order matters: views and listeners are wired first, then the callback and
        // GetNewInfos are created, the menu is drawn and the image fetcher is built.
        // refreshUserInfo in onStart needs both mGetInfos and m_headThumbnail.
        ButterKnife.bind(this, rootView);
        initView();
        initHttpData();
        setView();
        initImageFetcher();
    }

    /**
     * 界面数据初始化
     */
    private void initView() {
        m_llFragmentMyLayout = (LinearLayout) findViewById(R.id.ll_fragment_me_layout);
        mCivUserHead = (ImageView) findViewById(R.id.civ_fragment_my_user_head);
        mTvNumHint = (TextView) findViewById(R.id.tv_num_hint);
        mLlUserLogin = (LinearLayout) findViewById(R.id.ll_user_login);
        mLlUserInfo = (LinearLayout) findViewById(R.id.ll_user_info);
        mLlAccountLayout = (LinearLayout) findViewById(R.id.ll_account_layout);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        mTvPoint = (TextView) findViewById(R.id.tv_point);
        mTvTotalConsumption = (TextView) findViewById(R.id.tv_total_consumption);
        mTvTotalSave = (TextView) findViewById(R.id.tv_total_save);
        // 点头像：从相册选图、裁剪后上传为新头像，结果在 httpRequestCallback 的 memberHeaderUpload 中显示
        mCivUserHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made while logged out are ignored.
                if (UserUtils.getInstance().userIsLogin()) {
                    // The chosen image returns to onActivityResult under PHOTO_IMAGE_LIST_REQUEST.
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                            .setType("image/*"), MyRequestCodeUtils.PHOTO_IMAGE_LIST_REQUEST);
                }
            }
        });
        mLlUserLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.start(context, false);
            }
        });
        findViewById(R.id.ll_personal_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a login and a loaded personalData are needed, because the bean itself is
                // handed to the next screen.
                if (UserUtils.getInstance().userIsLogin() && personalData != null) {
                    PersonalInfoActivity.start(context, personalData);
                }
            }
        });

        // Order tabs one to four open MyOrderActivity with indexes 0 to 3; the fifth opens the
        // group order list instead.
        findViewById(R.id.tv_order1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderActivity.start(mContext, 0);
            }
        });
        findViewById(R.id.tv_order2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderActivity.start(mContext, 1);
            }
        });
        findViewById(R.id.tv_order3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderActivity.start(mContext, 2);
            }
        });
        findViewById(R.id.tv_order4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderActivity.start(mContext, 3);
            }
        });
        findViewById(R.id.tv_order5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupOrderListActivity.start(mContext);
            }
        });


        // These badges start in whatever state the layout gives them until a person-center reply
        // or a logout sets them.
        mTvNumHint1 = (TextView) findViewById(R.id.tv_num_hint1);
        mTvNumHint2 = (TextView) findViewById(R.id.tv_num_hint2);
        mTvNumHint3 = (TextView) findViewById(R.id.tv_num_hint3);
        mTvNumHint4 = (TextView) findViewById(R.id.tv_num_hint4);
        mTvNumHint5 = (TextView) findViewById(R.id.tv_num_hint5);

    }


    @Override
    public void onStart() {
        super.onStart();
        if (isRefresh) {
            refreshUserInfo();
        }
        isRefresh = true;
    }

    private void refreshUserInfo() {
        // When logged in, this requests the person-center data, whose reply arrives as
        // restPersonCenterV2. It also shows the stored head URL, or the default drawable when no
        // URL is stored.
        if (UserUtils.getInstance().userIsLogin()) {
            if (mGetInfos != null) {
                mGetInfos.getPersonCenter();
            }
            if (!TextUtils.isEmpty(UserUtils.getInstance().getUserHeadUrl()))
                m_headThumbnail.loadImage(UserUtils.getInstance().getUserHeadUrl(), mCivUserHead);
            else mCivUserHead.setImageResource(R.drawable.head_img_def);
            mLlUserInfo.setVisibility(View.VISIBLE);
            mLlAccountLayout.setVisibility(View.VISIBLE);
            mLlUserLogin.setVisibility(View.GONE);
        } else {
            // When logged out, this falls back to the login prompt and hides every badge.
            mCivUserHead.setImageResource(R.drawable.head_img_def);
            mLlUserLogin.setVisibility(View.VISIBLE);
            mLlAccountLayout.setVisibility(View.GONE);
            mLlUserInfo.setVisibility(View.GONE);

            mTvNumHint1.setVisibility(View.GONE);
            mTvNumHint2.setVisibility(View.GONE);
            mTvNumHint3.setVisibility(View.GONE);
            mTvNumHint4.setVisibility(View.GONE);
            mTvNumHint5.setVisibility(View.GONE);
            // Rebuilding from initData puts back the original first label, which the callback may
            // have replaced with a Baitiao status label, and clears the status numbers before the
            // menu is redrawn.
            initData();
            setView();
        }
    }




    /**
     * 初始化数据
     */
    private void initData() {
        // All three arrays must have the same shape, because setItemData sizes its loops from
        // textArr and reads imgArr[i][j] and intentArr[i][j] with the same indexes. A shorter row
        // in either of those arrays throws ArrayIndexOutOfBoundsException.
        textArr = new String[][]{{"白条支付", "我的收藏", "我的足迹"},
                {"百合币收支记录", "历史交易", "待评价", "我的评价"},
                {"权限管理", "设置"}};
        imgArr = new int[][]{{R.drawable.icon_baitiao, R.drawable.icon_collection, R.drawable.icon_footmark},
                {R.drawable.icon_baihebi, R.drawable.icon_transaction_history, R.drawable.rated, R.drawable.comment_icon},
                {R.drawable.update_passwd, R.drawable.setting_icon}};

        // Each entry is a fully qualified activity class name that getIntent passes to
        // Intent.setClassName. The first entry equals BaiTiaoActivity's class name, which sends
        // that row down the special branch of onClickEvent.
        intentArr = new String[][]{{"com.lanrolor.base.activity.baitiao.BaiTiaoActivity",
                "com.lanrolor.base.activity.personal.collect.MyCollectActivity",
                "com.lanrolor.base.activity.personal.collect.FootmarkListActivity"},
                {"com.lanrolor.base.activity.baihebi.BaiHeBiRecordActivity",
                        "com.lanrolor.base.activity.smart.BuyAgainActivity",
                        "com.lanrolor.base.activity.personal.ToBeCommetActivity",
                        "com.lanrolor.base.activity.personal.CommentListActivity"},
                {"com.lanrolor.base.activity.personal.RbacActivity",
                        "com.activity.SettingActivity"}};
        setItemData();
    }

    private void setItemData() {
        // 二维List
        myInfoList = new ArrayList<>();
        if (textArr != null) {
            int leng = textArr.length;
            for (int i = 0; i < leng; i++) {
                // 子List
                List<MeFragmentInfo> subInfoList = new ArrayList<>();
                int subLeng = textArr[i].length;
                for (int j = 0; j < subLeng; j++) {
                    MeFragmentInfo itemInfo = new MeFragmentInfo();
                    itemInfo.setOperateText(textArr[i][j]);
                    itemInfo.setOperateImg(imgArr[i][j]);
                    itemInfo.setTargetIntent(intentArr[i][j]);
                    // The id is the position inside its group, not across groups: "待评价" gets 2. It
                    // is sent to the target screen as the "index" extra.
                    itemInfo.setId(j);
                    itemInfo.setStatus(-1);
                    subInfoList.add(itemInfo);
                }
                myInfoList.add(subInfoList);
            }
        }
    }

    /**
     * 设置显示数据
     */
    private void setView() {
        // Clearing first keeps repeated calls from stacking duplicate groups.
        m_llFragmentMyLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Groups after the first get a padding_10 top margin, while viewParams gives spacer views
        // a height of margin_15.
        params.setMargins(0, mContext.getResources().getDimensionPixelSize(
                R.dimen.padding_10), 0, 0);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mContext.getResources()
                .getDimensionPixelSize(R.dimen.margin_15));
        int leng = myInfoList.size();
        for (int i = 0; i < leng; i++) {
            LinearLayout optionGroupLayout = new LinearLayout(mContext);
            optionGroupLayout.setOrientation(LinearLayout.VERTICAL);
            optionGroupLayout.setBackgroundResource(R.drawable.draw_border_view_n);
            if (i != 0) {
                optionGroupLayout.setLayoutParams(params);
            }
            int subLeng = myInfoList.get(i).size();
            for (int j = 0; j < subLeng; j++) {
                View optionView = getItemView(R.layout.fragment_my_info_item, i, j);
                View septalLine = (View) optionView.findViewById(R.id.h_view);
                //每组最后一项，隐藏分隔线
                septalLine.setVisibility(j == subLeng - 1 ? View.GONE
                        : View.VISIBLE);
                optionGroupLayout.addView(optionView);
            }
            // With three groups the container ends up as spacer, group 0, group 1, group 2,
            // spacer. With a single group the i == 0 branch wins, so no bottom spacer is added.
            if (i == 0) {
                View topView = new View(mContext);
                topView.setLayoutParams(viewParams);
                m_llFragmentMyLayout.addView(topView);
                m_llFragmentMyLayout.addView(optionGroupLayout);
            } else if (i == leng - 1) {
                View bottomView = new View(mContext);
                bottomView.setLayoutParams(viewParams);
                m_llFragmentMyLayout.addView(optionGroupLayout);
                m_llFragmentMyLayout.addView(bottomView);
            } else {
                m_llFragmentMyLayout.addView(optionGroupLayout);
            }
        }
    }

    /**
     * 列数据
     */
    private View getItemView(int resId, int index, int subIndex) {
        // index picks the group in myInfoList and subIndex picks the row inside it.
        final MeFragmentInfo info = myInfoList.get(index).get(subIndex);
        View convertView = LayoutInflater.from(context).inflate(resId, null);

        TextView mTvFragmentMyItem = (TextView) convertView.findViewById(R.id.tv_fragment_my_item);
        mTvFragmentMyItem.setText(info.getOperateText());

        ImageView mIvItemIcon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
        mIvItemIcon.setImageResource(info.getOperateImg());

        TextView mTvMoreIcon = (TextView) convertView.findViewById(R.id.tv_more_icon1);
        // When a row has no target, its arrow drawable is removed and any status number is shown
        // in that place instead.
        if (TextUtils.isEmpty(info.getTargetIntent())) {
            mTvMoreIcon.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (!TextUtils.isEmpty(info.getStatusNum())) {
                mTvMoreIcon.setText(info.getStatusNum());
            }
        }

        TextView mTvIsNews = (TextView) convertView.findViewById(R.id.tv_is_news);
        //有新单展示提示图
        if (!TextUtils.isEmpty(info.getStatusNum())
                && !"0".equals(info.getStatusNum())
                && !TextUtils.isEmpty(info.getTargetIntent())) {
            mTvIsNews.setVisibility(View.VISIBLE);
            mTvIsNews.setText(info.getStatusNum());
        }

        // Rows without a target get no click listener.
        if (!TextUtils.isEmpty(info.getTargetIntent())) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickEvent(info);
                }
            });
        }
        return convertView;
    }

    private void onClickEvent(MeFragmentInfo info) {
        // The Baitiao row is recognised by its target class name, and its current label decides
        // the action. The label is set from lousStatus in the callback. Before that reply arrives
        // the label is still "白条支付", which matches none of the three cases, so a tap does nothing.
        if (BaiTiaoActivity.class.getName().equals(
                info.getTargetIntent())) {
            KLog.d("+++++++" + info.getOperateText());
            if ("白条服务".equals(info.getOperateText())) {
                BaiTiaoActivity.start(getActivity(), "pass");
            } else if ("白条服务(审核中...)".equals(info.getOperateText())) {
                toast("申请核审中。。。");
            } else if ("白条服务(未开通)".equals(info.getOperateText())) {
                BaiTiaoActivity.start(getActivity(), "none");
            }
        } else {
            // Every other row opens its target by class name and passes its label, its position in
            // the group and its remarks as extras.
            Intent intent = getIntent(mContext,
                    info.getTargetIntent());
            intent.putExtra("title", info.getOperateText());
            intent.putExtra("index", info.getId());
            intent.putExtra("httpURL", info.getRemarks());
            mContext.startActivityForResult(intent, 121);
        }
    }

    /**
     * Builds an explicit intent for the named class inside the package of the given context.
     */
    public Intent getIntent(Context context, String activity) {
        Intent i = new Intent();
        i.setClassName(context, activity);
        return i;
    }

    private void initHttpData() {
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String statusCode, Object obj) {
                    // The loading dialog is dismissed for every reply, including replies for
                    // requests that never showed one.
                    SysAlertDialog.cancelLoadingDialog();
                    if ("restPersonCenterV2".equals(statusCode)) {
                        personalData = (PersonalCenterDataBean) obj;
                        // The badges are hidden first so that counts from an earlier reply cannot
                        // remain.
                        mTvNumHint1.setVisibility(View.GONE);
                        mTvNumHint2.setVisibility(View.GONE);
                        mTvNumHint3.setVisibility(View.GONE);
                        mTvNumHint4.setVisibility(View.GONE);
                        mTvNumHint5.setVisibility(View.GONE);
                        if (myInfoList != null && myInfoList.size() > 0) {
                            // Levels 1 to 4 map to their names; any other number leaves txt_lev as
                            // it was.
                            switch (Integer.parseInt(personalData.getLevel())) {
                                case 1:
                                    txt_lev.setText("百合花");
                                    break;
                                case 2:
                                    txt_lev.setText("银百合");
                                    break;
                                case 3:
                                    txt_lev.setText("金百合");
                                    break;
                                case 4:
                                    txt_lev.setText("砖石百合");
                                    break;
                            }


                            mTvBalance.setText(personalData.getBhbDeposit());
                            mTvPoint.setText(personalData.getPoints());
                            // Total spending and total savings are formatted through
                            // DataUtils.getMoneyByMi, while balance and points are shown as
                            // received.
                            mTvTotalConsumption.setText(DataUtils.getMoneyByMi(personalData.getPayTotal()));

                            mTvTotalSave.setText(DataUtils.getMoneyByMi(personalData.getDisCount()));

                            mTvUserName.setText(personalData.getRealCd());
                            // Each order badge appears only for a non-empty count other than "0",
                            // which matches the rule getItemView uses for menu badges.
                            if (!TextUtils.isEmpty(personalData.getSubmit())
                                    && !"0".equals(personalData.getSubmit())) {
                                mTvNumHint1.setVisibility(View.VISIBLE);
                                mTvNumHint1.setText(personalData.getSubmit());
                            }
                            if (!TextUtils.isEmpty(personalData.getWaitPay())
                                    && !"0".equals(personalData.getWaitPay())) {
                                mTvNumHint2.setVisibility(View.VISIBLE);
                                mTvNumHint2.setText(personalData.getWaitPay());
                            }
                            if (!TextUtils.isEmpty(personalData.getAccept())
                                    && !"0".equals(personalData.getAccept())) {
                                mTvNumHint3.setVisibility(View.VISIBLE);
                                mTvNumHint3.setText(personalData.getAccept());
                            }
                            if (!TextUtils.isEmpty(personalData.getExpress())
                                    && !"0".equals(personalData.getExpress())) {
                                mTvNumHint4.setVisibility(View.VISIBLE);
                                mTvNumHint4.setText(personalData.getExpress());
                            }
                            if (!TextUtils.isEmpty(personalData.getGroupOrder())
                                    && !"0".equals(personalData.getGroupOrder())) {
                                mTvNumHint5.setVisibility(View.VISIBLE);
                                mTvNumHint5.setText(personalData.getGroupOrder());
                            }
                            // The menu is redrawn, and only then is the message count requested;
                            // its reply arrives as messagesNewHint4Restaurant.
                            setView();
                            mGetInfos.messagesNewHint4Restaurant();
                        }
                        // Only "pass", "submit" and "none" change the first menu label, and any
                        // other status keeps the current one. onClickEvent later reads this label
                        // to decide what a tap on the Baitiao row does.
                        if ("pass".equals(personalData.getLousStatus())) {
                            textArr[0][0] = "白条服务";
                        } else if ("submit".equals(personalData.getLousStatus())) {
                            textArr[0][0] = "白条服务(审核中...)";
                        } else if ("none".equals(personalData.getLousStatus())) {
                            textArr[0][0] = "白条服务(未开通)";
                        }
                        // setItemData has to run again so the new label reaches the items before
                        // the list is redrawn. It discards status numbers, so the count of items
                        // still to be rated is set on group 1, item 2 ("待评价") after it.
                        setItemData();
                        myInfoList.get(1).get(2).setStatusNum(personalData.getRated());
                        setView();
                    } else if ("messagesNewHint4Restaurant".equals(statusCode)) {
                        String newMsg = (String) obj;
                        // The badge appears only for a non-empty, numeric value other than "0";
                        // anything else hides it.
                        if (!TextUtils.isEmpty(newMsg) && !newMsg.equals("0") && StringUtils.isNumeric(newMsg)) {
                            mTvNumHint.setVisibility(View.VISIBLE);
                            mTvNumHint.setText(newMsg);
                        } else {
                            mTvNumHint.setVisibility(View.GONE);
                        }
                    } else if ("memberHeaderUpload".equals(statusCode)) {
                        // An empty URL counts as a failed upload. Otherwise the URL is saved in
                        // AppConfig and loaded into the head view straight away.
                        String headUrl = obj.toString();
                        if (TextUtils.isEmpty(headUrl)) {
                            toast("修改用户头像失败！");
                        } else {
                            AppConfig.getInstance().setUserHead(headUrl);
                            m_headThumbnail.loadImage(headUrl, mCivUserHead);
                        }
                    }
                }

                @Override
                public void onFailure(String statusCode, Object obj) {
                    // Failures and errors close the dialog and show the server's message as it was
                    // received.
                    SysAlertDialog.cancelLoadingDialog();
                    toast(obj.toString());
                }

                @Override
                public void onError(String statusCode, Object obj) {
                    SysAlertDialog.cancelLoadingDialog();
                    toast(obj.toString());
                }
            };
        }

        if (mGetInfos == null) {
            mGetInfos = new GetNewInfos();
        }
        // Binds the context and the shared callback to mGetInfos before any request is made
        // through it.
        mGetInfos.initlize(mContext, httpRequestCallback);
    }


    @Override
    public String getSimpleName() {
        return TAG;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop ends the chain with no upload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == MyRequestCodeUtils.PHOTO_IMAGE_LIST_REQUEST) {
            // The picked image goes to the crop screen, which writes a 200 by 200 result to
            // head_crop.jpg in the temporary directory. The crop result comes back under
            // CROP_IMAGE_REQUEST.
            String path = CameraUtils.getPicPath(getActivity(), data);
            if (!TextUtils.isEmpty(path)) {
                startActivityForResult(new Intent(getActivity(), CropImageActivity.class).putExtra("imagePath", path)
                        .putExtra("savePath", new File(PathUtils.getXYTempPath(), "head_crop.jpg").getAbsolutePath())
                        .putExtra("outputX", 200).putExtra("outputY", 200), MyRequestCodeUtils.CROP_IMAGE_REQUEST);
            }
        } else if (requestCode == MyRequestCodeUtils.CROP_IMAGE_REQUEST) {
            // The cropped bitmap is read through CameraUtils.getPhotoCache with the key "img", not
            // from the result intent.
            Bitmap head = CameraUtils.getPhotoCache(getActivity(), "img");
            if (head != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The image is compressed to JPEG at quality 90 and Base64-encoded with DEFAULT
                // flags, which break lines every 76 characters. The upload reply is handled by the
                // memberHeaderUpload branch.
                head.compress(Bitmap.CompressFormat.JPEG, 90, out);
                SysAlertDialog.showLoadingDialog(getActivity(), "正在上传头像...");
                mGetInfos.memberHeaderUpload(Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
            }
        }
    }
}
