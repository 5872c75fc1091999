/*
 * Shows event cards, each with an image a third of the screen width tall, a title, an order-count
 * line and a countdown, and opens EventDetailActivity with the event's id when a card is tapped.
 * Data comes in through addAllItems or addMessageInfoItem, and the caller chooses whether to
 * refresh. The constructor also sets up a 160x160 thumbnail fetcher and passes a callback to
 * GetNewInfos. On success the callback removes the row at curPosition, and once the list is empty
 * it fills the hint view given to setmTvListInfoHint with a no-events message. Failures and errors
 * dismiss the loading dialog and show the returned object's text.
 */
package com.lanrolor.base.adapter.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.activity.event.EventDetailActivity;
import com.lanrolor.base.bean.event.EventBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.cache.HttpImageFetcher;
import com.lanrolor.cache.ImageCache;
import com.lanrolor.utils.DateTimeUtils;
import com.lanrolor.utils.ScreenUtils;
import com.lanrolor.utils.SysAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class EventListAdapter extends BaseAdapter {
	private List<EventBean> list;
	private LayoutInflater inflater;
	private Activity mContext;
	private HttpImageFetcher m_imageThumbnail;
	private OnHttpRequestCallback httpRequestCallback;
	private GetNewInfos mGetInfos;
	/**
	 * Index of the row the success callback removes; it starts at -1, which matches no row.
	 */
	private int curPosition =-1;
	public void setmTvListInfoHint(TextView mTvListInfoHint) {
		this.mTvListInfoHint = mTvListInfoHint;
	}
	/**
	 * Optional; the success callback touches it only when it is non-null.
	 */
	TextView mTvListInfoHint;

	public EventListAdapter(Activity context) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		list = new ArrayList<EventBean>();
		initImageFetcher();
		initHttpData();
	}
	
	private void initImageFetcher() {
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				mContext, "http_photo_thumbnails");
		cacheParams.setMemCacheSizePercent(0.1f);
		m_imageThumbnail = new HttpImageFetcher(mContext, 160, 160);
		m_imageThumbnail.setLoadingImage(R.drawable.img_def);
		m_imageThumbnail.addImageCache(mContext, cacheParams);
	}
	
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public EventBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * add all items to adapter data list.
	 */
	public void addAllItems(ArrayList<EventBean> infos,boolean isModifyData) {
		// infos must not be null, because addAll is called on it directly.
		list.addAll(infos);
		// 判断是否修改UI(是否刷新界面)
		if (isModifyData) {
			notifyDataSetChanged();
		}
	}

	public void addMessageInfoItem(EventBean ThemeInfo, boolean isModifyData) {
		list.add(ThemeInfo);
		// 判断是否修改UI(是否刷新界面)
		if (isModifyData) {
			notifyDataSetChanged();
		}
	}

	/**
	 * clear all items from adapter data list.
	 */
	public void clearAllItems() {
		if (list != null) {
			list.clear();
			list = null;
		}
		// Replaces the list without notifying, so the old rows stay visible until the next
		// refresh.
		list = new ArrayList<EventBean>();
	}
	/**
	 * remove an item from adapter data list.
	 */
	public void removeItem(int position) {
		// The size check only guards against an empty list, and the refresh runs even when nothing
		// was removed.
		if(list!=null&&list.size()>0){
			list.remove(position);
		}
		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.event_list_item, null);
			holder = new ViewHolder();
			holder.mIvImg = (ImageView) convertView.findViewById(R.id.iv_event);
			holder.mTvDescription = (TextView) convertView.findViewById(R.id.tv_title);
			holder.mBtnOperate1 = (Button)convertView.findViewById(R.id.btn_operate_1);
			holder.mTvPersonNumber = (TextView)convertView.findViewById(R.id.tv_person_number);
			holder.mTvCountDown = (TextView) convertView.findViewById(R.id.tv_countdown);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Runs on every bind, for new and recycled views alike, before any data is set.
		setImageHeight(holder.mIvImg);
		EventBean info = getItem(position);
		if (info != null) {
			holder.mTvDescription.setText(info.getTitle());
			String imgUrl = info.getHeadImgURL();
			if(!TextUtils.isEmpty(imgUrl)){
				m_imageThumbnail.loadImage(imgUrl, holder.mIvImg);
			}else{
				holder.mIvImg.setImageResource(R.drawable.img_def);
			}
			// Joins the person count, order count and unit name, for example "已有12人定购30" followed
			// by the unit.
			holder.mTvPersonNumber.setText("已有"+info.getPersonNum()+"人定购"+info.getOrderNum()+info.getUnitName());
			String countDown = info.getCountdown();
			// A step of "over" marks the event expired whatever the countdown says. Otherwise a
			// countdown of "0" or an empty one also shows expired, and any other value is
			// formatted by DateTimeUtils.formatDateTime after the remaining-time label.
			if (TextUtils.equals(info.getStep(),"over")) {
				holder.mTvCountDown.setText("已过期");
			} else {
				if (TextUtils.equals(countDown, "0")||TextUtils.isEmpty(countDown)) {
					holder.mTvCountDown.setText("已过期");
				} else {
					holder.mTvCountDown.setText("剩余时间："+DateTimeUtils.formatDateTime(countDown));
				}
			}
		}
			convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looks the event up again at click time, using the position captured for this
				// bind.
				EventBean info = getItem(position);
				EventDetailActivity.start(mContext, info.getId());
			}
		});

		return convertView;
	}
	public void setImageHeight(ImageView mIvImg) {
		// The cast requires the ImageView's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mIvImg
				.getLayoutParams();// 取控件当前的布局参数
		// A 1080-pixel-wide screen gives 1080 * 1 / 3 = 360, and adding 0.5 before the int cast
		// rounds, so the height is 360.
		linearParams.height = (int) ((ScreenUtils.getScreenWidth(mContext) * 1 / 3) + 0.5f); // 控件的高设为屏幕宽度的1/3
		mIvImg.setLayoutParams(linearParams);
	}
	/**
	 * init HTTP Data in this class.
	 */
	private void initHttpData() {
		/**when http result, callback this.*/
		if (httpRequestCallback == null) {
			// Created only once; the null check stops a repeated call from replacing it.
			httpRequestCallback = new OnHttpRequestCallback() {
				@Override
				public void onSuccess(String requestType, Object Obj) {
					SysAlertDialog.cancelLoadingDialog();
					// Removes the row curPosition points to, then shows the empty hint if that was
					// the last row.
					removeItem(curPosition);
					if (getCount()<=0&& mTvListInfoHint!=null) {
						mTvListInfoHint.setVisibility(View.VISIBLE);
						mTvListInfoHint.setText("还没有活动信息");
					}
				}

				@Override
				public void onFailure(String requestType, Object Obj) {
					SysAlertDialog.cancelLoadingDialog();
					// Obj must be non-null, because its toString text is the dialog message.
					SysAlertDialog.showAutoHideDialog(mContext, "",
							Obj.toString(), 0);
				}

				@Override
				public void onError(String requestType, Object Obj) {
					SysAlertDialog.cancelLoadingDialog();
					SysAlertDialog.showAutoHideDialog(mContext, "",
							Obj.toString(), 0);
				}
			};
		}

		if (mGetInfos == null) {
			mGetInfos = new GetNewInfos();
		}
		// Runs on every initHttpData call, binding the request helper to this Activity and
		// callback.
		mGetInfos.initlize(mContext, httpRequestCallback);
	}
	public class ViewHolder {
		ImageView mIvImg;
		TextView mTvDescription;
		TextView mTvPersonNumber;
		Button mBtnOperate1;
		TextView mTvCountDown;	
	}
}
