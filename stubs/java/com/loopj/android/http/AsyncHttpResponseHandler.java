/*
 * Stand-in for the android-async-http library (no served version has the old API the app calls):
 * receives one response on a worker thread and calls the callbacks on the handler's looper.
 */
package com.loopj.android.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.client.HttpResponseException;

public class AsyncHttpResponseHandler {
    private final Handler handler;

    public AsyncHttpResponseHandler() {
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public AsyncHttpResponseHandler(Looper looper) {
        handler = new Handler(looper);
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onProgress(int percent) {
    }

    public void onSuccess(String content) {
    }

    public void onSuccess(int statusCode, String content) {
        onSuccess(content);
    }

    public void onFailure(Throwable error, String content) {
    }

    /** Runs on the looper of this handler. */
    protected void post(Runnable task) {
        handler.post(task);
    }

    /** Called on the worker thread once the whole body has been read. */
    void sendResponse(final int statusCode, final String body) {
        if (statusCode >= 200 && statusCode < 300) {
            handleSuccess(statusCode, body);
        } else {
            sendFailure(new HttpResponseException(statusCode, "HTTP " + statusCode), body);
        }
        post(new Runnable() {
            @Override
            public void run() {
                onFinish();
            }
        });
    }

    /** Called on the worker thread for a 2xx reply; hands the text on to the callbacks. */
    void handleSuccess(final int statusCode, final String body) {
        post(new Runnable() {
            @Override
            public void run() {
                onSuccess(statusCode, body);
            }
        });
    }

    /**
     * When the request throws before any response, only onFailure runs, because onFinish is posted
     * only from sendResponse. The library also calls onFinish after a failed request.
     */
    void sendFailure(final Throwable error, final String content) {
        post(new Runnable() {
            @Override
            public void run() {
                onFailure(error, content);
            }
        });
    }

    void sendStart() {
        post(new Runnable() {
            @Override
            public void run() {
                onStart();
            }
        });
    }
}
