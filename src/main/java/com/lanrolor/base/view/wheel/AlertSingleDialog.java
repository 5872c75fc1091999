package com.lanrolor.base.view.wheel;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.bean.ListBean;
import com.lanrolor.ui.datatime.ScreenInfo;

import java.util.List;

/**
 * Single-wheel picker dialog for ListBean items (for example the hours of a day). Setters may be
 * called before or after onCreate;
 * values are stored in fields and applied to views once they exist.
 */
@SuppressLint("InflateParams")
class AlertSingleDialog extends Dialog {
	/**
	 * Set only at the end of onCreate; the button setters check it because findViewById has no
	 * views to return before the layout is inflated.
	 */
	private boolean m_bCreated = false;

	private String m_strTitle;
	private TextView m_tvTitle;
	private View m_vContentView;

	private String m_strPositiveButtonText;
	private WheelDialog.OnSinglePositiveClickListener m_positiveButtonClickListener;

	private String m_strNegativeButtonText;
	private DialogInterface.OnClickListener m_negativeButtonClickListener;

	private Context mContext;
	private List<ListBean> list;
	private ListBean addressModel;

	WheelSortMain wheelMain;

	public AlertSingleDialog(Context context) {
		super(context, R.style.dialog);
		mContext = context;

		this.setCanceledOnTouchOutside(true);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		m_vContentView = inflater.inflate(R.layout.select_address_dialog, null);

		setContentView(m_vContentView);

		m_tvTitle = (TextView) m_vContentView.findViewById(R.id.tvTitle);

		Button btnTmp1 = (Button) m_vContentView
				.findViewById(R.id.btnPositive);
		// Applies text stored by setPositiveButton before creation; an empty or null text hides
		// the button.
		doSetPositiveButton(m_strPositiveButtonText);
		btnTmp1.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButtonClick(BUTTON_POSITIVE);
			}
		});

		Button btnTmp = (Button) m_vContentView
				.findViewById(R.id.btnNegative);
		doSetNegativeButton(m_strNegativeButtonText);
		btnTmp.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButtonClick(BUTTON_NEGATIVE);
			}
		});

		// Re-runs setTitle now that m_tvTitle exists, since a title set before onCreate only
		// stored the string.
		setTitle(m_strTitle);
		ScreenInfo screenInfo = new ScreenInfo(mContext);
		// The picker is built from list and addressModel as they stand at this point; later setter
		// calls do not rebuild the wheel.
		wheelMain = new WheelSortMain(mContext, m_vContentView);
		wheelMain.setWidthHeight(
				mContext.getResources().getDimensionPixelSize(
						R.dimen.margin_120), mContext.getResources()
						.getDimensionPixelSize(R.dimen.margin_15));
		wheelMain.setTextSize(mContext.getResources().getDimensionPixelSize(
				R.dimen.text_size_16));
		wheelMain.screenheight = screenInfo.getHeight();
		wheelMain.initAddressPicker(list, getAddressModel());

		// Centers the dialog window; onWindowAttributesChanged pushes the modified attributes to
		// the window.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		onWindowAttributesChanged(lp);

		m_bCreated = true;
	}

	public ListBean getAddressModel() {
		return addressModel;
	}

	public void setAddressModel(ListBean addressModel) {
		this.addressModel = addressModel;
	}

	public List<ListBean> getList() {
		return list;
	}

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	public View getContentView() {
		return m_vContentView;
	}

	/**
	 * Before onCreate only the string is stored. Afterwards an empty or null title hides the title
	 * view.
	 */
	public void setTitle(String strTitle) {
		m_strTitle = strTitle;

		if (m_tvTitle != null) {
			if (!TextUtils.isEmpty(m_strTitle)) {
				m_tvTitle.setText(strTitle);
				m_tvTitle.setVisibility(View.VISIBLE);
			} else {
				m_tvTitle.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 正面按钮的监听事件
	 * 
	 * @param strText
	 * @param clickListener
	 */
	public void setPositiveButton(String strText,
			WheelDialog.OnSinglePositiveClickListener clickListener) {
		m_positiveButtonClickListener = clickListener;
		m_strPositiveButtonText = strText;
		// Before creation the text is only stored; onCreate applies it.
		if (m_bCreated) {
			doSetPositiveButton(strText);
		}
	}

	private void doSetPositiveButton(String strText) {
		Button btnPositive = (Button) findViewById(R.id.btnPositive);
		if (TextUtils.isEmpty(strText)) {
			btnPositive.setVisibility(View.GONE);
		} else {
			btnPositive.setText(strText);
			btnPositive.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 返回按钮的监听事件
	 * 
	 * @param strText
	 * @param clickListener
	 */
	public void setNegativeButton(String strText,
			DialogInterface.OnClickListener clickListener) {
		m_negativeButtonClickListener = clickListener;
		m_strNegativeButtonText = strText;
		// Before creation the text is only stored; onCreate applies it.
		if (m_bCreated) {
			doSetNegativeButton(strText);
		}
	}

	private void doSetNegativeButton(String strText) {
		Button btnNegative = (Button) findViewById(R.id.btnNegative);
		if (TextUtils.isEmpty(strText)) {
			btnNegative.setVisibility(View.GONE);
		} else {
			btnNegative.setText(strText);
			btnNegative.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Listeners run before cancel(), so the dialog is still open when they are called. The
	 * positive listener receives the current selection from wheelMain.getUnit(). Ids other than
	 * the two buttons do nothing.
	 */
	protected void onButtonClick(int whichButton) {
		if (whichButton == BUTTON_POSITIVE) {
			if (m_positiveButtonClickListener != null) {
				m_positiveButtonClickListener.onClick(this, whichButton,
						wheelMain.getUnit());
			}
			cancel();
		} else if (whichButton == BUTTON_NEGATIVE) {
			if (m_negativeButtonClickListener != null) {
				m_negativeButtonClickListener.onClick(this, whichButton);
			}
			cancel();
		}
	}
}
