/*
 * Shows group-buy orders as two-line rows, with the orderer's title above and the ordered quantity
 * below.
 */
package com.lanrolor.base.adapter.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrolor.base.adapter.MyBaseAdapter;
import com.lanrolor.base.bean.event.GroupOrderBean;

import java.util.ArrayList;

/**
 * 团购活动的订购记录：每行为订购者与订购数量。
 */
public class EventDetailOrderListAdapter extends MyBaseAdapter<GroupOrderBean> {
    private final Context mContext;

    public EventDetailOrderListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Overloads the base append with an optional notify. A caller adding several batches can skip
     * the refreshes and notify once at the end. Rows on screen stay stale until then.
     */
    public void addAllItems(ArrayList<GroupOrderBean> infos, boolean isNotify) {
        if (infos != null) {
            list.addAll(infos);
        }
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // A quantity of 3 shows as "订购 3".
        GroupOrderBean info = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(info.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("订购 " + info.getNum());
        return convertView;
    }
}
