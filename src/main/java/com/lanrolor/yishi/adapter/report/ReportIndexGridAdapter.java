/*
 * Shows MeFragmentInfo entries as coloured text tiles and opens a report screen when a tile is
 * tapped. Items are appended through addAllItems, which refreshes only when asked. getView sets
 * each tile's text and background from its entry but picks the screen to open by the tile's
 * position. The order of entries therefore decides which screen each tile opens, and each screen
 * receives that entry's remarks value.
 */
package com.lanrolor.yishi.adapter.report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanrolor.yishi.R;
import com.lanrolor.yishi.activity.report.DateAndMonthReportActivity;
import com.lanrolor.yishi.activity.report.RankReportActivity;
import com.lanrolor.yishi.activity.report.ReportDailyActivity;
import com.lanrolor.yishi.activity.report.ReportTableStatusActivity;
import com.lanrolor.yishi.activity.report.VIPStoreReportActivity;
import com.lanrolor.yishi.bean.MeFragmentInfo;

import java.util.ArrayList;
import java.util.List;

public class ReportIndexGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MeFragmentInfo> list;
	private Activity mContext;

	public ReportIndexGridAdapter(Activity mContext) {
		this.mContext=mContext;
		this.inflater = LayoutInflater.from(mContext);
		list = new ArrayList<MeFragmentInfo>();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public MeFragmentInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * infos must not be null, because ArrayList.addAll throws NullPointerException on a null
	 * collection. Pass notify as false to batch several appends and then refresh once.
	 */
	public void addAllItems(ArrayList<MeFragmentInfo> infos, boolean notify) {
		list.addAll(infos);
		if (notify) {
			notifyDataSetChanged();
		}
	}

	public void clearAllItems() {
		if (list != null) {
			list.clear();
			list = null;
		}
		list = new ArrayList<MeFragmentInfo>();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.text_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final MeFragmentInfo info = getItem(position);
		// Color.parseColor throws IllegalArgumentException for a string it cannot read, so
		// getColorbg must hold a colour string such as a #RRGGBB value.
		if (info != null) {
			viewHolder.mTvText.setText(info.getOperateText());
			viewHolder.mTvText.setBackgroundColor(Color.parseColor(info.getColorbg()));
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("result", "---"+position);
				
				// Positions 0, 1 and 4 open DateAndMonthReportActivity in modes 2, 1 and 3.
				// Positions 2 and 5 open the rank and VIP screens with codes 4 and 5, and 3 opens
				// the table status screen. Position 6 opens the daily report, and later positions
				// do nothing.
				switch (position) {
				case 0:
					DateAndMonthReportActivity.start(mContext,info.getRemarks(),2,"0");
					break;
				case 1:
					DateAndMonthReportActivity.start(mContext,info.getRemarks(),1,"0");
					break;
				case 2:
					RankReportActivity.start(mContext,info.getRemarks(),4);
					break;
				case 3:
					ReportTableStatusActivity.start(mContext, info.getRemarks());
					break;
				case 4:
					DateAndMonthReportActivity.start(mContext,info.getRemarks(),3,"0");
					break;
				case 5:
					VIPStoreReportActivity.start(mContext,info.getRemarks(),5);
					break;
				case 6:
					ReportDailyActivity.start(mContext,info.getRemarks(),"0");
					break;
				default:
					break;
				}
			}
		});

		return convertView;
	}

	/**
	 * Unlike the other adapters' holders, this one is a non-static inner class, so each holder
	 * keeps a reference to its adapter.
	 */
	public class ViewHolder {
		@Bind(R.id.tv_text)
		TextView mTvText;
		
		public ViewHolder(View view) {
			ButterKnife.bind ( this , view );
		}
	}
}
