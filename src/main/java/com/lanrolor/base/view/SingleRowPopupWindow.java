/*
 * Builds a PopupWindow around a white ListView whose rows show each map's "name" value. Row
 * selectPos is drawn in an accent colour and the other rows in dark grey. Item clicks go straight
 * to the caller's listener.
 */
package com.lanrolor.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 单列选择弹窗：列出每项的 "name"，当前选中项高亮，点击交给调用方处理。
 */
public class SingleRowPopupWindow extends PopupWindow {

    public SingleRowPopupWindow(Context context, final List<Map<String, Object>> list,
                                AdapterView.OnItemClickListener itemsOnClick, int width,
                                final int selectPos, int backgroundRes) {
        super(context);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<Map<String, Object>>(context, android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The row view may be recycled, so both text and colour are set every time.
                TextView view = (TextView) super.getView(position, convertView, parent);
                // The label comes only from the "name" entry; a missing entry shows as "null".
                view.setText(String.valueOf(list.get(position).get("name")));
                // A selectPos outside the list, such as -1, highlights no row.
                view.setTextColor(position == selectPos ? Color.rgb(0xF0, 0x6E, 0x1E) : Color.DKGRAY);
                return view;
            }
        });
        listView.setOnItemClickListener(itemsOnClick);
        setContentView(listView);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets the popup take key input and close on a tap
        // outside it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A zero resource id means none was given, so plain white is used.
        if (backgroundRes != 0) {
            setBackgroundDrawable(context.getResources().getDrawable(backgroundRes));
        } else {
            setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }
}
