package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.vallelor.discharge.R;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestHost.startServer();
        ShareSDK.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void phoneLoginWithSmsCodeSavesSessionAndOpensMap() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        final EditText mobile = (EditText) login.findViewById(R.id.ed_login_mobile);
        EditText code = (EditText) login.findViewById(R.id.ed_login_code);
        Button getCode = (Button) login.findViewById(R.id.btn_login_get_code);
        Button submit = (Button) login.findViewById(R.id.btn_login);

        login.findViewById(R.id.tv_agreement).performClick();
        Intent web = shadowOf(TestHost.app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.charge-service.example:8082/summary/desc_agreement.html",
                web.getStringExtra("url"));
        assertEquals(login.getString(R.string.title_user_register_protocol), web.getStringExtra("title"));

        mobile.setText("1380013800");
        assertFalse(getCode.isEnabled());
        mobile.setText("13800138000");
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastCode("13800138000") != null;
            }
        });
        TestHost.settle(1000);
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().startsWith(login.getString(R.string.login_verify_send)));
        String sms = server.lastCode("13800138000");

        code.setText(sms.equals("0000") ? "1111" : "0000");
        assertFalse(submit.isEnabled());
        ((CheckBox) login.findViewById(R.id.cb_confirm_protocol)).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertEquals(login.getString(R.string.login_code_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(TestHost.app()).getNextStartedActivity());

        code.setText(sms);
        submit.performClick();
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestHost.app().isLoggedIn();
            }
        });
        Intent main = shadowOf(TestHost.app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());
        LoginResultBean user = SharedPrefs.getObject(login, "user_info", LoginResultBean.class);
        assertEquals("13800138000", user.getMobileAccount());
        String userId = String.valueOf(user.getUserId());
        assertEquals(userId, SharedPrefs.get(login, "user_id", ""));
        assertEquals(user.getToken(), SharedPrefs.get(login, "token", ""));
        assertEquals(userId, ApiConfig.imageBaseUrl);
        assertEquals(user.getToken(), ApiConfig.baseUrl);
        assertEquals(userId, JPushInterface.alias);
    }
}
