/*
 * Events for loading a list item by item and page by page.
 */
package com.lanrolor.base.http;

public interface OnListInfoItemLoadListener {
    void onStart();
    void onGetItem(Object item);
    /**
     * isLoadMore tells the listener whether the error came while appending a page rather than
     * during the first load.
     */
    void onError(boolean isLoadMore, String errno, String message);
    void onFinish();
    void onGetPageFinish(boolean isHasNext);
    void onGetPageStart();
}
