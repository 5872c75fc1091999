/*
 * newInstance keeps the title and the list in fields, not in an arguments Bundle, and retains the
 * instance so they survive a configuration change. onCreateDialog builds the whole layout in code,
 * and its adapter works directly on mList, so each tap shortens the caller's own list. When the
 * dialog is dismissed, onDismiss passes that same list to the activity if the activity implements
 * updataActivityListener.
 */
package com.lanrolor.base.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrolor.base.bean.unstandard.UnStandardMerch;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的已选食材列表：点一项把它移出界面交来的列表，关闭时把剩下的列表交回界面。
 */
public class BottomMerchListDialog extends DialogFragment {
    private String mTitle;
    /**
     * Starts empty, so a null list still gives a working, empty dialog.
     */
    private List<UnStandardMerch> mList = new ArrayList<UnStandardMerch>();

    public interface updataActivityListener {
        void updataCallback(List<UnStandardMerch> selectedList);
    }

    public static BottomMerchListDialog newInstance(String title, List<UnStandardMerch> list) {
        BottomMerchListDialog dialog = new BottomMerchListDialog();
        // Retaining keeps mTitle and mList across a configuration change, since they live only in
        // fields.
        dialog.setRetainInstance(true);
        dialog.mTitle = title;
        if (list != null) {
            dialog.mList = list;
        }
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(getActivity());
        title.setText(mTitle);
        title.setPadding(24, 24, 24, 24);
        layout.addView(title);
        ListView listView = new ListView(getActivity());
        final ArrayAdapter<UnStandardMerch> adapter = new ArrayAdapter<UnStandardMerch>(getActivity(),
                android.R.layout.simple_list_item_1, mList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Each row shows the item's name followed by a fixed remove label.
                view.setText(getItem(position).getName() + "    移除");
                return view;
            }
        };
        listView.setAdapter(adapter);
        // Removing through the adapter also refreshes the ListView right away.
        listView.setOnItemClickListener((parent, view, position, id) -> adapter.remove(adapter.getItem(position)));
        layout.addView(listView);
        dialog.setContentView(layout);
        // Pins the dialog to the bottom of the screen at full width and only as tall as its
        // content.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            // Without this, destroying the view of a retained dialog during a configuration change
            // would send the dismiss message, run onDismiss, hand the list back and close the
            // fragment.
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The activity receives mList after any removals; if it does not implement the listener,
        // the result is dropped.
        if (getActivity() instanceof updataActivityListener) {
            ((updataActivityListener) getActivity()).updataCallback(mList);
        }
    }
}
