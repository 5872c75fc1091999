/*
 * Feeds ranking rows to a list: addAllItem appends items and getView draws them, attaching a click
 * that opens either a store ranking for the brand or the store's report screen depending on type.
 * type is read when a row is clicked, not when it is drawn, so setType also changes rows already
 * shown.
 */
package com.lanrolor.yishi.adapter.report;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrolor.utils.DataUtils;
import com.lanrolor.utils.StringUtils;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.activity.report.ReportSortDetailActivity;
import com.lanrolor.yishi.activity.report.RestReportActivity;
import com.lanrolor.yishi.bean.ReportSortBean;

import java.util.ArrayList;

/**
 * 品牌排行（类型 1）与门店排行（类型 2）的行：名称、单数、销售额。点品牌看该品牌的门店排行，
 * 点门店看该门店的报表。
 */
public class ReportSortAdapter extends BaseAdapter {
    public static final int TYPE_BRAND = 1;
    public static final int TYPE_REST = 2;
    private final Activity mContext;
    private final ArrayList<ReportSortBean> list = new ArrayList<>();
    private int type = TYPE_BRAND;

    public ReportSortAdapter(Activity context) {
        mContext = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void addAllItem(ArrayList<ReportSortBean> items) {
        if (items != null) {
            list.addAll(items);
        }
        // Notifies even for null items, so a caller may pass null just to redraw.
        notifyDataSetChanged();
    }

    public void clearAllItems() {
        // Leaves notification to the following addAllItem, which redraws once for the clear and
        // refill.
        list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ReportSortBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.report_sort_header, null);
        }
        final ReportSortBean info = getItem(position);
        // Even positions use select_bg and odd ones white, giving striped rows; set every time
        // because views are recycled.
        convertView.setBackgroundResource(position % 2 == 0 ? R.color.select_bg : R.color.white);
        ((TextView) convertView.findViewById(R.id.tv_header_title)).setText(info.getGroupNM());
        ((TextView) convertView.findViewById(R.id.tv_header_title2)).setText(info.getNum());
        ((TextView) convertView.findViewById(R.id.tv_header_title3)).setText(StringUtils.isEmpty(info.getTotal())
                ? "" : DataUtils.getDecimal(info.getTotal()));
        // A new listener replaces the recycled view's old one, so each click uses this row's info.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == TYPE_BRAND) {
                    RestReportActivity.start(mContext, info.getGroupNM());
                } else {
                    ReportSortDetailActivity.start(mContext, info);
                }
            }
        });
        return convertView;
    }
}
