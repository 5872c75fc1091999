/*
 * Stand-in for the android-async-http library (no served version has the old API the app calls):
 * the form fields of one request.
 */
package com.loopj.android.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<NameValuePair> fields = new ArrayList<NameValuePair>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            // A repeated key is sent twice here, while the library's map keeps only the last
            // value.
            fields.add(new BasicNameValuePair(key, value));
        }
    }

    HttpEntity getEntity() {
        return new UrlEncodedFormEntity(fields, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
