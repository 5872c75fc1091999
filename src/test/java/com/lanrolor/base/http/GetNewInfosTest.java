/*
 * Checks that a request sent with a token the stub rejects signs the user out and clears the
 * stored token, and that none of the request callbacks runs. The callbacks write their outcome
 * into result: the action on success, or the word failure or error, plus the tag.
 */
package com.lanrolor.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.testing.StubBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetNewInfosTest {
    /**
     * Both slots stay null while no callback runs, which the final assertion relies on.
     */
    private final Object[] result = new Object[2];
    private GetNewInfos infos;

    @Before
    public void setUp() {
        StubBackend.start();
        infos = new GetNewInfos();
        infos.initlize(RuntimeEnvironment.getApplication(), new OnHttpRequestCallback() {
            @Override
            public void onSuccess(String action, Object tag) {
                result[0] = action;
                result[1] = tag;
            }

            @Override
            public void onFailure(String action, Object tag) {
                result[0] = "failure";
                result[1] = tag;
            }

            @Override
            public void onError(String action, Object tag) {
                result[0] = "error";
                result[1] = tag;
            }
        });
    }

    @Test
    public void aStaleTokenLogsTheUserOut() {
        // An imei and a token are enough for userIsLogin to report true, as the next assertion
        // checks.
        AppConfig.getInstance().setUserImei("imei");
        AppConfig.getInstance().setUserToken("stale-token");
        assertTrue(UserUtils.getInstance().userIsLogin());

        infos.getIMTaobaoUser();
        StubBackend.await(() -> !UserUtils.getInstance().userIsLogin());

        assertEquals("", AppConfig.getInstance().getUserToken());
        assertEquals(null, result[0]);
    }
}
