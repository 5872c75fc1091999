/*
 * Reports an HTTP request's success, server failure or error, echoing a caller tag.
 */
package com.lanrolor.base.http;

public interface OnHttpRequestCallback {
    void onSuccess(String result,Object tag);
    void onFailure(String message,Object tag);
    void onError(String message,Object tag);
}
