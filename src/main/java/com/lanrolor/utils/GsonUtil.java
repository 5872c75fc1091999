/*
 * Parses JSON text with org.json for single fields and with a shared Gson instance for whole
 * objects.
 */
package com.lanrolor.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Gson 解析工具。
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    /** 取 JSON 对象中一个字段的文本；字段不存在或为 null 时返回 "" */
    public static String getString(String json, String key) throws JSONException {
        JSONObject object = new JSONObject(json);
        // isNull is true both for a missing key and for an explicit JSON null.
        return object.isNull(key) ? "" : object.getString(key);
    }

    public static <T> T Json2JavaType(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
