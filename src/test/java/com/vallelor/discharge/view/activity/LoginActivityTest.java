/*
 * Drives the login screen through three sign-in paths against the backend. Phone login needs a
 * valid mobile number, an SMS code from the server and the ticked agreement, and it saves the
 * session in SharedPrefs, ApiConfig and the JPush alias before opening the map. A QQ account with
 * no linked mobile goes through mobile verification first, and once linked it logs in directly.
 * Alipay builds a signed auth request and opens verification with the returned id. ShareSDK's
 * signed-in user is static, so it is reset before each test; loaded and nextStarted are shared
 * helpers for polling.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.vallelor.discharge.R;
import com.vallelor.discharge.ServerTest;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import com.alipay.sdk.app.AuthTask;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTest {

    /**
     * Clears any signed-in user left in ShareSDK by an earlier test, so QQ sign-in starts with no
     * user unless a test sets one.
     */
    @Before
    public void setUp() {
        ShareSDK.reset();
    }

    @Test
    public void phoneLoginWithSmsCodeSavesSessionAndOpensMap() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        final EditText mobile = (EditText) login.findViewById(R.id.ed_login_mobile);
        EditText code = (EditText) login.findViewById(R.id.ed_login_code);
        Button getCode = (Button) login.findViewById(R.id.btn_login_get_code);
        Button submit = (Button) login.findViewById(R.id.btn_login);

        // The agreement link opens WebViewActivity with the agreement URL and the
        // register-protocol title as extras. The intent is consumed here so later checks see only
        // later starts.
        login.findViewById(R.id.tv_agreement).performClick();
        Intent web = shadowOf(TestHost.app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.charge-service.example:8082/summary/desc_agreement.html",
                web.getStringExtra("url"));
        assertEquals(login.getString(R.string.title_user_register_protocol), web.getStringExtra("title"));

        // A ten-digit number keeps the get-code button disabled; only the full eleven digits
        // enable it.
        mobile.setText("1380013800");
        assertFalse(getCode.isEnabled());
        mobile.setText("13800138000");
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        // The server records each code it sends, so polling for it shows that the request has
        // reached the backend.
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastCode("13800138000") != null;
            }
        });
        // After settling, the button must stay disabled and show the sent-countdown text, which
        // stops a second request while the code is valid.
        TestHost.settle(1000);
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().startsWith(login.getString(R.string.login_verify_send)));
        String sms = server.lastCode("13800138000");

        // Picks a code that surely differs from the sent one: if the server sent 0000 the wrong
        // code is 1111, otherwise it is 0000.
        code.setText(sms.equals("0000") ? "1111" : "0000");
        // Submit stays disabled with a code entered until the agreement checkbox is ticked.
        assertFalse(submit.isEnabled());
        ((CheckBox) login.findViewById(R.id.cb_confirm_protocol)).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertEquals(login.getString(R.string.login_code_error), ShadowToast.getTextOfLatestToast());
        // A wrong code shows the code-error toast and must start no screen.
        assertNull(shadowOf(TestHost.app()).getNextStartedActivity());

        code.setText(sms);
        submit.performClick();
        // Login is done once the app reports it is logged in; only then is the map's intent looked
        // for.
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestHost.app().isLoggedIn();
            }
        });
        Intent main = shadowOf(TestHost.app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The session is checked in every place it is kept: the saved user object, the separate
        // user_id and token entries, and ApiConfig's static fields used for later requests.
        LoginResultBean user = SharedPrefs.getObject(login, "user_info", LoginResultBean.class);
        assertEquals("13800138000", user.getMobileAccount());
        String userId = String.valueOf(user.getUserId());
        assertEquals(userId, SharedPrefs.get(login, "user_id", ""));
        assertEquals(user.getToken(), SharedPrefs.get(login, "token", ""));
        assertEquals(userId, ApiConfig.userId);
        assertEquals(user.getToken(), ApiConfig.token);
        // The push alias is the user id as a string.
        assertEquals(userId, JPushInterface.alias);
    }

    @Test
    public void qqSignInOfUnlinkedAccountVerifiesMobileThenLinkedOneLogsInDirectly() throws Exception {
        // Points the avatar at a file on the test server, so the verify screen can really download
        // and show it.
        String avatar = "http://localhost:" + server.getPort() + "/files/1";
        ShareSDK.setSignedInUser(QQ.NAME, "qq-open-1", "小明", avatar);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_qq).performClick();
        // This QQ account has no linked mobile yet, so the tap must lead to mobile verification
        // instead of the map.
        Intent verifyIntent = nextStarted();
        assertEquals(VerifyMobileActivity.class.getName(), verifyIntent.getComponent().getClassName());

        VerifyMobileActivity verify = Robolectric.buildActivity(VerifyMobileActivity.class, verifyIntent)
                .setup().get();
        assertEquals("小明", ((TextView) verify.findViewById(R.id.name)).getText().toString());
        assertEquals(String.format(verify.getString(R.string.verify_reminder), "QQ"),
                ((TextView) verify.findViewById(R.id.title_reminder)).getText().toString());
        // Waits until the avatar has been downloaded; loaded passes once Glide has swapped in its
        // fade drawable.
        TestHost.waitFor(loaded((ImageView) verify.findViewById(R.id.iv_user_icon)));
        ((EditText) verify.findViewById(R.id.et_verify_mobile)).setText("13900139000");
        verify.findViewById(R.id.btn_verify_get_code).performClick();
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastCode("13900139000") != null;
            }
        });
        // Settling lets the code response finish on the verify screen before the code is typed in.
        TestHost.settle(500);
        ((EditText) verify.findViewById(R.id.et_verify_code)).setText(server.lastCode("13900139000"));
        verify.findViewById(R.id.btn_verify).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        LoginResultBean user = SharedPrefs.getObject(verify, "user_info", LoginResultBean.class);
        assertEquals("13900139000", user.getMobileAccount());
        assertEquals("qq-open-1", user.getUserQqId());
        assertTrue(TestHost.app().isLoggedIn());

        // After logout the same QQ user taps again; the account is now linked, so the map opens
        // directly, the login screen finishes and the same user id is saved.
        TestHost.app().logout();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_qq).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(String.valueOf(user.getUserId()), SharedPrefs.get(login, "user_id", ""));
    }

    @Test
    public void alipaySignsAuthFromServerConfigAndOtherSignInsCancelByDefault() throws Exception {
        // Queues the next AuthTask result: status 9000 with an auth_code of 2088000011112222.x.
        // The screen passes on the part before the dot as the user id.
        AuthTask.setNextResult("9000", "result_code=200&auth_code=2088000011112222.x", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_alipay).performClick();
        Intent verifyIntent = nextStarted();
        assertEquals(VerifyMobileActivity.class.getName(), verifyIntent.getComponent().getClassName());
        // The nickname ends with the last four digits of that user id, 2222 here.
        assertEquals("2088000011112222", verifyIntent.getStringExtra("user_id"));
        assertEquals("支付宝用户2222", verifyIntent.getStringExtra("nickname"));
        final String authInfo = AuthTask.getLastAuthInfo();
        // The auth string must carry the app id and an RSA2 signature of at least 300 characters.
        // The message argument prints the whole string when the check fails.
        assertTrue(authInfo, authInfo.contains("app_id=2016000000000001")
                && authInfo.matches(".*sign_type=RSA2.*&sign=[^&]{300,}"));
        VerifyMobileActivity verify = Robolectric.buildActivity(VerifyMobileActivity.class, verifyIntent)
                .setup().get();
        assertEquals(String.format(verify.getString(R.string.verify_reminder), "支付宝"),
                ((TextView) verify.findViewById(R.id.title_reminder)).getText().toString());

        // The Alipay result queued above has been used, and no QQ user is set since the reset.
        // WeChat answers at once with the not-installed toast.
        login.findViewById(R.id.login_alipay).performClick();
        login.findViewById(R.id.login_qq).performClick();
        login.findViewById(R.id.login_wechat).performClick();
        assertEquals(login.getString(R.string.no_wechat_installed_login), ShadowToast.getTextOfLatestToast());
        // The second Alipay tap is confirmed by AuthTask receiving a new auth string; the settle
        // then lets any late callbacks finish.
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !authInfo.equals(AuthTask.getLastAuthInfo());
            }
        });
        TestHost.settle(1000);
        // None of the three taps may start a screen or close the login.
        assertNull(shadowOf(TestHost.app()).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /** Glide fades from the placeholder to the downloaded picture. */
    static Callable<Boolean> loaded(final ImageView view) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getDrawable() instanceof TransitionDrawable;
            }
        };
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so the first non-null intent is kept
     * in the array and later polls do not ask for another.
     */
    static Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (next[0] == null) {
                    next[0] = shadowOf(TestHost.app()).getNextStartedActivity();
                }
                return next[0] != null;
            }
        });
        return next[0];
    }
}
