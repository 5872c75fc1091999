/*
 * Static helpers for the app's dialogs and toasts. One loading dialog is tracked in a static
 * field: showLoadingDialog closes any earlier one before showing a new one, and
 * cancelLoadingDialog and isLoadingDialogShowing act on whichever is current. showAlertDialog
 * builds through createAlertDialog and then shows it, and the payment dialog reports the deduction
 * box as "true" or "false". Toasts are posted to the main looper, so any thread may ask for one.
 */
package com.lanrolor.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 系统提示框：加载框（全局只有一个）、确认框、自动消失的提示。
 */
public class SysAlertDialog {
    /**
     * The one current loading dialog; it keeps a reference to the context it was built with until
     * cancelLoadingDialog clears it.
     */
    private static Dialog mLoadingDialog;

    /** 选择支付方式后回调，isBHB 为 "true" 表示使用百合币抵扣 */
    public interface OnPayListener {
        void onPay(String isBHB);
    }

    /** 显示加载框，之前的加载框先关闭；返回的框已显示 */
    public static Dialog showLoadingDialog(Context context, String msg) {
        // Closing the previous one first keeps mLoadingDialog pointing at the dialog actually on
        // screen, so none is left with nothing to dismiss it.
        cancelLoadingDialog();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // Back may close it, a tap outside may not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        mLoadingDialog = dialog;
        dialog.show();
        return dialog;
    }

    public static void cancelLoadingDialog() {
        if (mLoadingDialog != null) {
            try {
                mLoadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window was already gone with its activity
            }
            // Cleared even when dismiss threw, so a later call does not try the gone window again.
            mLoadingDialog = null;
        }
    }

    public static boolean isLoadingDialogShowing() {
        // False after cancelLoadingDialog, and also while a dialog closed with back is still
        // referenced.
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    /** 显示提示，duration 为 0 或 Toast.LENGTH_SHORT 时短显示，其它为长显示 */
    public static void showAutoHideDialog(Context context, String title, String msg, int duration) {
        // Nothing happens for a null context or a null or empty message.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // With a title the text is title, a full-width colon, then the message: title 提示 and
        // message 成功 give 提示：成功.
        final String text = TextUtils.isEmpty(title) ? msg : title + "：" + msg;
        // The application context is preferred so the toast does not keep the caller's activity;
        // the caller's own context is used if it has none.
        final Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // Only Toast.LENGTH_LONG gives a long toast; 0, Toast.LENGTH_SHORT or any other number
        // such as 3000 gives a short one.
        final int length = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        // Posting to the main looper lets background threads call this; the toast appears on a
        // later turn of the main loop, not before the method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, length).show();
            }
        });
    }

    /** 显示确认框；按钮文字为空时不显示该按钮 */
    public static Dialog showAlertDialog(Context context, String title, String msg,
                                         String positive, DialogInterface.OnClickListener positiveListener,
                                         String negative, DialogInterface.OnClickListener negativeListener) {
        Dialog dialog = createAlertDialog(context, title, msg, positive, positiveListener,
                negative, negativeListener, true, null);
        dialog.show();
        return dialog;
    }

    /** 创建确认框（未显示） */
    public static Dialog createAlertDialog(Context context, String title, String msg,
                                           String positive, DialogInterface.OnClickListener positiveListener,
                                           String negative, DialogInterface.OnClickListener negativeListener,
                                           boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg).setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, positiveListener);
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, negativeListener);
        }
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        return builder.create();
    }

    /**
     * 支付确认框：显示应付金额与可抵扣的百合币，以 isBHB="true"/"false" 回调所选的支付方式。
     */
    public static Dialog createAlertCheckBoxDialog(Context context, String title, String needPay, String bhbAmount,
                                                   final OnPayListener alipay, final OnPayListener allinpay,
                                                   String negative, DialogInterface.OnClickListener negativeListener,
                                                   boolean cancelable, DialogInterface.OnCancelListener cancelListener,
                                                   String deposit, String freeze, String canPay) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, not dp, so it looks smaller on denser screens.
        layout.setPadding(40, 20, 40, 0);
        TextView info = new TextView(context);
        info.setText("应付：" + needPay + "元\n百合币余额：" + deposit + "（冻结 " + freeze + "）");
        layout.addView(info);
        final CheckBox useBhb = new CheckBox(context);
        useBhb.setText("使用百合币抵扣 " + bhbAmount + "元");
        // The box is enabled only when canPay is exactly "1" or "true"; any other value, null
        // included, leaves it greyed out and unchecked, so both buttons report "false".
        useBhb.setEnabled("1".equals(canPay) || "true".equals(canPay));
        layout.addView(useBhb);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(layout)
                .setCancelable(cancelable).setOnCancelListener(cancelListener)
                .setPositiveButton("支付宝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The box is read at click time, and String.valueOf turns it into "true"
                        // or "false".
                        alipay.onPay(String.valueOf(useBhb.isChecked()));
                    }
                })
                .setNeutralButton("通联支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        allinpay.onPay(String.valueOf(useBhb.isChecked()));
                    }
                });
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, negativeListener);
        }
        return builder.create();
    }

    /** 列表菜单，点击第 which 项回调 */
    public static Dialog showListviewAlertMenu(Context context, String title, String[] items,
                                               DialogInterface.OnClickListener listener) {
        // Item clicks reach listener with which set to the tapped index, and AlertDialog closes
        // after an item click.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(items, listener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
