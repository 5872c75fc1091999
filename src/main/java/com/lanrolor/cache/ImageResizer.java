/*
 * Loads bitmaps for ImageViews off the main thread. loadImage checks the memory cache, shows a
 * placeholder and queues processBitmap on a pool of three threads shared by all instances. The
 * decoded bitmap is cached, then posted to the main thread and shown only if the view's tag still
 * names the same data. Subclasses change where images come from by overriding processBitmap; the
 * sampled decode helpers keep memory near the target size.
 */
package com.lanrolor.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台把图片按目标尺寸缩小解码后显示，结果放进内存缓存。本类从本地文件路径读取图片。
 */
public class ImageResizer {
    /**
     * Static, so every resizer and subclass shares these three worker threads.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);
    /**
     * Bound to the main looper so views are touched only on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    protected final Context mContext;
    protected int mImageWidth;
    protected int mImageHeight;
    private int mLoadingImage;
    private boolean mFadeInBitmap = true;
    /**
     * Stays null until addImageCache is called; without it, every load decodes again.
     */
    private ImageCache mImageCache;

    public ImageResizer(Context context, int imageWidth, int imageHeight) {
        mContext = context;
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
    }

    public void setLoadingImage(int resId) {
        mLoadingImage = resId;
    }

    public void setImageFadeIn(boolean fadeIn) {
        mFadeInBitmap = fadeIn;
    }

    /**
     * Resizers that pass the same uniqueName share one cache.
     */
    public void addImageCache(Context context, ImageCache.ImageCacheParams params) {
        mImageCache = ImageCache.getInstance(params);
    }

    public void cleanUpCache() {
        if (mImageCache != null) {
            mImageCache.clearCache();
        }
    }

    /** 显示 data 指向的图片；缓存中没有时先显示加载图，再在后台读取 */
    public void loadImage(final String data, final ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // The tag records which request the view currently wants. A recycled list row gets a new
        // tag, so an older load that finishes later is dropped.
        imageView.setTag(data);
        Bitmap cached = mImageCache == null ? null : mImageCache.getBitmapFromMemCache(data);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Zero means no placeholder, so the previous image stays until the new one arrives.
        if (mLoadingImage != 0) {
            imageView.setImageResource(mLoadingImage);
        }
        // Null or empty data stops here. The setTag above has already run, so any pending load for
        // this view is discarded.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = processBitmap(data);
                if (bitmap == null) {
                    return;
                }
                if (mImageCache != null) {
                    // Cached even if the view has moved on, so a later request for the same data
                    // is a hit.
                    mImageCache.addBitmapToCache(data, bitmap);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // data is non-null here, because empty data returned before the task was
                        // queued.
                        if (data.equals(imageView.getTag())) {
                            setImageBitmap(imageView, bitmap);
                        }
                    }
                });
            }
        });
    }

    private void setImageBitmap(ImageView imageView, Bitmap bitmap) {
        if (!mFadeInBitmap) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        // Fades from whatever is shown, usually the placeholder, or from transparent when the view
        // is empty.
        Drawable from = imageView.getDrawable() == null ? new ColorDrawable(0) : imageView.getDrawable();
        TransitionDrawable td = new TransitionDrawable(new Drawable[]{from,
                new BitmapDrawable(mContext.getResources(), bitmap)});
        imageView.setImageDrawable(td);
        td.startTransition(200);
    }

    /** 在后台线程中取得图片，失败返回 null */
    protected Bitmap processBitmap(String data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass only reads width and height; no pixels are allocated.
        BitmapFactory.decodeFile(data, options);
        options.inSampleSize = calculateInSampleSize(options, mImageWidth, mImageHeight);
        options.inJustDecodeBounds = false;
        // The second pass decodes the pixels at the chosen sample size; a missing or undecodable
        // file yields null here.
        return BitmapFactory.decodeFile(data, options);
    }

    /** 解码图片字节，尽量缩小到不小于 reqWidth×reqHeight */
    public static Bitmap decodeSampledBitmapFromBytes(byte[] data, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * 取最大的 2 的幂作为缩小倍数，使缩小后的宽高都不小于所需的宽高；
     * 例如 1024×768 缩到 160×160 时为 4（256×192）。
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Non-positive required sizes stop at 1. For a 4000×3000 image with 1000×1000 required, 2
        // gives 2000×1500, which fits. 4 gives 1000×750, below the required height, so the result
        // is 2.
        while (reqWidth > 0 && reqHeight > 0
                && width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
