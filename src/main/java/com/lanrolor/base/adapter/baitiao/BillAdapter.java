/*
 * Renders bill entries in the platform's two-line list layout, with the order number and amount
 * above and the creation time below.
 */
package com.lanrolor.base.adapter.baitiao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrolor.base.adapter.MyBaseAdapter;
import com.lanrolor.base.bean.baitiao.LousBillBean;

/**
 * 白条账单明细：每行为订单号、金额和消费时间。
 */
public class BillAdapter extends MyBaseAdapter<LousBillBean> {
    private final Context mContext;

    public BillAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // For order number A1 and amount 12.50, the first line reads "A1    ￥12.50". A null field
        // appears as the text null through string concatenation.
        LousBillBean info = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(info.getOrderNo() + "    ￥" + info.getAmount());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(info.getCreateTime());
        return convertView;
    }
}
