/*
 * Lists comment entries in a detail layout: avatar, a name value passed through
 * StringUtils.jiaMIPhone, a heart icon for the grade, description, creation date, comment and an
 * optional reply. Rows reuse a single layout through a ViewHolder set as the view tag. The add
 * methods append items and refresh only when asked. Avatars load through an HttpImageFetcher built
 * in the constructor, with default_port shown while loading and whenever an entry has no avatar
 * URL.
 */
package com.lanrolor.base.adapter.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolor.base.R;
import com.lanrolor.base.bean.merch.CommentMerchBean;
import com.lanrolor.cache.HttpImageFetcher;
import com.lanrolor.cache.ImageCache;
import com.lanrolor.utils.DateTimeUtils;
import com.lanrolor.utils.StringUtils;

import java.util.ArrayList;

/**
 * @ClassName: CommentMerchListAdapter
 * 
 */
public class CommentMerchListAdapter extends BaseAdapter {

	Activity mContext;
	LayoutInflater inflater;
	ArrayList<CommentMerchBean> list;
	private HttpImageFetcher m_imageThumbnail;
	
	public CommentMerchListAdapter(Activity context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		list = new ArrayList<CommentMerchBean>();
		initImageFetcher();
	}
	
	private void initImageFetcher(){
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				mContext, "http_photo_thumbnails");
		cacheParams.setMemCacheSizePercent(0.1f);
		
		// Requests 66 by 66 images under the same cache name, smaller than the 160 by 160 used by
		// the other adapters here.
		m_imageThumbnail = new HttpImageFetcher(mContext, 66,66);
		m_imageThumbnail.setLoadingImage(R.drawable.default_port);//设置加载图片
		m_imageThumbnail.addImageCache(mContext, cacheParams);
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public CommentMerchBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * infos must not be null, as addAll is called on it directly. Passing false for notify defers
	 * the refresh.
	 */
	public void addAllItems(ArrayList<CommentMerchBean> infos, boolean notify) {
		list.addAll(infos);
		if(notify){
			notifyDataSetChanged();
		}
	}
	
	public void addMessageInfoItem(CommentMerchBean themeInfo, boolean notify) {
		list.add(themeInfo);
		if(notify){
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Swaps in a new empty list without notifying the view.
	 */
	public void clearAllItems() {
		if (list != null) {
			list.clear();
			list = null;
		}
		list = new ArrayList<CommentMerchBean>();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.comment_detail_item, null);
			holder = new ViewHolder();
			holder.mCivUserHead = (ImageView) convertView.findViewById(R.id.civ_user_head);
			holder.mTvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.mTvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.mTvDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.mTvCommentContent = (TextView) convertView.findViewById(R.id.tv_comment_content);
			holder.mReplayContent = (TextView) convertView.findViewById(R.id.tv_reply_content);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommentMerchBean info = getItem(position);
		if (info != null) {
			// An empty URL sets the placeholder directly instead of going through the fetcher, so
			// a recycled row does not keep a previous avatar.
			if (TextUtils.isEmpty(info.getHeadURL())) {
				holder.mCivUserHead.setImageResource(R.drawable.default_port);
			} else {
				m_imageThumbnail.loadImage(info.getHeadURL(),
						holder.mCivUserHead);
			}
			holder.mTvUserName.setText(StringUtils.jiaMIPhone(info.getRealCd()));
			// Starts at heart1, so any grade outside 1 to 5, such as 0 or 6, falls through default
			// and shows heart1.
			int restGradeResId = R.drawable.heart1;
			int restGrade = info.getRestGrade();
			switch (restGrade) {
			case 1:
				restGradeResId = R.drawable.heart1;
				break;
			case 2:
				restGradeResId = R.drawable.heart2;
				break;
			case 3:
				restGradeResId = R.drawable.heart3;
				break;
			case 4:
				restGradeResId = R.drawable.heart4;
				break;
			case 5:
				restGradeResId = R.drawable.heart5;
				break;
			default:
				break;
			}
			// The heart goes to the right of the name with nothing on the other sides. It is set
			// on every bind, which replaces the icon left from a recycled row.
			holder.mTvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					restGradeResId, 0);
			holder.mTvDesc.setText(info.getMerchDescript());
			// Uses the creation time, whereas CommentListAdapter shows the order time.
			holder.mTvDate.setText(DateTimeUtils.getYMDdate(info.getCreateTime()));
			holder.mTvCommentContent.setText(info.getComment());
			// Visibility is set in both branches so a recycled row that showed a reply hides it
			// when the new entry has none.
			if (info.getIsreply()) {
				holder.mReplayContent.setVisibility(View.VISIBLE);
				holder.mReplayContent.setText(info.getReply());
			} else {
				holder.mReplayContent.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	static class ViewHolder {
		ImageView mCivUserHead;
		TextView mTvUserName;
		TextView mTvDesc;
		TextView mTvDate;
		TextView mTvCommentContent;
		TextView mReplayContent;
	}
}
