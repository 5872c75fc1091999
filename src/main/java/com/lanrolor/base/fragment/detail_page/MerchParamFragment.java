/*
 * Shows a product's parameter sheet: packing size, brand, grade, minimum quantity, description,
 * origin, delivery times and a list of extra name/value attributes. initView reads the product id
 * from the arguments, finds the views, sets up the request helper with a callback and requests the
 * product info. When the reply tagged merchInfo arrives, the callback fills the views. Failure and
 * error replies dismiss the loading dialog and show their message as a toast.
 */
package com.lanrolor.base.fragment.detail_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrolor.base.R;
import com.lanrolor.base.app.CustomFragment;
import com.lanrolor.base.bean.AttributeBean;
import com.lanrolor.base.bean.merch.RecommendInfo;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.utils.DateTimeUtils;
import com.lanrolor.utils.SysAlertDialog;

import java.util.ArrayList;

public class MerchParamFragment extends CustomFragment {
	public static final String TAG = "MerchParamFragment";
	private static final String MERCHID = "merchId";

	TextView mPackSize;
	TextView mBrand;
	TextView mGrade;
	TextView mMinNum;
	TextView mDescription;
	TextView mPlace;
	TextView mDistributionTime;
	ScrollView scrollView;
	LinearLayout mExtendLayout;

	private OnHttpRequestCallback httpRequestCallback;
	private GetNewInfos mGetInfos;
	ArrayList<AttributeBean> extendList;
	private String merchId;

	/**
	 * Puts the id into the arguments under the merchId key, which initView reads back.
	 */
	public static MerchParamFragment newInstance(String merchId) {
		MerchParamFragment listFragment = new MerchParamFragment();
		Bundle bundle = new Bundle();
		bundle.putString(MERCHID, merchId);
		listFragment.setArguments(bundle);
		return listFragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_merch_param;
	}

	@Override
	protected void initView(View rootView) {
		ButterKnife.bind(this, rootView);
		merchId = getArguments().getString(MERCHID);

		// Views must be found before the request is sent, because the success callback writes
		// straight into them.
		initView();
		initHttpData();
		mGetInfos.getMerchInfo(merchId);
	}

	private void initView() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		mPackSize = (TextView) findViewById(R.id.tv_pack_size);
		mBrand = (TextView) findViewById(R.id.tv_brand);
		mGrade = (TextView) findViewById(R.id.tv_grade);
		mMinNum = (TextView) findViewById(R.id.tv_min_num);
		mDescription = (TextView) findViewById(R.id.tv_description);
		mPlace = (TextView) findViewById(R.id.tv_place);
		mDistributionTime = (TextView) findViewById(R.id.tv_distribution_time);
		mExtendLayout = (LinearLayout) findViewById(R.id.extend_layout);
	}

	private void initHttpData() {
		// The callback and the GetNewInfos helper are created only once. initlize runs on every
		// call, so the helper gets the current context and this callback.
		if (httpRequestCallback == null) {
			httpRequestCallback = new OnHttpRequestCallback() {
				@Override
				public void onSuccess(String statusCode, Object obj) {
					SysAlertDialog.cancelLoadingDialog();
					// Replies are told apart by their status code string. Only merchInfo fills the
					// sheet, while shoopingCarAppendMerch just shows its message.
					if (statusCode.equals("merchInfo")) {
						RecommendInfo recommendInfo = (RecommendInfo) obj;
						mPackSize.setText(recommendInfo.getPackSize());
						mBrand.setText(recommendInfo.getBrand());
						mGrade.setText(recommendInfo.getGrade());
						mMinNum.setText(recommendInfo.getMinNum() + "");
						mDescription.setText(recommendInfo.getDescript());
						mPlace.setText(recommendInfo.getPlace());

						String beforeTimes = recommendInfo.getBeforeTimes();
						String afterTimes = recommendInfo.getAfterTimes();
						// The day value is passed for both time slots; the string shows it with the
						// order time and gives the delivery as the next day.
						mDistributionTime.setText(String.format(getStr(R.string.distribution_times), recommendInfo.getDayofhour()
								, DateTimeUtils.getTimeSlotByHour(beforeTimes), recommendInfo.getDayofhour(), DateTimeUtils.getTimeSlotByHour(afterTimes)));
						// 获取其他属性列表
						extendList = recommendInfo.getExtendList();
						// One row is inflated and appended to mExtendLayout for each attribute.
						// getItemView reads extendList by index, so extendList must be assigned
						// before this loop runs.
						for (int i = 0; i < extendList.size(); i++) {
							View optionView = (View) getItemView(R.layout.extend_list_item, i);
							mExtendLayout.addView(optionView);
						}
					} else if (statusCode.equals("shoopingCarAppendMerch")) {
						toast(obj.toString());
					}
				}

				@Override
				public void onFailure(String statusCode, Object obj) {
					SysAlertDialog.cancelLoadingDialog();
					toast(obj.toString());
				}

				@Override
				public void onError(String statusCode, Object obj) {
					SysAlertDialog.cancelLoadingDialog();
					toast(obj.toString());
				}
			};
		}

		if (mGetInfos == null) {
			mGetInfos = new GetNewInfos();
		}
		mGetInfos.initlize(mContext, httpRequestCallback);
	}

	/**
	 * Inflates resId without a parent, then fills its tv_name and tv_value with the name and value
	 * of the attribute at index in extendList.
	 */
	private View getItemView(int resId, int index) {
		View convertView = LayoutInflater.from(context).inflate(resId, null);

		AttributeBean info = extendList.get(index);

		TextView mTvName = (TextView) convertView.findViewById(R.id.tv_name);
		TextView mTvValue = (TextView) convertView.findViewById(R.id.tv_value);

		mTvName.setText(info.getName());
		mTvValue.setText(info.getValue());

		return convertView;
	}

	@Override
	public String getSimpleName() {
		return TAG;
	}

	@Override
	public View getScrollableView() {
		return scrollView;
	}

}
