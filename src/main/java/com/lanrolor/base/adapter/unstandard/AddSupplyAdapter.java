/*
 * Lists suppliers by company name, each with an add button that is hidden once the supplier is
 * chosen. A supplier counts as chosen when its company id is in the selected-id list given to the
 * constructor, or when its own add flag is already set. When the host context implements
 * addClickListener, a tap sends it the company id. The host can then read the tapped row through
 * getaddPosition.
 */
package com.lanrolor.base.adapter.unstandard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.adapter.MyBaseAdapter;
import com.lanrolor.base.bean.SupplyBean;

import java.util.List;

public class AddSupplyAdapter extends MyBaseAdapter<SupplyBean> {
	private Context mContext;
	private List<String> SeletedList;
	/**
	 * Position of the last tapped add button; it is recorded just before the callback, so the host
	 * can read it from inside addCallback.
	 */
	private int addPosition;
	private addClickListener listener;

	public AddSupplyAdapter(Context context, List<SupplyBean> list,
			List<String> seletedList) {
		mContext = context;
		this.list = list;
		SeletedList = seletedList;
		if (context instanceof addClickListener) {
			listener = (addClickListener) context;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SupplyBean info = list.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_add_supply, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.img_add = (ImageView) convertView.findViewById(R.id.img_add);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(info.getCompanyName());
		// This sets the flag on the bean itself and never clears it, so the supplier stays marked
		// as added even if its id later leaves the selected list.
		if (SeletedList.contains(info.getCompID())) {
			info.setAddStatus(true);
		}
		if (info.isAddStatus()) {
			holder.img_add.setVisibility(View.GONE);
		} else {
			holder.img_add.setVisibility(View.VISIBLE);
		}
		holder.img_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addPosition = position;
				listener.addCallback(info.getCompID());
			}
		});
		return convertView;
	}

	public int getaddPosition() {
		return addPosition;
	}

	public List<String> getSeletedList() {
		return SeletedList;
	}

	static class ViewHolder {
		TextView tv_name;
		ImageView img_add;
	}

	public interface addClickListener {
		public void addCallback(String compId);
	}
}
