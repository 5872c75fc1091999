/*
 * Lists recommended products with seller, pack size, origin, price, stock state and an add-to-cart
 * button. The constructor sets up a GetNewInfos client with one callback, and that callback
 * reports every add-to-cart result in an auto-hiding dialog. setFlag(1) makes the seller name
 * clickable and opens that seller in MerchantActivity. A tap anywhere else on a row opens
 * MerchDetailActivity for the product.
 */
package com.lanrolor.base.adapter.merch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrolor.base.R;
import com.lanrolor.base.activity.merch.MerchDetailActivity;
import com.lanrolor.base.activity.merch.MerchantActivity;
import com.lanrolor.base.bean.merch.RecommendInfo;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.cache.HttpImageFetcher;
import com.lanrolor.cache.ImageCache;
import com.lanrolor.utils.SysAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class IngredientListAdapter extends BaseAdapter {
	private List<RecommendInfo> list;
	private LayoutInflater inflater;
	private HttpImageFetcher m_imageThumbnail;
	private GetNewInfos mGetInfos;
	/**
	 * Only the value 1 is checked in getView; any other value leaves the seller name without icons
	 * or a click listener.
	 */
	private int flag;
	private OnHttpRequestCallback httpRequestCallback;
	private Activity mContext;

	/**
	 * The HTTP client is ready before any row is bound, so the cart button always has mGetInfos to
	 * call.
	 */
	public IngredientListAdapter(Activity context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		list = new ArrayList<RecommendInfo>();
		initHttpData();
		initImageFetcher();
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	private void initImageFetcher() {
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(mContext, "http_photo_thumbnails");
		cacheParams.setMemCacheSizePercent(0.1f); // Set memory cache to 10% of
													// app memory
		// The ImageFetcher takes care of loading images into our ImageView
		// children asynchronously
		m_imageThumbnail = new HttpImageFetcher(mContext, 160,
				160);
		// 配置加载过去程中的图片
		m_imageThumbnail.setLoadingImage(R.drawable.img_def);
		// The fetcher shows img_def while a thumbnail is loading.
		m_imageThumbnail.addImageCache(mContext, cacheParams);
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public RecommendInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Passing notify false lets a caller add several batches and refresh once.
	 */
	public void addAllItems(ArrayList<RecommendInfo> infos, boolean notify) {
		list.addAll(infos);
		if (notify) {
			notifyDataSetChanged();
		}
	}

	public void addMessageInfoItem(RecommendInfo themeInfo, boolean notify) {
		list.add(themeInfo);
		if (notify) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Replaces the list without refreshing; the caller must call notifyDataSetChanged to update
	 * the view.
	 */
	public void clearAllItems() {
		if (list != null) {
			list.clear();
			list = null;
		}
		list = new ArrayList<RecommendInfo>();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ingredient_item, null);
			holder = new ViewHolder(convertView);
			holder.mTvBusiness = (TextView) convertView.findViewById(R.id.tv_business);
			holder.mTvDistributionInfo = (TextView) convertView.findViewById(R.id.tv_distribution_info);
			holder.mIvImg = (ImageView) convertView.findViewById(R.id.iv_ingredient_img);
			holder.mTvName = (TextView) convertView.findViewById(R.id.tv_ingredient_name);
			holder.mTvGrade = (TextView) convertView.findViewById(R.id.tv_ingredient_grade);
			holder.mTvProduced = (TextView) convertView.findViewById(R.id.tv_ingredient_produced);
			holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.img_isbhb = (ImageView) convertView.findViewById(R.id.img_isbhb);
			holder.mImgShoppingCar = (ImageView) convertView.findViewById(R.id.img_shopping_car);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final RecommendInfo info = getItem(position);
		if (info != null) {
			holder.mTvBusiness.setText(info.getCompNM());
			// The delivery text is filled with the minimum amount and unit but kept hidden.
			holder.mTvDistributionInfo.setVisibility(View.GONE);
			holder.mTvDistributionInfo.setText(String.format(mContext.getResources().getString(R.string.ingredient_distribution), info.getMinNum(), info.getUnitName()));
			holder.mTvName.setText(info.getName());
			holder.mTvGrade.setText(info.getPackSize());
			holder.mTvProduced.setText(info.getPlace());
			// The price string resource is a format pattern that takes the price and then the unit
			// name.
			holder.mTvPrice.setText(String.format(mContext.getResources().getString(R.string.ingredient_price), info.getPrice(), info.getUnitName()));
			// 加载图片地址
			String imgUrl = info.getSmallheadURL();
			if (!TextUtils.isEmpty(imgUrl)) {
				m_imageThumbnail.loadImage(imgUrl, holder.mIvImg);
			} else {
				// Without a small image URL the error image is shown instead of the loading
				// placeholder.
				holder.mIvImg.setImageResource(R.drawable.merch_error);
			}

			// 判断是否有库存，若没有禁用点击事件
			int totalNum = Integer.valueOf(info.getTotalNum());
			// The stock count is parsed from text, so Integer.valueOf throws NumberFormatException
			// on a value such as "3.5". Zero or less shows the sold-out icon and disables the
			// button; otherwise both are restored so a recycled row does not stay sold out.
			if (totalNum <= 0) {
				holder.mImgShoppingCar.setImageResource(R.drawable.icon_sold_out);
				holder.mImgShoppingCar.setEnabled(false);
			} else {
				// 恢复可以点击标识和事件
				holder.mImgShoppingCar.setImageResource(R.drawable.shopping_car_icon);
				holder.mImgShoppingCar.setEnabled(true);
			}

			// Calls equals on getSupport(), so the rule and its support value must not be null.
			// INVISIBLE keeps the badge's space so the layout does not shift between rows.
			if (info.getBhbRule().getSupport().equals("1")){
				holder.img_isbhb.setVisibility(View.VISIBLE);
			}else {
				holder.img_isbhb.setVisibility(View.INVISIBLE);
			}
		}
		if (flag == 1) {
			holder.mTvBusiness.setCompoundDrawablesWithIntrinsicBounds(R.drawable.merch_icon, 0, R.drawable.more_icon1, 0);
			holder.mTvBusiness.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MerchantActivity.startMerchant(mContext, 0, info.getCompid(), info.getCompNM());
				}
			});
		}
		// Set on every bind, so the handler always acts on this row's info. It checks login first
		// and then checks stock again when clicked.
		holder.mImgShoppingCar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!UserUtils.getInstance().userIsLogin()) {
					SysAlertDialog.showAutoHideDialog(mContext, "", "请先登录!", 0);
				} else {
					// 点击加入购物车时先判断库存，若不足则提示
					int totalNum = Integer.valueOf(info.getTotalNum());
					if (totalNum <= 0) {
						SysAlertDialog.showAutoHideDialog(mContext, "", "库存不足", 0);
					} else {
						// The result comes back through httpRequestCallback under the status code
						// "shoopingCarAppendMerch".
						mGetInfos.shoopingCarAppendMerch(info.getId(), "");
					}
				}
			}
		});
		// 设置事件
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Looks the item up again by the captured position when the tap happens.
				RecommendInfo info = getItem(position);
				MerchDetailActivity.start(mContext, info.getId(), info.getName());
			}
		});
		return convertView;
	}

	public class ViewHolder {
		TextView mTvBusiness;
		TextView mTvDistributionInfo;
		ImageView mIvImg;
		TextView mTvName;
		TextView mTvGrade;
		TextView mTvProduced;
		TextView mTvPrice;
		ImageView img_isbhb;
		ImageView mImgShoppingCar;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}

	/**
	 * The callback and the client are created only if absent, but initlize runs on every call with
	 * this activity and callback.
	 */
	private void initHttpData() {
		if (httpRequestCallback == null) {
			httpRequestCallback = new OnHttpRequestCallback() {
				@Override
				public void onSuccess(String statusCode, Object obj) {
					SysAlertDialog.cancelLoadingDialog();
					// On success only the add-to-cart status shows its message; other status codes
					// only close the loading dialog.
					if ("shoopingCarAppendMerch".equals(statusCode)) {
						SysAlertDialog.showAutoHideDialog(mContext, "", obj.toString(), 0);
					}
				}

				@Override
				public void onFailure(String statusCode, Object obj) {
					SysAlertDialog.cancelLoadingDialog();
					// Failure and error both show obj.toString(), so obj must not be null.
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
		mGetInfos.initlize(mContext, httpRequestCallback);
	}
}
