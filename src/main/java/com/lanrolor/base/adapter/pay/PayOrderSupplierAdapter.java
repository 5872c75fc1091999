/*
 * Lists suppliers, one row per OrderSupplierBean showing the company name, order count and total
 * amount. addAllItems appends and always refreshes, and tapping a row opens ChoosePayActivity with
 * that supplier's company ID.
 */
package com.lanrolor.base.adapter.pay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrolor.base.R;
import com.lanrolor.base.activity.pay.ChoosePayActivity;
import com.lanrolor.base.bean.order.OrderSupplierBean;

import java.util.ArrayList;

public class PayOrderSupplierAdapter extends BaseAdapter {

    Activity mContext;
    LayoutInflater inflater;
    ArrayList<OrderSupplierBean> mOrderSupplierList;

    public PayOrderSupplierAdapter(Activity context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.mOrderSupplierList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mOrderSupplierList == null ? 0 : mOrderSupplierList.size();
    }

    @Override
    public OrderSupplierBean getItem(int position) {
        return mOrderSupplierList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null infos adds nothing but still triggers a refresh; there is no clear method, so the
     * list only grows.
     */
    public void addAllItems(ArrayList<OrderSupplierBean> infos) {
        if (infos != null) {
            mOrderSupplierList.addAll(infos);

        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Row views are inflated once and reused with their holder from the tag, while texts are
        // rebound on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.un_paid_item, null);
            holder = new ViewHolder(convertView);
            holder.mTvBusiness = (TextView) convertView.findViewById(R.id.tv_business);
            holder.mTotalOrder = (TextView) convertView.findViewById(R.id.tv_total_order);
            holder.mOrderPrice = (TextView) convertView.findViewById(R.id.tv_total_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // info is final so the click listener can capture it; the listener is replaced on every
        // bind, so a reused row opens the supplier it now shows.
        final OrderSupplierBean info = getItem(position);
        if (info != null) {
            holder.mTvBusiness.setText(info.getCompNM());
            // The count gets a 笔 suffix and the amount is wrapped in ￥ and 元, so 3 orders
            // totalling 50 show "3笔" and "￥50元".
            holder.mTotalOrder.setText(info.getOrderNum() + "笔");
            holder.mOrderPrice.setText("￥" + info.getTotal() + "元");
        }
        // 跳转到列表选择
        convertView.setOnClickListener(v -> ChoosePayActivity.start(mContext, info.getCompID()));
        return convertView;
    }

    public static class ViewHolder {
        TextView mTvBusiness, mTotalOrder, mOrderPrice;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
