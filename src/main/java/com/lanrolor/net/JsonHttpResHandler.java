package com.lanrolor.net;

import android.os.Looper;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * JSON handler with main-thread callbacks that tolerates leading text before the JSON.
 */
public class JsonHttpResHandler extends JsonHttpResponseHandler {
	public JsonHttpResHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	protected Object parseResponse(String responseBody) throws JSONException {
		Object result = null;
		// Trims and drops any leading text so the tokener starts at a bracket; a null body is
		// returned as null.
		if (responseBody == null) {
			return null;
		}
		responseBody = JSONObjectEx.checkJsonStringStart(responseBody.trim());
		if (responseBody.startsWith("{") || responseBody.startsWith("[")) {
			result = new JSONTokener(responseBody).nextValue();
		}
		// Bodies with no JSON, or a null value, are returned as the trimmed string instead.
		if (result == null) {
			result = responseBody;
		}
		return result;
	}
}
