/*
 * Keeps the title, items, initial item and button settings in fields until onCreate. onCreate
 * inflates the layout, builds a WheelSortMain on the decor view and fills it with list, starting
 * at addressModel. Since onCreate reads the fields once, later setter calls do not change a dialog
 * that has already been created. Both buttons call their listener and then cancel the dialog; the
 * positive listener also receives the wheel's current value from getUnit.
 */
package com.lanrolor.base.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.bean.ListBean;
import com.lanrolor.ui.datatime.ScreenInfo;

import java.util.List;

/**
 * Single-wheel picker dialog for ListBean items (for example the hours of a day), on the same
 * layout as AlertSortDialog. WheelDialog sets everything before show(); an empty button text hides
 * that button.
 */
class AlertSingleDialog extends Dialog {
	private final Context mContext;
	private String mTitle;
	private List<ListBean> list;
	private ListBean addressModel;
	private String mPositiveText;
	private WheelDialog.OnSinglePositiveClickListener mPositiveListener;
	private String mNegativeText;
	private DialogInterface.OnClickListener mNegativeListener;

	public AlertSingleDialog(Context context) {
		super(context, R.style.dialog);
		mContext = context;
		// A tap outside the dialog cancels it without calling either button listener.
		setCanceledOnTouchOutside(true);
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	public void setAddressModel(ListBean addressModel) {
		this.addressModel = addressModel;
	}

	public void setPositiveButton(String text, WheelDialog.OnSinglePositiveClickListener listener) {
		mPositiveText = text;
		mPositiveListener = listener;
	}

	public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		mNegativeText = text;
		mNegativeListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.select_address_dialog);
		TextView title = (TextView) findViewById(R.id.tvTitle);
		title.setText(mTitle);
		// An empty or null title removes the title view so it takes no space.
		title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);

		// Created after setContentView, so the decor view it receives already holds the inflated
		// layout.
		final WheelSortMain wheelMain = new WheelSortMain(mContext, getWindow().getDecorView());
		wheelMain.setWidthHeight(mContext.getResources().getDimensionPixelSize(R.dimen.margin_120),
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_15));
		wheelMain.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.text_size_16));
		wheelMain.screenheight = new ScreenInfo(mContext).getHeight();
		wheelMain.initAddressPicker(list, addressModel);

		button(R.id.btnPositive, mPositiveText, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPositiveListener != null) {
					// The wheel value is read at click time, so it reflects where the user
					// scrolled.
					mPositiveListener.onClick(AlertSingleDialog.this, BUTTON_POSITIVE, wheelMain.getUnit());
				}
				// The dialog closes whether or not a listener was set.
				cancel();
			}
		});
		button(R.id.btnNegative, mNegativeText, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mNegativeListener != null) {
					mNegativeListener.onClick(AlertSingleDialog.this, BUTTON_NEGATIVE);
				}
				cancel();
			}
		});
	}

	/**
	 * A null or empty label hides the button; the click handler is attached either way.
	 */
	private void button(int id, String text, View.OnClickListener listener) {
		Button button = (Button) findViewById(id);
		button.setText(text);
		button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		button.setOnClickListener(listener);
	}
}
