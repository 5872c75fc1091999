/*
 * Shows a list of CityJson entries as a drill-down picker. Tapping an entry appends it to a path
 * of taps; if the entry has a sub list, that list replaces the shown entries, and otherwise the
 * path goes to the submit listener and the dialog closes. Title and button texts may be set before
 * or after creation: before, they are only stored and onCreate applies them. The positive button
 * reports the flagged entries of the current level, and the negative button reports only the
 * click.
 */
package com.lanrolor.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.bean.CityJson;

import java.util.ArrayList;

class AlertSpecialtySelectDialog extends Dialog {
	/**
	 * Passed to onButtonClick for a leaf tap; DialogInterface uses -1 and -2 for positive and
	 * negative, so 1 never collides with them.
	 */
	public static final int SUBMIT_CLICK = 1;
	private TextView m_tvTitle;
	private String m_strTitle;
	private String m_strPositiveButtonText;
	private String m_strNegativeButtonText;
	private DialogInterface.OnClickListener m_negativeButtonClickListener;
	/**
	 * The positive listener gets the flagged entries of the current level; m_onClickListener gets
	 * the tap path on a leaf tap.
	 */
	private SpecialtySelectDialog.OnSpecialtyClickListener m_positiveButtonClickListener, m_onClickListener;
	/**
	 * Set at the end of onCreate; until then setters only store values, because the button views
	 * do not exist yet.
	 */
	private boolean m_bCreated = false;
	private Context mContext;
	private View m_vContentView;
	private SpecialtySelectAdapter adapter;
	private ArrayList<CityJson> specialtyModels;
	private boolean isRadio;

	public AlertSpecialtySelectDialog(Context context) {
		super(context, R.style.dialogAnimation);
		mContext = context;
		
	}

	/**
	 * Each stored setting is applied here after setContentView. The adapter is built from whatever
	 * list setSpecialtyModels gave, so that list must be set before the dialog is first shown.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		m_vContentView = inflater.inflate(R.layout.specialty_select_dialog, null);
		setContentView(m_vContentView);
		m_tvTitle = (TextView) m_vContentView.findViewById(R.id.tvTitle);
		Button btnTmp1 = (Button) m_vContentView.findViewById(R.id.btnPositive);
		doSetPositiveButton(m_strPositiveButtonText);
		btnTmp1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onButtonClick(DialogInterface.BUTTON_POSITIVE);
			}
		});
		Button btnTmp = (Button) m_vContentView.findViewById(R.id.btnNegative);
		doSetNegativeButton(m_strNegativeButtonText);
		btnTmp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onButtonClick(DialogInterface.BUTTON_NEGATIVE);
			}
		});
		setTitle(m_strTitle);
		
		m_vContentView.findViewById(R.id.tv_multiple_choice).setVisibility(isRadio() ? View.GONE : View.VISIBLE);// 是否多选
		
		adapter = new SpecialtySelectAdapter(mContext, getSpecialtyModels());
		adapter.setIsRadio(isRadio());
		ListView listview = (ListView) m_vContentView.findViewById(R.id.listview);
		listview.setAdapter(adapter);
	
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		onWindowAttributesChanged(lp);
		m_bCreated = true;
	}

	public boolean isRadio() {
		return isRadio;
	}

	public void setRadio(boolean isRadio) {
		this.isRadio = isRadio;
	}

	public ArrayList<CityJson> getSpecialtyModels() {
		return specialtyModels;
	}

	public void setSpecialtyModels(ArrayList<CityJson> specialtyModels) {
		this.specialtyModels = specialtyModels;
	}

	public View getContentView() {
		return m_vContentView;
	}

	/**
	 * Before onCreate the title view is null, so only the text is kept; an empty or null title
	 * hides the view instead of showing blank text.
	 */
	public void setTitle(String strTitle) {
		m_strTitle = strTitle;
		if (m_tvTitle != null)
			if (!TextUtils.isEmpty(m_strTitle)) {
				m_tvTitle.setText(strTitle);
				m_tvTitle.setVisibility(View.VISIBLE);
			} else {
				m_tvTitle.setVisibility(View.GONE);
			}
	}

	public void setPositiveButton(String strText, SpecialtySelectDialog.OnSpecialtyClickListener clickListener) {
		m_positiveButtonClickListener = clickListener;
		m_strPositiveButtonText = strText;
		if (m_bCreated)
			doSetPositiveButton(strText);
	}

	public void setM_onClickListener(SpecialtySelectDialog.OnSpecialtyClickListener onClickListener) {
		m_onClickListener = onClickListener;
	}

	/**
	 * Called only after the content view is set, because findViewById on the dialog needs it;
	 * empty text hides the button.
	 */
	private void doSetPositiveButton(String strText) {
		Button btnPositive = (Button) findViewById(R.id.btnPositive);
		if (TextUtils.isEmpty(strText)) {
			btnPositive.setVisibility(View.GONE);
		} else {
			btnPositive.setText(strText);
			btnPositive.setVisibility(View.VISIBLE);
		}
	}

	public void setNegativeButton(String strText, DialogInterface.OnClickListener clickListener) {
		m_negativeButtonClickListener = clickListener;
		m_strNegativeButtonText = strText;
		if (m_bCreated)
			doSetNegativeButton(strText);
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
	 * Every handled code cancels the dialog after its listener runs, and the dialog still closes
	 * when no listener is set; other codes are ignored.
	 */
	protected void onButtonClick(int whichButton) {
		if (whichButton == DialogInterface.BUTTON_POSITIVE) {
			if (m_positiveButtonClickListener != null)
				m_positiveButtonClickListener.onClick(this, whichButton, adapter.getSelectedSpecialtyList());
			cancel();
		} else if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
			if (m_negativeButtonClickListener != null)
				m_negativeButtonClickListener.onClick(this, whichButton);
			cancel();
		}else if(whichButton == SUBMIT_CLICK){
			if (m_onClickListener != null)
				m_onClickListener.onClick(this, whichButton, adapter.getSelectedAddrList());
			cancel();
		}
		
	}

	/**
	 * Displays one level of entries and remembers every tapped entry across levels.
	 */
	class SpecialtySelectAdapter extends BaseAdapter {

		private Context mContext;
		/**
		 * Grows with each tap, in tap order, and is never cleared. Tapping a province, then a
		 * city, then a district with no sub list submits those three entries.
		 */
		ArrayList<CityJson> selectSpecialtys = new ArrayList<CityJson>();
		private ArrayList<CityJson> specialtyList;
		private boolean isRadio;

		public SpecialtySelectAdapter(Context context, ArrayList<CityJson> AddrList) {
			this.mContext = context;
			specialtyList = AddrList;

		}

		public SpecialtySelectAdapter(Context context) {
			this.mContext = context;
			specialtyList = new ArrayList<CityJson>();

		}

		/**
		 * Clears and refills the held list in place. That is the same list object the dialog
		 * received from setSpecialtyModels, so the caller's list ends up holding the last level
		 * shown.
		 */
		public void addSpecialtys(ArrayList<CityJson> specialtyList) {
			if (this.specialtyList.size() > 0) {
				this.specialtyList.clear();
			}
			this.specialtyList.addAll(specialtyList);
			notifyDataSetChanged();
		}

		public void setIsRadio(boolean isRadio) {
			this.isRadio = isRadio;

		}

		@Override
		public int getCount() {
			return specialtyList != null ? specialtyList.size() : 0;
		}

		@Override
		public CityJson getItem(int position) {
			return specialtyList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.specialty_select_dialog_item, null);
			}

			final CityJson model = specialtyList.get(position);
			TextView m_tvSpecialty = (TextView) convertView.findViewById(R.id.tv_specialty_select_item);
			m_tvSpecialty.setText(model.getName());
			m_tvSpecialty.setSelected(model.isSelect());
			// The listener is set on every bind, so a recycled row acts on the entry now shown at
			// this position.
			m_tvSpecialty.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addSelectInfo(model);

					// 有下级则展开下级，否则提交已选路径
					ArrayList<CityJson> subList = model.getSubInfoList();
					// Only a null sub list counts as a leaf and triggers the submit.
					if (null != subList) {
						addSpecialtys(subList);
					}else{
						onButtonClick(SUBMIT_CLICK);
					}

				}

			});

			return convertView;
		}

		public void addSelectInfo(CityJson model) {
			selectSpecialtys.add(model);
		}

		public ArrayList<CityJson> getSelectedAddrList() {
			return selectSpecialtys;
		}

		/**
		 * Builds a new list on each call from the current level only, using the select flag the
		 * models carry; this adapter reads that flag but never sets it.
		 */
		public ArrayList<CityJson> getSelectedSpecialtyList() {
			ArrayList<CityJson> selectSpecialtys = new ArrayList<CityJson>();
			for (CityJson specialtyModel : specialtyList) {
				if (specialtyModel.isSelect()) {
					selectSpecialtys.add(specialtyModel);
				}
			}

			return selectSpecialtys;
		}

	}
}
