/*
 * Shows a mixed list of entries of kind "doc", "supp" or "merch", each row bound through a
 * ViewHolder kept as the row's tag. "doc" and "supp" rows use a text layout and open a web page or
 * a merchant screen on tap. "merch" rows use a layout with thumbnail and price, and open the item
 * detail on tap. Tapping the collect icon on a "merch" row stores the row index in curPosition and
 * sends a toggle request through mGetInfos. The shared callback then removes that row on success
 * and shows the empty-list hint once nothing is left; the flag set by the owner decides which icon
 * shows and which hint text is used.
 */
package com.lanrolor.base.adapter.collect;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.activity.merch.MerchDetailActivity;
import com.lanrolor.base.activity.merch.MerchantActivity;
import com.lanrolor.base.activity.other.WebsiteActivity;
import com.lanrolor.base.bean.collect.CollectBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.cache.HttpImageFetcher;
import com.lanrolor.cache.ImageCache;
import com.lanrolor.utils.SysAlertDialog;

import java.util.ArrayList;

/**
 * @ClassName: MyCollectListAdapter
 * @Description: 收藏列表
 * 
 */
public class MyCollectListAdapter extends BaseAdapter {

	private Activity mContext;
	private ArrayList<CollectBean> list;
	private HttpImageFetcher m_imageThumbnail;

	/**
	 * Set by the owning screen. 1 shows the collect icon on "merch" rows and selects the
	 * empty-collection hint, and 11 selects the other hint text. Any value other than 1 shows the
	 * more icon instead; values other than 1 and 11 leave the hint text unchanged.
	 */
	private int flag;
	private TextView mTvListInfoHint;
	private GetNewInfos mGetInfos;
	private OnHttpRequestCallback httpRequestCallback;
	/**
	 * Index of the row whose collect icon was tapped last. The click handler writes it and the
	 * success callback reads it to know which row to remove.
	 */
	private int curPosition;

	public MyCollectListAdapter(Activity context) {
		mContext = context;
		list = new ArrayList<CollectBean>();
		// The HTTP callback and request helper are ready before any row can send a toggle request.
		initHttpData();
		initImageFetcher();
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	public void setmTvListInfoHint(TextView mTvListInfoHint) {
		this.mTvListInfoHint = mTvListInfoHint;
	}

	private void initImageFetcher() {
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				mContext, "http_photo_thumbnails");
		// Requests a tenth for the memory cache. The cache name matches the one used by the
		// comment adapters.
		cacheParams.setMemCacheSizePercent(0.1f);

		m_imageThumbnail = new HttpImageFetcher(mContext, 160, 160);
		m_imageThumbnail.setLoadingImage(R.drawable.img_def); // 设置加载图片
		m_imageThumbnail.addImageCache(mContext, cacheParams);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public CollectBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// There are two row layouts: getItemViewType returns 1 for "merch" and 0 otherwise. This
		// means a recycled row is only handed back to an item that uses the same layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return "merch".equals(getItem(position).getMtype()) ? 1 : 0;
	}

	public void addAllItems(ArrayList<CollectBean> list) {
		if (list != null) {
			this.list.addAll(list);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Swaps in a new empty list without notifying, so the view shows the change only on the next
	 * notifying call such as addAllItems.
	 */
	public void clearAllItems() {
		if (list != null) {
			list.clear();
			list = null;
		}
		list = new ArrayList<CollectBean>();
	}

	public void removeItem(int position) {
		// Removal is skipped on an empty list, but the view is notified either way.
		if (list != null && list.size() > 0) {
			list.remove(position);
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CollectBean info = getItem(position);
		ViewHolder holder;
		// The layout is chosen from the item's kind only when no recycled view is given. The view
		// type split guarantees that a recycled view already has the matching layout.
		if (convertView == null) {
			if (info.getMtype().equals("doc")
					|| info.getMtype().equals("supp")) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.collect_text_item, null);
			} else if (info.getMtype().equals("merch")) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.collect_merch_item, null);
			}

			holder = new ViewHolder();
			holder.mIvImg = (ImageView) convertView.findViewById(R.id.iv_img);

			holder.mTvTitle = (TextView) convertView
					.findViewById(R.id.tv_collect_name);
			holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);

			holder.mIvIsCollect = (ImageView) convertView
					.findViewById(R.id.iv_isCollect);
			holder.mIvMore = (ImageView) convertView.findViewById(R.id.iv_more);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (info.getMtype().equals("doc")
				|| info.getMtype().equals("supp")) {
			holder.mTvTitle.setText(info.getCname());
			
			// A fresh listener is set on every bind, so a tap on a recycled row acts on the item
			// it shows now.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (info.getMtype().equals("supp")) {
						MerchantActivity.startMerchant(mContext, 0,
								info.getCid(), info.getCname());
					}
					if (info.getMtype().equals("doc")) {
						WebsiteActivity.start(mContext, info.getCname(),
								info.getCid(), true);
					}
				}
			});
		} else if (info.getMtype().equals("merch")) {
			String imgUrl = info.getImgUrl();
			if (!TextUtils.isEmpty(imgUrl)) {
				m_imageThumbnail.loadImage(imgUrl, holder.mIvImg);
			} else {
				holder.mIvImg.setImageResource(R.drawable.img_def);
			}
			holder.mTvTitle.setText(info.getCname());
			// The price template R.string.ingredient_price is filled with the price first and the
			// unit name second.
			holder.mTvPrice.setText(String.format(mContext.getResources()
					.getString(R.string.ingredient_price), info.getPrice(),
					info.getUnitName()));
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MerchDetailActivity.start(mContext, info.getCid(),
							info.getCname());
				}
			});
			if (flag == 1) {
				holder.mIvIsCollect.setVisibility(View.VISIBLE);
			} else {
				holder.mIvMore.setVisibility(View.VISIBLE);
			}

			holder.mIvIsCollect.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Stored before the login check, so a later success removes this row. A user
					// who is not logged in gets a prompt and no request is sent.
					curPosition = position;
					if (!UserUtils.getInstance().userIsLogin()) {
						SysAlertDialog.showAutoHideDialog(mContext, "", "请先登录", 0);
					} else {
						// The loading dialog is closed in every callback branch: success, failure
						// and error.
						SysAlertDialog.showLoadingDialog(mContext, "");
						mGetInfos.merchCollectToggle(info.getCid());
					}
				}
			});
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView mIvImg;
		TextView mTvTitle;
		TextView mTvPrice;
		ImageView mIvIsCollect;
		ImageView mIvMore;
	}

	private void initHttpData() {
		if (httpRequestCallback == null) {
			httpRequestCallback = new OnHttpRequestCallback() {
				@Override
				public void onSuccess(String statusCode, Object obj) {
					SysAlertDialog.cancelLoadingDialog();
					// Only the toggle response removes a row; any other status code just closes
					// the dialog.
					if ("merchCollectToggle".equals(statusCode)) {
						removeItem(curPosition);
						// The hint appears only when the last row is gone and a hint view was
						// given through setmTvListInfoHint. For example, removing the single
						// remaining row makes getCount 0 and shows it.
						if (getCount() <= 0 && mTvListInfoHint != null) {
							mTvListInfoHint.setVisibility(View.VISIBLE);
							if (flag == 1) {
								mTvListInfoHint.setText("还没有收藏信息");
							} else if(flag == 11) {
								mTvListInfoHint.setText("你没有浏览任何商品");
							} 
						}
					}
				}

				@Override
				public void onFailure(String statusCode, Object obj) {
					SysAlertDialog.cancelLoadingDialog();
					SysAlertDialog.showAutoHideDialog(mContext, "", obj.toString(), 0);
				}

				@Override
				public void onError(String statusCode, Object obj) {
					SysAlertDialog.cancelLoadingDialog();
					SysAlertDialog.showAutoHideDialog(mContext, "", obj.toString(), 0);
				}
			};
		}
		if (mGetInfos == null) {
			mGetInfos = new GetNewInfos();
		}
		// Binds the helper to this activity and callback, so the merchCollectToggle response
		// arrives in the callback above.
		mGetInfos.initlize(mContext, httpRequestCallback);
	}
}
