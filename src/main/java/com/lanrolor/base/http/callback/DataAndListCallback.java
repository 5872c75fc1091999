/*
 * Callback that passes a single message string.
 */
package com.lanrolor.base.http.callback;

public interface DataAndListCallback {

    void callBcak(String msg);
}
