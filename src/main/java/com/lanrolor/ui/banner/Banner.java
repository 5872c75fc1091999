/*
 * Image carousel built on a ViewPager. setImages copies the items, setImageLoader chooses how each
 * one is shown, and start installs the page adapter and begins auto-play. Auto-play is a
 * self-reposting runnable on this view's message queue. It advances one page every DELAY
 * milliseconds until stopAutoPlay removes it.
 */
package com.lanrolor.ui.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanrolor.ui.banner.loader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：setImages、setImageLoader 后 start() 显示，自动播放时每隔几秒翻到下一张。
 */
public class Banner extends FrameLayout {
    private static final long DELAY = 3000;
    private final ViewPager mViewPager;
    /**
     * Holds its own copy of the items; the adapter reads this list, not the caller's.
     */
    private final List<Object> mImages = new ArrayList<Object>();
    private GlideImageLoader mImageLoader;
    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            if (mImages.size() > 1) {
                // Wraps to the first page after the last, e.g. with 3 images index 2 goes to (2 +
                // 1) % 3 = 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImages.size());
            }
            // Reposts even with zero or one image, so the loop keeps ticking without moving.
            postDelayed(this, DELAY);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        mImages.addAll(images);
        return this;
    }

    public Banner setImageLoader(GlideImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner start() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, so an identity comparison is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Without a loader the page is an empty ImageView.
                if (mImageLoader != null) {
                    mImageLoader.displayImage(getContext(), mImages.get(position), view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        // Removing first keeps repeated calls from starting a second, overlapping loop.
        removeCallbacks(mAutoPlay);
        postDelayed(mAutoPlay, DELAY);
    }

    public void stopAutoPlay() {
        removeCallbacks(mAutoPlay);
    }
}
