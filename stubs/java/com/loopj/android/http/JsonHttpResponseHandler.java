/*
 * Stand-in for the android-async-http library (no served version has the old API the app calls):
 * parses the body on the worker thread and hands on a JSONObject, a JSONArray or plain text.
 */
package com.loopj.android.http;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonHttpResponseHandler extends AsyncHttpResponseHandler {

    public JsonHttpResponseHandler() {
        super();
    }

    public JsonHttpResponseHandler(Looper looper) {
        super(looper);
    }

    public void onSuccess(JSONObject response) {
    }

    public void onSuccess(JSONArray response) {
    }

    public void onSuccess(int statusCode, JSONObject response) {
        onSuccess(response);
    }

    public void onSuccess(int statusCode, JSONArray response) {
        onSuccess(response);
    }

    /** Returns a JSONObject, a JSONArray, or null for a body that is neither. */
    protected Object parseResponse(String responseBody) throws JSONException {
        if (responseBody == null) {
            return null;
        }
        String body = responseBody.trim();
        if (body.startsWith("{") || body.startsWith("[")) {
            return new JSONTokener(body).nextValue();
        }
        // Text that is not JSON gives null here, where the library returns the trimmed text.
        // handleSuccess then passes the body on untrimmed.
        return null;
    }

    @Override
    void handleSuccess(final int statusCode, final String body) {
        final Object result;
        try {
            result = parseResponse(body);
        } catch (final JSONException e) {
            sendFailure(e, body);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (result instanceof JSONObject) {
                    onSuccess(statusCode, (JSONObject) result);
                } else if (result instanceof JSONArray) {
                    onSuccess(statusCode, (JSONArray) result);
                } else {
                    onSuccess(statusCode, result == null ? body : result.toString());
                }
            }
        });
    }
}
