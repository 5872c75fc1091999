/*
 * Overrides the background load step of ImageResizer. It downloads the URL with 20-second connect
 * and read timeouts, buffers the whole body in memory and decodes it, sampled to the target size.
 * Any non-200 status or I/O error returns null, which the loader treats as nothing to show or
 * cache.
 */
package com.lanrolor.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从网络地址下载图片，再按目标尺寸缩小解码。
 */
public class HttpImageFetcher extends ImageResizer {
    private static final String TAG = "HttpImageFetcher";

    public HttpImageFetcher(Context context, int imageWidth, int imageHeight) {
        super(context, imageWidth, imageHeight);
    }

    @Override
    protected Bitmap processBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            // Redirects and error statuses end here without the body being read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            // The full body is buffered because the sampled decode reads the bytes twice: once for
            // bounds and once for pixels.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return decodeSampledBitmapFromBytes(out.toByteArray(), mImageWidth, mImageHeight);
        } catch (IOException e) {
            Log.w(TAG, "processBitmap - " + e);
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return for a bad status.
                connection.disconnect();
            }
        }
    }
}
