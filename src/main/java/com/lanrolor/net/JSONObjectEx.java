/*
 * Parses a JSON object after dropping any text before the first '{' or '['. Unlike JSONArrayEx,
 * checkJsonStringStart returns null or empty input unchanged, and JsonHttpResHandler reuses it
 * before tokenizing.
 */
package com.lanrolor.net;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectEx extends JSONObject {

	public JSONObjectEx(String json) throws JSONException {
		super(checkJsonStringStart(json));
	}

	public static String checkJsonStringStart(String json) {
		int nIndex = 0;
		if (!TextUtils.isEmpty(json)) {
			while (nIndex < json.length()) {
				if (json.charAt(nIndex) == '{' || json.charAt(nIndex) == '[') {
					break;
				}
				nIndex++;
			}
		
			if (nIndex > 0) {
				return json.substring(nIndex);
			} 
		} 
		return json;
	}
}
