/*
 * Provides static overloads that build one of three wheel-picker dialogs, chosen by the list
 * element type and the matching listener interface, and optionally show it. Each overload copies
 * the title, list, preselected item and button settings onto a new dialog before show(). This
 * order matters because the shown dialogs read the list and preselection only when first created.
 * The returned Dialog lets the caller show or dismiss it later.
 */
package com.lanrolor.base.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanrolor.base.bean.ListBean;
import com.lanrolor.base.bean.merch.MerchCatLevelOne;
import com.lanrolor.base.bean.smart.BomCookingStyleBean;

import java.util.List;

public class WheelDialog {

	public static Dialog showAlertSortDialog(Context context, String strTitle, List<MerchCatLevelOne> list,
			MerchCatLevelOne addressModel, String strPositiveBtnText,
			OnPositiveClickListener positiveButtonClickListener,
			String strNegativeBtnText,
			DialogInterface.OnClickListener negativeButtonClickListener, boolean isShow) {
		AlertSortDialog ad = new AlertSortDialog(context);
		ad.setTitle(strTitle);
		ad.setList(list);
		ad.setAddressModel(addressModel);
		ad.setPositiveButton(strPositiveBtnText, positiveButtonClickListener);
		ad.setNegativeButton(strNegativeBtnText, negativeButtonClickListener);
		// With isShow false the dialog is returned configured but not shown; a later show() still
		// uses the values set here.
		if (isShow) {
			ad.show();
		}
		return ad;
	}
	
	public static Dialog showAlertSortDialog(Context context, String strTitle, List<BomCookingStyleBean> list,
			BomCookingStyleBean cookingStyleBean, String strPositiveBtnText,
			OnCookingPositiveClickListener positiveButtonClickListener,
			String strNegativeBtnText,
			DialogInterface.OnClickListener negativeButtonClickListener, boolean isShow) {
		// Uses the same setup order for cooking-style beans, so the listener receives the bean
		// chosen on the wheel.
		AlertCookingDialog ad = new AlertCookingDialog(context);
		ad.setTitle(strTitle);
		ad.setList(list);
		ad.setAddressModel(cookingStyleBean);
		ad.setPositiveButton(strPositiveBtnText, positiveButtonClickListener);
		ad.setNegativeButton(strNegativeBtnText, negativeButtonClickListener);
		if (isShow) {
			ad.show();
		}
		return ad;
	}
	
	/**
	 * Single商品
	 * @param context
	 * @param strTitle
	 * @param list
	 * @param addressModel
	 * @param strPositiveBtnText
	 * @param positiveButtonClickListener
	 * @param strNegativeBtnText
	 * @param negativeButtonClickListener
	 * @param isShow
	 * @return
	 */
	public static Dialog showAlertSortDialog(Context context, String strTitle, List<ListBean> list,
			ListBean addressModel, String strPositiveBtnText,
			OnSinglePositiveClickListener positiveButtonClickListener,
			String strNegativeBtnText,
			DialogInterface.OnClickListener negativeButtonClickListener, boolean isShow) {
		// Uses the same setup order for ListBean items, with the listener typed to ListBean.
		AlertSingleDialog ad = new AlertSingleDialog(context);
		ad.setTitle(strTitle);
		ad.setList(list);
		ad.setAddressModel(addressModel);
		ad.setPositiveButton(strPositiveBtnText, positiveButtonClickListener);
		ad.setNegativeButton(strNegativeBtnText, negativeButtonClickListener);
		if (isShow) {
			ad.show();
		}
		return ad;
	}

	/**
	 * AlertSortDialog calls this on the positive button with the dialog, BUTTON_POSITIVE and the
	 * category currently on the wheel, then cancels itself.
	 */
	public interface OnPositiveClickListener {
		public void onClick(DialogInterface dialog, int whichButton,
				MerchCatLevelOne addressModel);
	}
	
	/**
	 * AlertCookingDialog calls this the same way, passing the cooking-style bean read from its
	 * wheel.
	 */
	public interface OnCookingPositiveClickListener {
		public void onClick(DialogInterface dialog, int whichButton,
				BomCookingStyleBean addressModel);
	}
	
	public interface OnSinglePositiveClickListener {
		public void onClick(DialogInterface dialog, int whichButton,
				ListBean addressModel);
	}
}
