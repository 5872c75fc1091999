/*
 * Reads and clears the cookies held by the shared OkHttpClient. Both methods get the client from
 * OkHttpUtils, so they act on the session used by every request.
 */
package com.lanrolor.base.net;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class CookieUtil {

    public static void clearSession(){
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        okhttp3.CookieJar cookieJar = client.cookieJar();
        // Clearing happens only when the jar is clearable; any other jar is left untouched.
        if(cookieJar instanceof ClearableCookieJar){
            ClearableCookieJar cookieImpl = (ClearableCookieJar) cookieJar;
            cookieImpl.clear();
        }
    }

    /**
     * 获取本地的cookies
     */
    public static List<Cookie> getCookie(String url){
        HttpUrl mHttpUrl=HttpUrl.parse(url);
        OkHttpClient okHttpClient = OkHttpUtils.getInstance().getOkHttpClient();
        CookieJar cookieJar = okHttpClient.cookieJar();
        // This cast has no type check and throws ClassCastException when the client uses a
        // different CookieJar. In addition, HttpUrl.parse returns null for a malformed url.
        ClearableCookieJar cookieImpl = (ClearableCookieJar) cookieJar;
       return cookieImpl.loadForRequest(mHttpUrl);
    }

}
