/*
 * Pages through a list of image URLs, creating one full-size ImageView per page and handing it
 * with its URL to an HttpImageFetcher that is set up once in the constructor. ViewPager calls
 * instantiateItem and destroyItem as pages come and go, and getCount follows the size of the URL
 * list passed in.
 */
package com.lanrolor.base.adapter.other;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanrolor.base.R;
import com.lanrolor.base.bean.AdBean;
import com.lanrolor.cache.HttpImageFetcher;
import com.lanrolor.cache.ImageCache;

import java.util.ArrayList;

public class PagerImageAdapter extends PagerAdapter {

    Activity mContext;
    ArrayList<String> mAdList;
    private HttpImageFetcher m_imageThumbnail;

    public PagerImageAdapter(Activity context, ArrayList<String> mAdList) {
        this.mContext = context;
        if (this.mAdList != null) {
            this.mAdList.clear();
        }
        this.mAdList = mAdList;

        initImageFetcher();
    }

    /**
     * Builds the shared fetcher: created with 160 by 160, img_def shown while loading, and a cache
     * named http_photo_thumbnails bounded by the memory percentage set here; it must exist before
     * any page is instantiated.
     */
    private void initImageFetcher() {
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(mContext,
                "http_photo_thumbnails");
        cacheParams.setMemCacheSizePercent(0.1f); // 设置内存使用百分比
        m_imageThumbnail = new HttpImageFetcher(mContext, 160, 160);
        m_imageThumbnail.setLoadingImage(R.drawable.img_def);
        m_imageThumbnail.addImageCache(mContext, cacheParams);
    }

    @Override
    public int getCount() {
        return mAdList != null ? mAdList.size() : 0;
    }

    public void setData(ArrayList<AdBean> mAdList) {
    }

    public String getItem(int position) {
        return mAdList.get(position);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        String imgUrl = getItem(position);

        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        m_imageThumbnail.loadImage(imgUrl, imageView);

        ((ViewPager) container).addView(imageView);

        // Returning the ImageView itself as the page key is what lets isViewFromObject compare by
        // identity and destroyItem remove the same view.
        return imageView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
