/*
 * Shows the given category names one per row in item_menu_list. The adapter holds the caller's own
 * list, so the caller's edits appear after a notify.
 */
package com.lanrolor.base.adapter.unstandard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrolor.base.R;

import java.util.List;

/**
 * 模板详情左侧的二级分类名列表。
 */
public class MenuListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mList;

    public MenuListAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty rather than failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is given. The name is rebound on every call.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_menu_list, null);
        }
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(getItem(position));
        return convertView;
    }
}
