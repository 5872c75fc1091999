/*
 * Backs two order lists chosen by flag: with 1 each unpaid order row has a checkbox for choosing
 * which to pay, with 2 each paid order row shows business name, pay time and a payway text whose
 * click opens ShoppingCarActivity for that order. Ticking a box updates its PayOrderBean, syncs
 * the select-all checkbox through isCheckAll and pushes the sum from getCheckedMerchPrice to the
 * host ChoosePayActivity, while getCheckedOrderId joins the chosen order numbers. The flag must be
 * set before rows are built, and mode 1 needs the host activity to be a ChoosePayActivity.
 */
package com.lanrolor.base.adapter.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrolor.base.R;
import com.lanrolor.base.activity.merch.ShoppingCarActivity;
import com.lanrolor.base.activity.pay.ChoosePayActivity;
import com.lanrolor.base.activity.pay.PayOrderDetailActivity;
import com.lanrolor.base.bean.pay.PayOrderBean;
import com.lanrolor.utils.DataUtils;

import java.util.ArrayList;

public class PayOrderAdapter extends BaseAdapter {

    LayoutInflater inflater;
    ArrayList<PayOrderBean> list;
    Activity mContext;
    /**
     * Selects the row layout and binding in getView: 1 for the checkable order list, 2 for the
     * paid list; no other value gets a row built. Recycled views carry the holder type of the mode
     * they were built in, so the flag should stay fixed once rows exist.
     */
    private int flag;

    public PayOrderAdapter(Activity context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<>();

    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public PayOrderBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * notify=false defers the refresh so several batches can be shown with one
     * notifyDataSetChanged.
     */
    public void addAllItems(ArrayList<PayOrderBean> infos, boolean notify) {

        list.addAll(infos);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void addMessageInfoItem(PayOrderBean info, boolean notify) {

        list.add(info);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps in an empty list without notifying; the ListView keeps its old rows until the caller
     * refreshes.
     */
    public void clearAllItems() {
        if (list != null) {
            list.clear();
            list = null;
        }
        list = new ArrayList<>();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        PayViewHolder payHolder = null;
        // This switch only inflates or recovers the holder for the current mode and the second one
        // binds data, so both must cover the same flag values.
        switch (flag) {
            case 1:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.pay_order_item, null);
                    holder = new ViewHolder(convertView);
                    holder.mCbMerch = (CheckBox) convertView.findViewById(R.id.cb_merch);
                    holder.mOrderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
                    holder.mOrderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
                    holder.mOrderPrice = (TextView) convertView.findViewById(R.id.tv_order_price);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                break;
            case 2:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.paid_item, null);
                    payHolder = new PayViewHolder(convertView);
                    payHolder.mBusiness = (TextView) convertView.findViewById(R.id.tv_business);
                    payHolder.mOrderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
                    payHolder.mPayTime = (TextView) convertView.findViewById(R.id.tv_pay_date);
                    payHolder.mTotalPrice = (TextView) convertView.findViewById(R.id.tv_total_price);
                    payHolder.mPayway = (TextView) convertView.findViewById(R.id.tv_payway);
                    convertView.setTag(payHolder);
                } else {
                    payHolder = (PayViewHolder) convertView.getTag();
                }
                break;
        }
        final PayOrderBean info = getItem(position);
        switch (flag) {
            case 1:
                if (info != null) {
                    holder.mOrderNo.setText(info.getOrderNo());
                    holder.mOrderTime.setText(info.getCreateTime());
                    holder.mOrderPrice.setText("￥" + info.getTotal() + "元");

                    // For each non-null bean the tick comes from the bean, not the view, so a
                    // recycled checkbox does not keep the previous row's state.
                    holder.mCbMerch.setVisibility(View.VISIBLE);
                    holder.mCbMerch.setChecked(info.isChecked());
                }
                // The listener is reattached on every bind so a recycled row toggles the bean now
                // at this position. Flipping the bean before isCheckAll and getCheckedMerchPrice
                // makes both see the new state.
                holder.mCbMerch.setOnClickListener(v -> {
                    boolean isChecked = info.isChecked();
                    info.setChecked(!isChecked);
                    isCheckAll();
                    ((ChoosePayActivity) mContext).setAllPrice(getCheckedMerchPrice());
                });
                break;
            case 2:
                if (info != null) {
                    payHolder.mOrderNo.setText(info.getOrderNo());
                    payHolder.mPayTime.setText(info.getPayTime());
                    payHolder.mTotalPrice.setText("￥" + info.getTotal() + "元");
                    payHolder.mBusiness.setText(info.getCompNM());
                }
                payHolder.mPayway.setOnClickListener(v -> {
                    ShoppingCarActivity.start(mContext, info.getOrderNo(), "shoppgingagain");
                });
                break;
        }

        // Every row in both modes opens the order detail screen for its order number, passing
        // empty strings for the other two arguments.
        convertView.setOnClickListener(v -> PayOrderDetailActivity.start(mContext, info.getOrderNo(), "", ""));
        return convertView;
    }

    /**
     * Joins checked order numbers with commas and strips the trailing one: checked "A1" and "B2"
     * build "A1,B2," and return "A1,B2"; with none checked it returns an empty string.
     */
    public String getCheckedOrderId() {
        String checkedOrderIdList = "";
        for (PayOrderBean info : list) {
            if (info.isChecked()) {
                checkedOrderIdList += info.getOrderNo() + ",";
            }
        }
        if (!TextUtils.isEmpty(checkedOrderIdList)) {
            checkedOrderIdList = checkedOrderIdList.substring(0,
                    checkedOrderIdList.length() - 1);
        }
        return checkedOrderIdList;
    }

    /**
     * Recomputes the select-all state over the whole list and pushes it to the host's select-all
     * checkbox; an empty list counts as all checked.
     */
    public boolean isCheckAll() {
        boolean isCheckAll = true;
        for (PayOrderBean item : list) {
            if (!item.isChecked()) {
                isCheckAll = false;
            }
        }
        ((ChoosePayActivity) mContext).getmCbAll().setChecked(isCheckAll);
        return isCheckAll;
    }

    /*
     * 全选或全不选: isCheck 为 true 时全选, false 时全不选
     */
    public boolean toggleCheckAll(boolean isCheck) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(isCheck);
        }
        // Redraws visible rows so their checkboxes reflect the new bean states.
        notifyDataSetChanged();
        return isCheck;
    }

    /**
     * Sums the totals of checked orders as floats and counts them: for checked totals 12.5 and
     * 7.5, allPrice is 20.0, checkedNum is "2" and checkedPrice is "￥" plus
     * DataUtils.getDecimal(20.0) plus "元". With nothing checked it reports 0 and "0".
     */
    public OrderCheckInfo getCheckedMerchPrice() {
        OrderCheckInfo orderInfo = new OrderCheckInfo();
        String checkedPrice = "￥";
        float allPrice = 0;
        int totalNum = 0;
        for (PayOrderBean info : list) {
            if (info.isChecked()) {
                allPrice += Float.valueOf(info.getTotal());
                totalNum++;
            }
        }
        checkedPrice += DataUtils.getDecimal(allPrice) + "元";

        orderInfo.setCheckedPrice(checkedPrice);
        orderInfo.setCheckedNum(String.valueOf(totalNum));
        return orderInfo;
    }

    /**
     * Carries the checked price text and order count to ChoosePayActivity.setAllPrice, both as
     * strings ready for display.
     */
    public class OrderCheckInfo {
        private String checkedPrice;
        private String checkedNum;

        public String getCheckedPrice() {
            return checkedPrice;
        }

        public void setCheckedPrice(String checkedPrice) {
            this.checkedPrice = checkedPrice;
        }

        public String getCheckedNum() {
            return checkedNum;
        }

        public void setCheckedNum(String checkedNum) {
            this.checkedNum = checkedNum;
        }
    }

    public static class ViewHolder {
        CheckBox mCbMerch;
        TextView mOrderNo, mOrderTime, mOrderPrice;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static class PayViewHolder {
        TextView mBusiness, mTotalPrice, mOrderNo, mPayTime, mPayway;

        public PayViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
