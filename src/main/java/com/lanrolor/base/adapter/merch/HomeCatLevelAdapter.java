/*
 * Shows one row per top-level food category, each with a coloured title, an icon and a grid of its
 * sub-categories that the inner SubLevelAdapter fills. Every bind of a row builds a fresh
 * SubLevelAdapter from that category's sub list and marks it final on the last row, so the last
 * row's title, empty panel and last grid cell get rounded corners. Both adapters share the outer
 * inflater and mContext. Tapping a grid cell opens MerchantActivity with the category and the
 * chosen sub-category, and tapping the row opens it with the category alone.
 */
package com.lanrolor.base.adapter.merch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrolor.base.R;
import com.lanrolor.base.activity.merch.MerchantActivity;
import com.lanrolor.base.bean.merch.MerchCatLevelOne;
import com.lanrolor.cache.HttpImageFetcher;
import com.lanrolor.cache.ImageCache;
import com.lanrolor.cache.ImageResizer;

import java.util.ArrayList;
import java.util.List;

/*
 * 功能：食品分类列表
 */
public class HomeCatLevelAdapter extends BaseAdapter {
	/**
	 * clearAllItems replaces this list with a new one rather than only emptying it, and neither it
	 * nor addAllItems with notify false refreshes the view.
	 */
	private List<MerchCatLevelOne> list;
	private LayoutInflater inflater;
	private ImageResizer m_imageThumbnail;
	private Activity mContext;

	public HomeCatLevelAdapter(Activity context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		list = new ArrayList<MerchCatLevelOne>();
		initImageFetcher();
	}

	private void initImageFetcher() {
		// Thumbnails are fetched at 160 by 160 and cached under the same cache name that
		// IngredientListAdapter and MerchAdapter use.
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(mContext, "http_photo_thumbnails");
		cacheParams.setMemCacheSizePercent(0.1f); // Set memory cache to 10% of
													// app memory
		// The ImageFetcher takes care of loading images into our ImageView
		// children asynchronously
		m_imageThumbnail = new HttpImageFetcher(mContext, 160,
				160);
		// 清除之前的缓存
		m_imageThumbnail.cleanUpCache();
		m_imageThumbnail.addImageCache(mContext, cacheParams);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public MerchCatLevelOne getItem(int position) {
		// Throws IndexOutOfBoundsException for a position outside the list, so callers must stay
		// below getCount().
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Passing notify false lets a caller add several batches and refresh once; a null infos makes
	 * ArrayList.addAll throw NullPointerException.
	 */
	public void addAllItems(ArrayList<MerchCatLevelOne> infos, boolean notify) {
		list.addAll(infos);
		if (notify) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Does not call notifyDataSetChanged, so the list keeps showing old rows until the caller
	 * refreshes it.
	 */
	public void clearAllItems() {
		if (list != null) {
			list.clear();
			list = null;
		}
		list = new ArrayList<MerchCatLevelOne>();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_home_item, null);
			// The holder is kept as the view's tag so a recycled row skips the findViewById
			// lookups.
			holder = new ViewHolder(convertView);
			holder.mLayoutTitle = (LinearLayout) convertView.findViewById(R.id.layout_title);
			holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.mGridview = (GridView) convertView.findViewById(R.id.gridview);
			holder.mLayoutEmpty = (LinearLayout) convertView.findViewById(R.id.layout_empty);
			holder.mIvIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.mLlCategory = (LinearLayout) convertView.findViewById(R.id.ll_category);
			holder.mLayoutEvent = (FrameLayout) convertView.findViewById(R.id.layout_event);
			holder.mIvImg = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MerchCatLevelOne info = getItem(position);
		if (info != null) {
			holder.mTvTitle.setText(info.getName());
			// Color.parseColor throws IllegalArgumentException if the category colour is not a
			// colour string such as "#FF8800".
			holder.mTvTitle.setTextColor(Color.parseColor(info.getColorBg()));
			// 加载图片地址
			String imgUrl = info.getIconURL();
			// The event frame is hidden and the category block shown on every bind, so a recycled
			// row always shows the category layout.
			holder.mLayoutEvent.setVisibility(View.GONE);
			holder.mLlCategory.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(imgUrl)) {
				m_imageThumbnail.loadImage(imgUrl, holder.mIvIcon);
			} else {
				// Without an icon URL the default goods icon is set, so a recycled row does not
				// keep the previous category's icon.
				holder.mIvIcon.setImageResource(R.drawable.icon_goods);
			}
			// A new sub adapter per bind means no grid shares data with another row.
			final SubLevelAdapter adapter = new SubLevelAdapter();
			adapter.setColorBg(info.getColorBg());
			ArrayList<MerchCatLevelOne> subList = info.getList();
			// A null sub list is handled like an empty one, so the size check below shows the
			// empty panel.
			if (subList == null) {
				subList = new ArrayList<MerchCatLevelOne>();
			}
			if (subList != null) {
				// The first sub item is skipped by SubLevelAdapter, so a list of size 1 or less has
				// nothing to show and the empty panel is used instead.
				if (subList.size() <= 1) {
					holder.mLayoutEmpty.setVisibility(View.VISIBLE);
					holder.mGridview.setVisibility(View.GONE);
				} else {
					holder.mLayoutEmpty.setVisibility(View.GONE);
					holder.mGridview.setVisibility(View.VISIBLE);
					adapter.addAllItems(subList);
					holder.mGridview.setAdapter(adapter);
					// Only the grid on the last row rounds the corner of its final cell.
					if (getCount() - 1 == position) {
						adapter.setFinal(true);
					}
				}
				// On the last row the title takes the left-rounded drawable and the empty panel
				// the right-rounded one, both filled white; other rows get plain white, which also
				// removes corners from a recycled row that was last before.
				if (getCount() - 1 == position) {
					GradientDrawable drawableLeft = (GradientDrawable) mContext.getResources()
							.getDrawable(R.drawable.draw_home_end_left_corner);
					drawableLeft.setColor(Color.parseColor("#FFFFFF"));
					holder.mLayoutTitle.setBackground(drawableLeft);
					GradientDrawable drawableRight = (GradientDrawable) mContext.getResources()
							.getDrawable(R.drawable.draw_home_end_right_corner);
					drawableRight.setColor(Color.parseColor("#FFFFFF"));
					holder.mLayoutEmpty.setBackground(drawableRight);
				} else {
					holder.mLayoutEmpty.setBackgroundColor(Color.parseColor("#FFFFFF"));
					holder.mLayoutTitle.setBackgroundColor(Color.parseColor("#FFFFFF"));
				}
				// Listeners are set on every bind, so a recycled row never keeps the listeners of
				// the row it last showed.
				holder.mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// getItemAtPosition goes through SubLevelAdapter.getItem, which already
						// adds one, so grid position 0 yields the second entry of the sub list.
						MerchCatLevelOne item = (MerchCatLevelOne) parent.getItemAtPosition(position);
						if (item != null) {
							MerchantActivity.start(mContext, 1, info.getId(),
									info.getName(), item.getId(), item.getName());
						}
					}
				});
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A tap outside the grid passes only the category, without a sub-category.
						MerchantActivity.start(mContext, 1, info.getId(), info.getName());
					}
				});
			}
		}
		return convertView;
	}

	public class ViewHolder {

		LinearLayout mLayoutTitle;
		TextView mTvTitle;
		GridView mGridview;
		LinearLayout mLayoutEmpty;
		ImageView mIvIcon;
		LinearLayout mLlCategory;

		FrameLayout mLayoutEvent;
		ImageView mIvImg;
		TextView mTvName;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	public class SubViewHolder {
		TextView mTvSubTitle;

		public SubViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Feeds one row's grid: it skips the first sub entry, shows at most four of the rest and, when
	 * isFinal is set, rounds the last visible cell.
	 */
	class SubLevelAdapter extends BaseAdapter {

		private boolean isFinal = false;
		private List<MerchCatLevelOne> subList;
		private String colorBg = "";

		public SubLevelAdapter() {
			subList = new ArrayList<MerchCatLevelOne>();
		}

		public void setFinal(boolean isFinal) {
			this.isFinal = isFinal;
		}

		public void setColorBg(String colorBg) {
			this.colorBg = colorBg;
		}

		/**
		 * Worked counts: a sub list of 3 gives 2 cells (entries 1 and 2), 5 gives 4 cells, and 9
		 * still gives 4 cells (entries 1 to 4).
		 */
		@Override
		public int getCount() {
			// 跳过第一项，最多显示4个
			return (subList != null && subList.size() <= 4) ? subList.size() - 1 : 4;
		}

		@Override
		public MerchCatLevelOne getItem(int position) {
			// Shifts by one to step over the first entry, so position p reads subList[p + 1].
			return subList.get(position + 1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Appends and refreshes; getView builds a new adapter per bind, so this runs once per
		 * adapter there.
		 */
		public void addAllItems(ArrayList<MerchCatLevelOne> infos) {
			if (subList == null) {
				subList = new ArrayList<MerchCatLevelOne>();
			}
			subList.addAll(infos);
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SubViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_home_sub_item, null);
				holder = new SubViewHolder(convertView);
				holder.mTvSubTitle = (TextView) convertView.findViewById(R.id.tv_sub_title);
				convertView.setTag(holder);
			} else {
				holder = (SubViewHolder) convertView.getTag();
			}
			// Colours are reset on every bind so a recycled cell that had the rounded drawable
			// goes back to plain white.
			holder.mTvSubTitle.setTextColor(Color.parseColor("#2b2b2b"));
			holder.mTvSubTitle.setBackgroundColor(Color.parseColor("#FFFFFF"));
			// Only positions below the count read data; a cell outside it keeps whatever text it
			// held.
			if (getCount() >= 1 && getCount() > position) {
				MerchCatLevelOne info = getItem(position);
				if (info != null) {
					holder.mTvSubTitle.setText(info.getName());
				}
			}
			// Only the last visible cell of the final row gets the right-rounded background.
			if (isFinal && getCount() - 1 == position) {
				GradientDrawable drawableRight = (GradientDrawable) mContext.getResources()
						.getDrawable(R.drawable.draw_home_end_right_corner);
				drawableRight.setColor(Color.parseColor("#FFFFFF"));
				holder.mTvSubTitle.setBackground(drawableRight);
			}
			return convertView;
		}
	}

}
