/*
 * Checks that XYHttpClient.postFile, aimed at a local port with nothing listening, makes the
 * handler report exactly one failure and no success. The handler appends each callback to answers
 * in call order, so comparing with a one-element list also rules out a double report.
 */
package com.lanrolor.net;

import static org.junit.Assert.assertEquals;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XYHttpClientTest {

    @Test
    public void anUploadThatCannotReachTheServerIsReportedAsFailedOnly() throws Exception {
        int closedPort;
        // Binding to port 0 takes a free port from the system. Closing the socket leaves that port
        // with no listener, so a connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        List<String> answers = new ArrayList<>();
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                answers.add("success");
            }

            @Override
            public void onFailure(Throwable error, String content) {
                answers.add("failure");
            }
        };
        List<NameValuePair> params = Collections.singletonList(new BasicNameValuePair("command", "upload"));

        // The assertion follows at once, so the callback must already have run by the time
        // postFile returns.
        XYHttpClient.postFile("http://127.0.0.1:" + closedPort + "/", handler, params, new UploadFile[0]);

        assertEquals(Collections.singletonList("failure"), answers);
    }
}
