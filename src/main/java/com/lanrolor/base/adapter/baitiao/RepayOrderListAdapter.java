/*
 * Lists repayment records in two-line rows. Tapping a row opens the bills of that repayment,
 * looked up by its pay number.
 */
package com.lanrolor.base.adapter.baitiao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrolor.base.activity.baitiao.RepayOrderDetailListActivity;
import com.lanrolor.base.adapter.MyBaseAdapter;
import com.lanrolor.base.bean.baitiao.BaiTiaoPayList;

/**
 * 白条还款记录：每行为还款单号、金额、是否已还和时间，点一行看这次还款包含的账单。
 */
public class RepayOrderListAdapter extends MyBaseAdapter<BaiTiaoPayList> {
    private final Context mContext;

    public RepayOrderListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        final BaiTiaoPayList info = getItem(position);
        // Only the exact status "success" counts as repaid, and the second line then shows the pay
        // time. Any other value, including null, shows as awaiting payment with the creation time.
        // Calling equals on the literal avoids a null dereference.
        boolean paid = "success".equals(info.getPayStatus());
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(info.getPayNo() + "    ￥" + info.getTotal() + "    " + (paid ? "已还款" : "待支付"));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(paid ? "还款时间：" + info.getPayTime() : "创建时间：" + info.getCreateTime());
        // Set again on each bind because rows are recycled, so a tap follows the record shown now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepayOrderDetailListActivity.start(mContext, info.getPayNo());
            }
        });
        return convertView;
    }
}
