/*
 * Checks the sign-in screen against the stub server. A correct sign-in must store the session and
 * company settings, log into chat and finish with RESULT_OK. Bad input must leave the screen open
 * with a toast, and the link in the text must open the agreement page. setUp starts the backend
 * before building the activity, and submit fills both fields before pressing the button.
 */
package com.lanrolor.base.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.chat.helper.LoginSampleHelper;
import com.lanrolor.base.R;
import com.lanrolor.base.activity.other.WebsiteActivity;
import com.lanrolor.base.app.AppConfig;
import com.lanrolor.base.util.UserUtils;
import com.lanrolor.testing.StubBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Kept so the agreement test can build the expected URL from the server's base address.
     */
    private StubServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = StubBackend.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void submit(String account, String password) {
        ((EditText) login.findViewById(R.id.login_phone_number)).setText(account);
        ((EditText) login.findViewById(R.id.login_passwd)).setText(password);
        login.findViewById(R.id.btn_user_login).performClick();
    }

    @Test
    public void signingInKeepsTheTokenAndSignsIntoChat() {
        submit("13800000001", "123456");
        // The screen finishes only on the success path, so its finishing marks that the sign-in
        // reply has been handled.
        StubBackend.await(() -> login.isFinishing());

        assertTrue(UserUtils.getInstance().userIsLogin());
        assertEquals("易食示范餐厅", AppConfig.getInstance().getCompanyName());
        assertEquals(1, AppConfig.getInstance().getReport());
        assertEquals("ys13800000001", AppConfig.getInstance().getTaobaoUserId());
        assertTrue(LoginSampleHelper.getInstance().getIMKit().getLoginService().isLoggedIn());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void mistakesShowTheirMessagesAndKeepTheScreen() {
        submit("13800000001", "");
        // An empty password is rejected with no request sent, so draining the looper is enough to
        // see the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号、密码均不能为空！", ShadowToast.getTextOfLatestToast());

        submit("13800000001", "999999");
        StubBackend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password must leave no signed-in user, and the screen must stay open.
        assertFalse(UserUtils.getInstance().userIsLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void theContactLinkOpensTheAgreementPage() {
        TextView link = (TextView) login.findViewById(R.id.tv_login_to_register);
        Spanned text = (Spanned) link.getText();
        // The link is a ClickableSpan inside the text, so the first span's onClick is called
        // directly, as a tap on it would do.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebsiteActivity.class.getName(), web.getComponent().getClassName());
        // The agreement address is the server base plus a fixed page path and query.
        assertEquals(server.baseUrl() + "wap/doc/agreement.jsp?idCode=ysrj", web.getStringExtra("httpURL"));
    }
}
