/*
 * Lists member balance rows whose columns depend on sortType, which setSortType stores and getView
 * reads on each bind. Type 2 shows the total, balance, gift balance and deposit columns. Type 3
 * shows the total and points, and hides columns 3 and 4. Rows come in through addAllItems and are
 * dropped by clearAllItems, and row views are reused through ViewHolder.
 */
package com.lanrolor.yishi.adapter.report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanrolor.utils.DataUtils;
import com.lanrolor.yishi.R;
import com.lanrolor.yishi.bean.report.MemberBalanceInfo;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ReportVipInfoAdapter extends BaseAdapter {

	private Activity mContext;
	private ArrayList<MemberBalanceInfo> list;
	/**
	 * Starts at 0, which matches no case in getView, so until it is set each bind only hides the
	 * more icon.
	 */
	private int sortType;

	public ReportVipInfoAdapter(Activity context) {
		mContext = context;
		list = new ArrayList<MemberBalanceInfo>();
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public MemberBalanceInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the list with a new empty one without calling notifyDataSetChanged; a later
	 * addAllItems call notifies.
	 */
	public void clearAllItems() {
		if (list != null) {
			list.clear();
			list = null;
		}
		list = new ArrayList<MemberBalanceInfo>();
	}

	/**
	 * A null infos adds nothing but still notifies observers.
	 */
	public void addAllItems(ArrayList<MemberBalanceInfo> infos) {
		if (infos != null) {
			list.addAll(infos);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.report_date_or_month_summary_item,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MemberBalanceInfo info = getItem(position);

		// The more icon is hidden on every row, whatever sortType is.
		holder.mIvMoreIcon.setVisibility(View.GONE);
		switch (sortType) {
		case 2:
			// Appends the mobile and the card code only when they are non-empty, each after two
			// spaces; for example, name N, mobile M and an empty code give "N  M".
			String name = info.getMname();
			if(!TextUtils.isEmpty(info.getMobile())){
				name += "  "+info.getMobile();
			}
			if(!TextUtils.isEmpty(info.getMcode())){
				name += "  "+info.getMcode()+"(会员卡号)";
			}
			holder.mTvName.setText(name);
			// Each value is turned to text and parsed as a float, so its text must be numeric
			// before DataUtils.getDecimal formats it.
			holder.mTvColumn1.setText(DataUtils.getDecimal(Float.parseFloat(String.valueOf(info
					.getBalanceSum()))));
			holder.mTvColumn2.setText(DataUtils.getDecimal(Float.parseFloat(String.valueOf(info
					.getBalance()))));
			// Columns 3 and 4 are made visible again because a type 3 row may have hidden them on
			// this recycled view.
			holder.mTvColumn3.setVisibility(View.VISIBLE);
			holder.mTvColumn3.setText(DataUtils.getDecimal(Float.parseFloat(String.valueOf(info
					.getBalanceGift()))));
			holder.mTvColumn4.setVisibility(View.VISIBLE);
			holder.mTvColumn4.setText(DataUtils.getDecimal(Float.parseFloat(String.valueOf(info
					.getDepositSum()))));
			break;
		case 3:
			String names = info.getMname();
			if(!TextUtils.isEmpty(info.getMobile())){
				names += "  "+info.getMobile();
			}
			if(!TextUtils.isEmpty(info.getMcode())){
				names += "  "+info.getMcode()+"(会员卡号)";
			}
			holder.mTvName.setText(names);
			holder.mTvColumn1.setText(DataUtils.getDecimal(Float.parseFloat(String.valueOf(info
					.getBalanceSum()))));
			// Points are shown as plain text and are not passed through getDecimal.
			holder.mTvColumn2.setText(info.getMpoints()+"");
			// Hides the gift and deposit columns, which only type 2 fills.
			holder.mTvColumn3.setVisibility(View.GONE);
			holder.mTvColumn4.setVisibility(View.GONE);
			break;
		// Other sort types set no text, so a reused row keeps its earlier values.
		default:
			break;
		}

		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.tv_name)
		TextView mTvName;
		@Bind(R.id.tv_column1)
		TextView mTvColumn1;
		@Bind(R.id.tv_column2)
		TextView mTvColumn2;
		@Bind(R.id.tv_column3)
		TextView mTvColumn3;
		@Bind(R.id.tv_column4)
		TextView mTvColumn4;
		@Bind(R.id.tv_column5)
		TextView mTvColumn5;
		@Bind(R.id.iv_more_icon)
		ImageView mIvMoreIcon;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
