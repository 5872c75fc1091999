/*
 * Wraps an LruCache of bitmaps keyed by string and hands out one shared instance per uniqueName
 * from a static map. Sizes are measured in bytes, so memCacheSize is a byte budget. Once that
 * budget is exceeded, the least recently used bitmaps are evicted.
 */
package com.lanrolor.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片内存缓存，按字节数计算大小；同名缓存（uniqueName）在进程内共用。
 */
public class ImageCache {
    private static final Map<String, ImageCache> CACHES = new HashMap<String, ImageCache>();
    private final LruCache<String, Bitmap> mMemoryCache;

    private ImageCache(ImageCacheParams params) {
        mMemoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    /**
     * Synchronized so two threads asking for a new name get the same instance. Only the first
     * params for a name build the cache; later params with a different size are ignored.
     */
    public static synchronized ImageCache getInstance(ImageCacheParams params) {
        ImageCache cache = CACHES.get(params.uniqueName);
        if (cache == null) {
            cache = new ImageCache(params);
            CACHES.put(params.uniqueName, cache);
        }
        return cache;
    }

    public Bitmap getBitmapFromMemCache(String key) {
        // A null key is treated as a miss instead of being passed to the LruCache, which rejects
        // null keys.
        return key == null ? null : mMemoryCache.get(key);
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public void clearCache() {
        mMemoryCache.evictAll();
    }

    public static class ImageCacheParams {
        final String uniqueName;
        /**
         * The default budget is 5 MiB.
         */
        int memCacheSize = 5 * 1024 * 1024;

        public ImageCacheParams(Context context, String uniqueName) {
            this.uniqueName = uniqueName;
        }

        /** 内存缓存占最大可用内存的比例，取 0.01 到 0.8 之间 */
        public void setMemCacheSizePercent(float percent) {
            if (percent < 0.01f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.01 and 0.8");
            }
            // For example, 0.25 of a 64 MiB heap limit gives 16 MiB. This only matters if called
            // before getInstance first builds the cache for this name.
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory());
        }
    }
}
