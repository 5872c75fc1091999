/*
 * Response handler bound to the main looper, so its callbacks are delivered on the UI thread.
 */
package com.lanrolor.net;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class HttpResHandler extends AsyncHttpResponseHandler {
	public HttpResHandler() {
		super(Looper.getMainLooper());
	}
}
