/*
 * Turns an asset file into a list of CityJson: getJson reads the file into one string, and
 * setListData parses that string with Gson.
 */
package com.lanrolor.base.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrolor.base.bean.CityJson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 读取 assets 中的省市数据。
 */
public class AppJsonFileReader {
    private static final String TAG = "AppJsonFileReader";

    /** assets 中文件的全部文本；读不到时返回 "" */
    public static String getJson(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the stream into memory in 4096-byte chunks until read returns -1, then
            // decodes the whole buffer as UTF-8 at once, so a multi-byte character split across
            // two chunks still decodes correctly.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.w(TAG, "getJson - " + e);
            return "";
        }
    }

    /** 省份列表，每个省份的 subInfoList 为其城市 */
    public static ArrayList<CityJson> setListData(String json) {
        // The anonymous TypeToken subclass keeps the generic ArrayList<CityJson> type, which a
        // plain class literal would lose; Gson returns null for the empty string getJson gives on
        // failure.
        return new Gson().fromJson(json, new TypeToken<ArrayList<CityJson>>() {
        }.getType());
    }
}
