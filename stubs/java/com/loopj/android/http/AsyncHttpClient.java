/*
 * Stand-in for the android-async-http library (no served version has the old API the app calls):
 * sends each request through Apache HttpClient 4.5 on a worker thread.
 */
package com.loopj.android.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.util.EntityUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("deprecation")
public class AsyncHttpClient {
    /**
     * No timeouts are set on this client. The library's client applies a 10 second connect and
     * socket timeout.
     */
    private final DefaultHttpClient httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static String getUserAgentInfo() {
        return "android-async-http/1.4 (stand-in)";
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        HttpPost post = new HttpPost(url);
        if (params != null) {
            post.setEntity(params.getEntity());
        }
        send(post, responseHandler);
    }

    private void send(final HttpUriRequest request, final AsyncHttpResponseHandler handler) {
        handler.sendStart();
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse response = httpClient.execute(request);
                    String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
                    handler.sendResponse(response.getStatusLine().getStatusCode(), body);
                } catch (Exception e) {
                    handler.sendFailure(e, e.getMessage());
                }
            }
        });
    }
}
