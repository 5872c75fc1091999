/*
 * Stand-in for the PersistentCookieJar library (not served): a cookie jar that can be emptied.
 */
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
    void clear();
}
