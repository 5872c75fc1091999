/*
 * Static helpers that start the camera or gallery for a result and turn a returned image into a
 * file path or a Bitmap. They also save and load JPEGs in the app's cache directory.
 */
package com.lanrolor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照、相册选图与图片缓存。
 */
public class CameraUtils {

    /** 打开相机，照片写入 output */
    public static void OpenCemaraImage(Activity activity, Uri output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo is written to output, so the caller reads it from there when the result
        // arrives.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 打开相册选一张图 */
    public static void Open_gallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** 相册返回的图片路径；取不到时返回 null */
    public static String getPicPath(Context context, Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        // file: URIs already carry the path, so no content query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other URIs are resolved by asking the content provider for the image's DATA column.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Null when the provider returns no row; the cursor is closed on every path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                // Null when the stream cannot be decoded; the stream is closed afterwards either
                // way.
                return BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (IOException e) {
            // A missing or unreadable URI also gives null.
            return null;
        }
    }

    /** 把图片存进应用缓存目录，名为 fileName */
    public static boolean savePhotoCache(Context context, String fileName, Bitmap bitmap) {
        try {
            // Overwrites any existing cache file of the same name.
            FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), fileName));
            try {
                // Saved as JPEG at quality 100; returns false if compression fails.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /** 读取缓存的图片；不存在时返回 null */
    public static Bitmap getPhotoCache(Context context, String fileName) {
        File file = new File(context.getCacheDir(), fileName);
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }
}
