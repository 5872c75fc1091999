/*
 * Builds a specialty-selection dialog from caller options and returns it. The dialog class does
 * the picking and reports the chosen items through OnSpecialtyClickListener.
 */
package com.lanrolor.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanrolor.base.bean.CityJson;

import java.util.ArrayList;

public class SpecialtySelectDialog {
	/**
	 * @param context
	 * @param strTitle
	 *            对话框标题
	 * @param selectedSpecialtys
	 *            上次选择的专业
	 * @param strPositiveBtnText
	 *            正面按钮文字
	 * @param positiveButtonClickListener
	 *            点击完成按钮
	 * @param negativeButtonClickListener
	 *            点击取消按钮
	 * @param isRadio
	 *            单选 or 多选
	 * @param isShow
	 */
	public static Dialog showAlertAddressDialog(Context context,
			String strTitle, ArrayList<CityJson> selectedSpecialtys,
			String strPositiveBtnText,
			OnSpecialtyClickListener positiveButtonClickListener,
			String strNegativeBtnText,
			DialogInterface.OnClickListener negativeButtonClickListener, boolean isRadio,
			boolean isShow) {
		// Every option is applied to the dialog before show() runs. show() runs only when isShow
		// is true, so passing false returns a configured but hidden dialog that the caller must
		// show itself.
		AlertSpecialtySelectDialog ad = new AlertSpecialtySelectDialog(context);
		ad.setTitle(strTitle);
		ad.setSpecialtyModels(selectedSpecialtys);
		ad.setRadio(isRadio);
		ad.setPositiveButton(strPositiveBtnText, positiveButtonClickListener);
		ad.setNegativeButton(strNegativeBtnText, negativeButtonClickListener);
		if (isShow) {
			ad.show();
		}
		return ad;
	}

	/**
	 * @param context
	 * @param strTitle
	 * @param selectedSpecialtys
	 * @param onClickListener
	 * @return
	 */
	public static Dialog showAlertAddressDialog(Context context,
			String strTitle, ArrayList<CityJson> selectedSpecialtys,
			OnSpecialtyClickListener onClickListener) {
		AlertSpecialtySelectDialog ad = new AlertSpecialtySelectDialog(context);
		ad.setTitle(strTitle);
		// This overload sets the listener through setM_onClickListener instead of
		// setPositiveButton, passes no button texts, forces single choice and always shows the
		// dialog.
		ad.setM_onClickListener(onClickListener);
		ad.setSpecialtyModels(selectedSpecialtys);
		ad.setRadio(true);
		ad.show();
		return ad;
	}

	/**
	 * Receives the dialog, the button constant and the list of selected items.
	 */
	public interface OnSpecialtyClickListener {
		public void onClick(DialogInterface dialog, int whichButton,
				ArrayList<CityJson> selectedSpecialtys);
	}

}
