/*
 * Base for list adapters backed by a single in-memory list that subclasses read and fill directly.
 * Every helper that changes the list also refreshes the view.
 */
package com.lanrolor.base.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 以列表为数据的适配器。
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected List<T> list = new ArrayList<T>();

    @Override
    public int getCount() {
        // The null check lets a subclass set list to null and still report zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 追加数据并刷新 */
    public void addAllItems(List<T> items) {
        if (items != null) {
            list.addAll(items);
        }
        // Notifies even when items is null.
        notifyDataSetChanged();
    }

    public List<T> getList() {
        // Returns the live list, so changes made through it appear only after a notify.
        return list;
    }

    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public void clearAllItems() {
        list.clear();
        notifyDataSetChanged();
    }
}
