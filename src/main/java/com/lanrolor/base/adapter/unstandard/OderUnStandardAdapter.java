/*
 * Feeds an expandable list of supplier groups, each with its goods as children, for building an
 * order. Group rows 0 and 2 render as dividers, and the other rows render as supplier headers with
 * a checkbox, distance, counts, total and minimum-order status. Choosing a header fires the host
 * activity's click callback and ChooseListener. Every quantity change, from the minus or plus
 * button or from the number dialog, rewrites the child's amount and the group's total, then
 * reports the group's counts and total through ChooseListener. mCheckFlag holds the selected
 * group, and mGroupPosition and mChildPosition carry the edited child from a click to the dialog
 * callback; call setmLvRefreshList before group 1 is first drawn so its automatic selection can
 * expand it.
 */
package com.lanrolor.base.adapter.unstandard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lanrolor.base.R;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.bean.order.MemberOrderMerchBean;
import com.lanrolor.base.bean.unstandard.RestOrderRecommendBean;
import com.lanrolor.base.interfaces.CbClickListener;
import com.lanrolor.base.util.EditInputFilter;
import com.lanrolor.base.view.NumberInputBoxDialog;
import com.lanrolor.cache.HttpImageFetcher;
import com.lanrolor.cache.ImageCache;
import com.lanrolor.utils.ToastUtil;
import com.lanrolor.views.TextOneButtonDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint({"NewApi", "InflateParams"})
public class OderUnStandardAdapter extends BaseExpandableListAdapter {
    // Used for inflating rows, loading resources, building dialogs and the image cache; the
    // constructor also checks it for the two callback interfaces.
    Activity mContext;
    private LayoutInflater inflater;
    // Assigned only when the activity implements CbClickListener; header clicks call it directly,
    // so the host activity has to implement that interface.
    CbClickListener listener;
    // Position of the selected supplier group as a decimal string, or empty when none is selected;
    // selecting a new group clears the previous group's checked flag, so at most one stays
    // checked.
    private String mCheckFlag = "";
    // Stays true until the first checkbox click; while it is true, every bind of group 1 selects
    // it again and sends its figures again.
    private boolean isFirst = true;
    // Status TextView of each bound header, keyed by group position as a string and replaced on
    // every bind of that position.
    private Map<String, TextView> mViewstatus = new HashMap<String, TextView>();
    // Filled only when the activity implements ChooseListener; header clicks, both quantity
    // buttons and the dialog all report through it.
    ChooseListener mChooseListener;
    // Used only to expand group 1 on its automatic selection; while it is unset, that expansion is
    // skipped.
    PullToRefreshExpandableListView mLvRefreshList;


    // Arguments arrive as strings: the group's cnum, tnum minus cnum and the group total, or three
    // "--" when the selection is cleared.
    public interface ChooseListener {
        /**
         * @param cnum    已订数量
         * @param remian  剩余差量
         * @param account 商品总额
         */
        void onChooseListener(String cnum, String remian, String account);
    }


    // One filter array shared by every child's quantity field, built with the same 999 that caps
    // the plus button and the dialog.
    InputFilter[] filter = new InputFilter[]{
            new EditInputFilter(999)};

    /**
     * 图片加载类
     */
    private HttpImageFetcher m_imageThumbnail;
    // Group and child of the quantity being edited; set by the buttons and the field click, then
    // read by inputBoxClickListener, so they must be set before the dialog opens.
    int mGroupPosition;
    int mChildPosition;


    /**
     * 初始化图片加载类
     */
    private void initImageFetcher() {
        // Thumbnails use a cache named http_photo_thumbnails with setMemCacheSizePercent at 0.1,
        // are fetched at 160 by 160, and show img_def while loading.
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(mContext, "http_photo_thumbnails");
        cacheParams.setMemCacheSizePercent(0.1f);
        m_imageThumbnail = new HttpImageFetcher(mContext, 160, 160);
        m_imageThumbnail.setLoadingImage(R.drawable.img_def);
        m_imageThumbnail.addImageCache(mContext, cacheParams);
    }

    // 填写文本
    private NumberInputBoxDialog m_inputBoxDialog;


    static public class GroupDiciderViewHolder {
        TextView txt_divider;
    }

    // mContext is assigned first because initImageFetcher reads it.
    public OderUnStandardAdapter(Activity mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        initImageFetcher();
        if (mContext instanceof CbClickListener) {
            listener = (CbClickListener) mContext;
        }

        if (mContext instanceof ChooseListener) {
            mChooseListener = (ChooseListener) mContext;
        }

    }

    /**
     * 返回下边Listview的list
     *
     * @return
     */
    public ArrayList<RestOrderRecommendBean> getList() {
        // Returns the backing list object itself, so changes made through it show after the next
        // notifyDataSetChanged.
        return list;
    }

    private ArrayList<RestOrderRecommendBean> list = new ArrayList<RestOrderRecommendBean>();

    // Replaces the contents in place, keeping the same list object that getList returns;
    // mCheckFlag and isFirst are left as they are, so a stored selection index now points into the
    // new data.
    public void addAllItems(ArrayList<RestOrderRecommendBean> array) {
        if (list.size() > 0) {
            list.clear();
        }
        list.addAll(array);
        notifyDataSetChanged();
    }

    public void setmLvRefreshList(PullToRefreshExpandableListView lvRefreshList) {
        mLvRefreshList = lvRefreshList;
    }


    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Rows 0 and 2 are dividers but still index into list, so list needs entries at those
        // positions, and their merchList decides how many children they report.
        return list.get(groupPosition).getMerchList() == null ? 0 : list.get(groupPosition).getMerchList().size();
    }

    @Override
    public RestOrderRecommendBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public MemberOrderMerchBean getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getMerchList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are bare positions, so child ids repeat across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Positions 0 and 2 are divider rows and every other position is a supplier header; a list
        // shorter than 3 just has fewer dividers.
        return groupPosition == 0 || groupPosition == 2 ? 0 : 1;
    }

    public String getCheckFlag() {
        return mCheckFlag;
    }

    @Override
    public int getGroupTypeCount() {
        // Two view types, matching the 0 and 1 returned by getGroupType.
        return 2;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupDiciderViewHolder mGroupDiciderViewHolder = null;
        int type = getGroupType(groupPosition);
        CheckBox mCbBusiness = null;
        TextView txt_name = null;
        TextView txt_qi = null;
        TextView txt_cha = null;
        TextView txt_allmoney = null;
        TextView txt_km = null;
        TextView txt_minAmount = null;
        TextView txt_status = null;
        // 修改group视图
        switch (type) {
            case 0:
                // Divider rows always inflate a fresh view and ignore convertView.
                mGroupDiciderViewHolder = new GroupDiciderViewHolder();
                convertView = inflater.inflate(R.layout.view_unstandard_devider, parent, false);
                mGroupDiciderViewHolder.txt_divider = (TextView) convertView.findViewById(R.id.txt_divider);
                convertView.setTag(mGroupDiciderViewHolder);
                break;
            case 1:
                // Header views are reused when given, and their child views are looked up again on
                // each bind.
                if (null == convertView) {
                    convertView = inflater.inflate(R.layout.item_group_order_unstandard, null);
                }
                mCbBusiness = (CheckBox) convertView.findViewById(R.id.cb_business);
                txt_name = (TextView) convertView.findViewById(R.id.txt_name);
                txt_qi = (TextView) convertView.findViewById(R.id.txt_qi);
                txt_cha = (TextView) convertView.findViewById(R.id.txt_cha);
                txt_allmoney = (TextView) convertView.findViewById(R.id.txt_allmoney);
                txt_km = (TextView) convertView.findViewById(R.id.txt_km);
                txt_minAmount = (TextView) convertView.findViewById(R.id.txt_minAmount);
                txt_status = (TextView) convertView.findViewById(R.id.txt_status);
                break;
            default:
                break;
        }
        // 给视图赋值
        switch (type) {
            case 0:
                if (groupPosition == 0) {
                    mGroupDiciderViewHolder.txt_divider.setText("推荐");
                } else {
                    mGroupDiciderViewHolder.txt_divider.setText("其它");
                }
                break;
            case 1:
                final RestOrderRecommendBean info = getGroup(groupPosition);
                txt_name.setText(info.getCompanyName());
                // A km string of -1 shows as "--" instead of a distance.
                if (!"-1".equals(info.getKm().toString())) {
                    txt_km.setText("距离:" + info.getKm().toString() + "km");
                } else {
                    txt_km.setText("距离:--");
                }
                // tnum and cnum must be integer strings; for tnum 10 and cnum 4 the difference
                // shown is 6.
                txt_cha.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.str_cha), (Integer.parseInt(info.getTnum().toString()) - Integer.parseInt(info.getCnum().toString())) + "")));
                txt_qi.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.str_qi), info.getCnum().toString())));
                txt_allmoney.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.str_total), info.getTotal().toString() + "元")));
                txt_minAmount.setText("起送金额：" + info.getOrderMinAmount().toString() + "元");
                // Floats pick the branch, but the shortfall is computed with BigDecimal so it
                // keeps the decimal digits of the strings: a minimum of 100 and a total of 80.5
                // show 还差：19.5.
                if (Float.parseFloat(info.getTotal()) >= Float.parseFloat(info.getOrderMinAmount())) {
                    // 本次订单总额大于等于起送金额
                    txt_status.setText("达到起送金额");
                } else {
                    // 本次订单总额小于起送金额
                    BigDecimal minAmount = new BigDecimal(info.getOrderMinAmount());
                    BigDecimal total = new BigDecimal(info.getTotal());
                    txt_status.setText("还差：" + minAmount.subtract(total).toString());
                }
                // 记录各分组的状态视图
                mViewstatus.put(groupPosition + "", txt_status);
                // 第一次显示时默认选中位置1的企业分组
                if (groupPosition == 1 && isFirst) {
                    // Until the first checkbox click, each bind of group 1 checks it, records it
                    // in mCheckFlag, expands it when the list view is set and sends its figures to
                    // ChooseListener, so any redraw before a click repeats all of this.
                    info.setChecked(true);
                    mCbBusiness.setChecked(true);
                    mCheckFlag = groupPosition + "";
                    if (mLvRefreshList != null) {
                        mLvRefreshList.getRefreshableView().expandGroup(groupPosition);
                    }
                    mChooseListener.onChooseListener(info.getCnum().toString(), (Integer.parseInt(info.getTnum().toString()) - Integer.parseInt(info.getCnum().toString())) + "", info.getTotal().toString());
                }
                // The box is set from the bean on every bind because a reused header view still
                // carries the previous group's state.
                if (info.isChecked() == true) {
                    mCbBusiness.setChecked(true);
                } else {
                    mCbBusiness.setChecked(false);
                }
                final CheckBox finCbBusiness = mCbBusiness;
                // Each bind replaces the listener, so it captures this group's position and bean.
                mCbBusiness.setOnClickListener(v -> {
                    isFirst = false;
                    // Clicking the selected group clears the selection and sends "--" three times;
                    // clicking another group checks it, unchecks the previous one found through
                    // mCheckFlag, calls clickCallBack and then sends the new group's figures.
                    if (mCheckFlag.equals(groupPosition + "")) {
                        info.setChecked(false);
                        finCbBusiness.setChecked(false);
                        mCheckFlag = "";
                        mChooseListener.onChooseListener("--", "--", "--");
                    } else {
                        info.setChecked(true);
                        finCbBusiness.setChecked(true);
                        if (!TextUtils.isEmpty(mCheckFlag)) {
                            getGroup(Integer.parseInt(mCheckFlag)).setChecked(false);
                        }
                        mCheckFlag = groupPosition + "";
                        listener.clickCallBack(groupPosition);
                        mChooseListener.onChooseListener(info.getCnum().toString(), (Integer.parseInt(info.getTnum().toString()) - Integer.parseInt(info.getCnum().toString())) + "", info.getTotal().toString());
                    }

                    // Redraws every header so each checkbox follows its bean's checked flag.
                    notifyDataSetChanged();
                });
                break;
            default:
                break;
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_order_unstandard_child, null);
        }

        // Views are looked up and listeners replaced on every bind, so handlers always refer to
        // the current group, child and bean.
        ImageView img_add = (ImageView) convertView.findViewById(R.id.img_add);
        ImageView img_reduce = (ImageView) convertView.findViewById(R.id.img_reduce);
        TextView txt_name = (TextView) convertView.findViewById(R.id.txt_name);
        TextView txt_jiage = (TextView) convertView.findViewById(R.id.txt_jiage);
        TextView jiage = (TextView) convertView.findViewById(R.id.txt_unit);
        TextView txt_flag = (TextView) convertView.findViewById(R.id.img_flag);
        TextView txt_all = (TextView) convertView.findViewById(R.id.txt_all);
        TextView txt_unit2 = (TextView) convertView.findViewById(R.id.txt_unit2);
        EditText edt_num = (EditText) convertView.findViewById(R.id.edt_num);
        edt_num.setFilters(filter);
        edt_num.setFocusable(true);
        edt_num.setEnabled(true);
        // The field is enabled on every bind, and its text comes from the bean's num, not from
        // earlier typing.
        final MemberOrderMerchBean info = getChild(groupPosition, childPosition);
        txt_name.setText(info.getName());//商品名

        // txt_jiage shows the quantity with its unit and txt_unit shows price per unit: num 3,
        // price 2.5 and unit kg give 3kg and 2.5/kg.
        txt_jiage.setText(info.getNum() + info.getUnitName());
        jiage.setText(info.getPrice() + "/" + info.getUnitName());
        txt_all.setText(info.getAmount() + "元");
        txt_unit2.setText(info.getUnitName());
        edt_num.setText(info.getNum());


        // A price that parses to zero, such as 0 or 0.00, marks the goods as out of stock.
        if (0 != Float.parseFloat(info.getPrice())) { // 商品有货
            img_reduce.setVisibility(View.VISIBLE);
            img_add.setVisibility(View.VISIBLE);
            txt_flag.setText("");
            txt_flag.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            edt_num.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Records which child is being edited; inputBoxClickListener reads these
                    // fields when the dialog returns.
                    mGroupPosition = groupPosition;
                    mChildPosition = childPosition;
                    showCourseDescInputDialog("");

                }
            });
        } else {
            // 隐藏加减按钮
            img_reduce.setVisibility(View.GONE);
            img_add.setVisibility(View.GONE);
            // 显示缺货
            txt_flag.setText("缺货");
            // Out-of-stock rows change only what is shown; the bean's num and amount keep their
            // values.
            jiage.setText("- -");
            txt_all.setText("- -");
            edt_num.setText("0");
            txt_flag.setTextColor(mContext.getResources().getColor(R.color.red));
            // 响应点击事件，显示提示错误
            edt_num.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    new TextOneButtonDialog(mContext, "当前商品缺货，不可以修改数量！", "确定", view -> {
                    }).show();
                }
            });
        }
        // Decrements by one with BigDecimal; a quantity below 1, such as 0.5, becomes 0 so it
        // never goes negative.
        img_reduce.setOnClickListener(v -> {
            mGroupPosition = groupPosition;
            mChildPosition = childPosition;
            String num;
            try {
                num = info.getNum().toString();
            } catch (java.lang.NumberFormatException e) {
                return;
            }

            //单个商品购买数量最小是零
            if (Float.parseFloat(num) < 1) {
                edt_num.setText("0");
                info.setNum("0");
            } else {
                BigDecimal mNum = new BigDecimal(num);
                BigDecimal mStep = new BigDecimal(1);

                String temp = mNum.subtract(mStep).toString();
                edt_num.setText(temp); //设置到页面--右边显示数量框里
                info.setNum(temp);
            }
            // Recomputes from the same bean through the stored positions: num 3, price 2.5, amount
            // 7.5 and total 50 become num 2, amount 5.0 and total 50 - 7.5 + 5.0 = 47.5.
            BigDecimal mNum = new BigDecimal(list.get(mGroupPosition).getMerchList().get(mChildPosition).getNum());
            BigDecimal mPrice = new BigDecimal(list.get(mGroupPosition).getMerchList().get(mChildPosition).getPrice());


            BigDecimal item_all = mNum.multiply(mPrice);

            BigDecimal old_item_price = new BigDecimal(list.get(mGroupPosition).getMerchList().get(mChildPosition).getAmount());
            // 设置修改后的子项总价
            list.get(mGroupPosition).getMerchList().get(mChildPosition).setAmount(item_all.toString());
            // 修改后的总价
            BigDecimal allOld = new BigDecimal(list.get(mGroupPosition).getTotal());
            list.get(mGroupPosition).setTotal(allOld.subtract(old_item_price).add(item_all).toString());

            // Quantity edits leave cnum and tnum untouched, so of the three values sent only the
            // total changes.
            mChooseListener.onChooseListener(list.get(mGroupPosition).getCnum().toString(), (Integer.parseInt(list.get(mGroupPosition).getTnum().toString()) - Integer.parseInt(list.get(mGroupPosition).getCnum().toString())) + "", list.get(mGroupPosition).getTotal().toString());
            notifyDataSetChanged();
        });


        img_add.setOnClickListener(v -> {
            // Checks stock again even though out-of-stock rows hide this button.
            if (0 == Float.parseFloat(info.getPrice())) { // 商品无货
                new TextOneButtonDialog(mContext, "对不起，该商品缺货！", "确定", view -> {
                }).show();
            } else {
                mGroupPosition = groupPosition;
                mChildPosition = childPosition;
                // An empty quantity becomes 1, and this path skips the amount and total update and
                // the redraw.
                if (TextUtils.isEmpty(info.getNum().toString())) {
                    edt_num.setText("1");
                    info.setNum("1");
                } else {
                    String num;
                    try {
                        num = info.getNum().toString();
                    } catch (java.lang.NumberFormatException e) {
                        return;
                    }
                    // 增加数量的同时，也要注意单个商品最高购买数量为999
                    if (Float.parseFloat(num) >= 999 || Float.parseFloat(num) + 1 > 999) {
                        // Reached when num is at least 999 or one more would pass 999: 998 steps
                        // up to 999, while 998.5 lands here and num keeps its value.
                        ToastUtil.showToast(mContext, "最大采购量为999", 1000);
                    } else { // 可采购，购买数量+1
                        BigDecimal mNum = new BigDecimal(num);
                        BigDecimal mStep = new BigDecimal(1);
                        String temp = mNum.add(mStep).toString();
                        edt_num.setText(temp);
                        info.setNum(temp);
                    }

                    // 修改子项的总价的同时也要修改父组总价
                    // 修改后的子项总价
                    BigDecimal mNum = new BigDecimal(list.get(mGroupPosition).getMerchList().get(mChildPosition).getNum());
                    // This recomputation of amount and total runs even when the cap stopped the
                    // increment.
                    BigDecimal mPrice = new BigDecimal(list.get(mGroupPosition).getMerchList().get(mChildPosition).getPrice());
                    BigDecimal item_all = mNum.multiply(mPrice);
                    // 原始子项金额
                    BigDecimal old_item_price = new BigDecimal(list.get(mGroupPosition).getMerchList().get(mChildPosition).getAmount());
                    // 设置修改后的子项总价
                    list.get(mGroupPosition).getMerchList().get(mChildPosition).setAmount(item_all.toString());
                    // 修改后的总价
                    BigDecimal allOld = new BigDecimal(list.get(mGroupPosition).getTotal());
                    list.get(mGroupPosition).setTotal(allOld.subtract(old_item_price).add(item_all).toString());

                    // 修改购买量，重设置布局
                    mChooseListener.onChooseListener(list.get(mGroupPosition).getCnum().toString(), (Integer.parseInt(list.get(mGroupPosition).getTnum().toString()) - Integer.parseInt(list.get(mGroupPosition).getCnum().toString())) + "", list.get(mGroupPosition).getTotal().toString());
                    notifyDataSetChanged();
                }
            }

        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // 修改商品数量的点击事件
    private NumberInputBoxDialog.OnPublicInputBoxClickListener inputBoxClickListener = inputText -> {
        // Applies the typed quantity to the child at mGroupPosition and mChildPosition, then
        // adjusts the amount and total and notifies ChooseListener the same way the buttons do.
        String num = inputText.getText().toString();
        if (TextUtils.equals(num, "0")) {
            num = "0";
        }
        if (num.startsWith("0")) {
            num = num.substring(num.indexOf("0"), num.length());
        }
        // The typed text becomes the quantity for the child recorded by the last click; the dialog
        // was given bounds of 0 and 999 in showCourseDescInputDialog.
        list.get(mGroupPosition).getMerchList().get(mChildPosition).setNum(num);

        // 修改子项的总价的同时也要修改父组总价
        // 修改后的子项总价
        BigDecimal mNum = new BigDecimal(list.get(mGroupPosition).getMerchList().get(mChildPosition).getNum());
        BigDecimal mPrice = new BigDecimal(list.get(mGroupPosition).getMerchList().get(mChildPosition).getPrice());
        BigDecimal item_all = mNum.multiply(mPrice);
        // 原始子项金额
        BigDecimal old_item_price = new BigDecimal(list.get(mGroupPosition).getMerchList().get(mChildPosition).getAmount());
        // 设置修改后的子项总价
        list.get(mGroupPosition).getMerchList().get(mChildPosition).setAmount(item_all.toString());
        // 修改后的总价
        BigDecimal allOld = new BigDecimal(list.get(mGroupPosition).getTotal());
        list.get(mGroupPosition).setTotal(allOld.subtract(old_item_price).add(item_all).toString());

        mChooseListener.onChooseListener(list.get(mGroupPosition).getCnum().toString(), (Integer.parseInt(list.get(mGroupPosition).getTnum().toString()) - Integer.parseInt(list.get(mGroupPosition).getCnum().toString())) + "", list.get(mGroupPosition).getTotal().toString());
        notifyDataSetChanged();
    };

    // 填写修改文本信息
    private void showCourseDescInputDialog(String text) {
        // Only one dialog exists at a time; dismissing it clears this field, so the next call
        // builds a new one with the listener and bounds, and the AppConfig key state set after
        // show is turned off on dismiss.
        if (m_inputBoxDialog == null) {
            m_inputBoxDialog = new NumberInputBoxDialog(mContext, text + "", inputBoxClickListener);
            m_inputBoxDialog.setMaxNum(999.0f);
            m_inputBoxDialog.setMinNum(0.0f);

            m_inputBoxDialog.setOnDismissListener(dialog -> {
                m_inputBoxDialog = null;
                AppConfig.getInstance().setKeyState(false);
            });
        }
        m_inputBoxDialog.setTitle("修改购买数量");
        m_inputBoxDialog.show();
        AppConfig.getInstance().setKeyState(true);
    }

}
