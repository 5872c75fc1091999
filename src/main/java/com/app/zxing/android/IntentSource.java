/*
 * Enumerates the kinds of source an intent can come from.
 */
package com.app.zxing.android;

public enum IntentSource {
    NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE
}
