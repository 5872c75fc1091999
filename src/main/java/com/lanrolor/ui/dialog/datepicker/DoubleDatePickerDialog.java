/*
 * Dialog with two spinner-style DatePickers, start above end, each under a text label. Both open
 * at the same given date. The confirm button hands both pickers and their values to the callback,
 * and cancel just closes the dialog.
 */
package com.lanrolor.ui.dialog.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 起止日期选择框：上面选开始日期，下面选结束日期，确定时一起回调。
 */
public class DoubleDatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                       DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth);
    }

    /**
     * @param isDayVisible false 时只选年月
     */
    public DoubleDatePickerDialog(Context context, int theme, final OnDateSetListener callBack,
                                  int year, int monthOfYear, int dayOfMonth, boolean isDayVisible) {
        super(context, theme);
        // Months follow DatePicker's convention and are counted from 0.
        final DatePicker start = picker(context, year, monthOfYear, dayOfMonth, isDayVisible);
        final DatePicker end = picker(context, year, monthOfYear, dayOfMonth, isDayVisible);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(label(context, "开始日期"));
        layout.addView(start);
        layout.addView(label(context, "结束日期"));
        layout.addView(end);
        setView(layout);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no callback, the confirm button only closes the dialog.
                if (callBack != null) {
                    // Dropping focus commits any number still being typed into a spinner field
                    // before the values are read.
                    start.clearFocus();
                    end.clearFocus();
                    callBack.onDateSet(start, start.getYear(), start.getMonth(), start.getDayOfMonth(),
                            end, end.getYear(), end.getMonth(), end.getDayOfMonth());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }

    private static DatePicker picker(Context context, int year, int month, int day, boolean isDayVisible) {
        DatePicker picker = new DatePicker(context);
        // Shows only the spinners, without the calendar view.
        picker.setCalendarViewShown(false);
        picker.init(year, month, day, null);
        if (!isDayVisible) {
            // Looks up the framework's own day spinner id; 0 means the platform has no such id.
            int dayId = context.getResources().getIdentifier("day", "id", "android");
            // If the id or the view is missing, the day stays visible and the dialog still works.
            if (dayId != 0 && picker.findViewById(dayId) != null) {
                picker.findViewById(dayId).setVisibility(android.view.View.GONE);
            }
        }
        return picker;
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        // Padding is in pixels, not dp.
        view.setPadding(24, 12, 24, 0);
        return view;
    }
}
