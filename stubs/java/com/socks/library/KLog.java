/*
 * Stand-in for the KLog logging library (not served in the form the app calls): writes to android.util.Log.
 */
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class KLog {
    /**
     * Every message logged without a tag goes under this fixed tag. The library instead builds the
     * tag from the calling class, method and line.
     */
    private static final String TAG = "KLog";

    private KLog() {
    }

    public static void d() {
        Log.d(TAG, "execute");
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** Logs the text indented when it is a JSON object or array, as it is otherwise. */
    public static void json(String json) {
        String text = json;
        try {
            String trimmed = json == null ? "" : json.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException e) {
            text = json;
        }
        Log.d(TAG, String.valueOf(text));
    }
}
