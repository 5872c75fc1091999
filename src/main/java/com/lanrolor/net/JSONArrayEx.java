/*
 * Parses a JSON array after dropping any text before the first '{' or '['; e.g. "abc[1,2]" becomes
 * "[1,2]", and text containing neither bracket becomes empty.
 */
package com.lanrolor.net;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONArrayEx extends JSONArray {
	public JSONArrayEx(String json) throws JSONException {
		super(checkJsonStringStart(json));
	}

	public static String checkJsonStringStart(String json) {
		int nIndex = 0;
		while (nIndex < json.length()) {
			if (json.charAt(nIndex) == '{' || json.charAt(nIndex) == '[') {
				break;
			}
			nIndex++;
		}
		if (nIndex > 0) {
			return json.substring(nIndex);
		} else {
			return json;
		}
	}
}
