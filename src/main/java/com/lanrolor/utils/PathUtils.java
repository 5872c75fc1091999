/*
 * Returns absolute paths of named subdirectories under the app's external files directory,
 * creating them if they are absent.
 */
package com.lanrolor.utils;

import com.lanrolor.base.app.MyApplication;

import java.io.File;

/**
 * 应用的下载与临时目录（在应用私有目录下，不存在时创建）。
 */
public class PathUtils {

    public static String getXYDownloadPath() {
        return dir("download");
    }

    public static String getXYTempPath() {
        return dir("temp");
    }

    private static String dir(String name) {
        File base = MyApplication.getContext().getExternalFilesDir(null);
        // getExternalFilesDir gives null when external storage is unavailable, so internal storage
        // is used instead.
        if (base == null) {
            base = MyApplication.getContext().getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
