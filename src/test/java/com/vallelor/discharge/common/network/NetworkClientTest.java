/*
 * Checks how NetworkClient.getRequest delivers each kind of reply into a TestHost.Reply. A good
 * result fills data, a server error code arrives in serverErrorCode, a business failure appears as
 * a ServerException in networkError, and a connection failure appears as a ResponseThrowable in
 * networkError. Every Reply subclass supplies buildCall, which makes the service call through
 * ServiceFactory for the URL that NetworkClient builds from the endpoint and request object. await
 * returns the filled reply for the assertions.
 */
package com.vallelor.discharge.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vallelor.discharge.ServerTest;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.api.CodeApi;
import com.vallelor.discharge.common.network.api.LoginApi;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.exception.ResponseThrowable;
import com.vallelor.discharge.common.network.exception.ServerException;
import com.vallelor.discharge.common.network.model.CodeBean;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.network.model.UseChargeOrder;
import com.vallelor.discharge.common.network.request.GetCodeRequest;
import com.vallelor.discharge.common.network.request.LoginRequest;
import com.vallelor.discharge.common.network.request.UseChargeRequest;
import com.vallelor.discharge.common.network.request.UserInfoRequest;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.network.service.UseChargeService;
import com.vallelor.discharge.common.network.service.UserInfoService;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.RequestBody;
import rx.Observable;

/** NetworkClient against the backend stand-in: one test per rule of its reply handling. */
@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest extends ServerTest {

    @Test
    public void codeThenMobileLoginGivesUserWithToken() throws Exception {
        // buildCall receives the URL and body NetworkClient prepared; this one passes only the URL
        // to CodeApi.call, and the body is unused.
        TestHost.Reply<CodeBean> code = new TestHost.Reply<CodeBean>() {
            @Override
            public Observable<ResultBean<CodeBean>> buildCall(String url, RequestBody body) {
                return ServiceFactory.create(CodeApi.class).call(url);
            }
        };
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.GET_CODE, new GetCodeRequest("13800138000", 1), code);
        // The code the client receives must equal the MD5 hex digest of the MD5 hex digest of the
        // code the server last generated for that number, rather than the plain code.
        String sent = code.await().data.getCode();
        assertEquals(DigestUtils.md5Hex(DigestUtils.md5Hex(server.lastCode("13800138000"))), sent);

        // TestHost.login then completes the mobile login, which must return the same account with
        // a non-empty token.
        LoginResultBean user = TestHost.login(server, "13800138000");
        assertEquals("13800138000", user.getMobileAccount());
        assertFalse(user.getToken().isEmpty());
    }

    @Test
    public void wrongTokenReachesServerError77() throws Exception {
        LoginResultBean user = TestHost.login(server, "13800138001");
        TestHost.Reply<LoginResultBean> info = new TestHost.Reply<LoginResultBean>() {
            @Override
            public Observable<ResultBean<LoginResultBean>> buildCall(String url, RequestBody body) {
                return ServiceFactory.create(UserInfoService.class).getUserInfo(url);
            }
        };
        // The user's real id is sent with a token that does not match it, and the server's answer
        // must surface as serverErrorCode 77.
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.USER_INFO,
                new UserInfoRequest(String.valueOf(user.getUserId()), "not-the-token"), info);
        assertEquals(77, info.await().serverErrorCode);
    }

    @Test
    public void businessErrorReachesNetworkErrorAsServerException() throws Exception {
        LoginResultBean user = TestHost.login(server, "13800138002");
        TestHost.Reply<UseChargeOrder> ride = new TestHost.Reply<UseChargeOrder>() {
            @Override
            public Observable<ResultBean<UseChargeOrder>> buildCall(String url, RequestBody body) {
                return ServiceFactory.create(UseChargeService.class).call(url);
            }
        };
        // The scan value is one the server does not accept, so the reply is a business error that
        // NetworkClient hands back as a ServerException in networkError.
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.USE_CHARGE, new UseChargeRequest(String.valueOf(user.getUserId()),
                "99999999", null, "", "", "1", user.getToken()), ride);
        assertTrue(ride.await().networkError instanceof ServerException);
    }

    @Test
    public void unreachableServerReachesNetworkErrorThroughExceptionHandler() throws Exception {
        // With the server stopped, the login request cannot connect, and the resulting failure
        // must reach networkError as a ResponseThrowable after passing through the exception
        // handling.
        server.stop();
        server = null;
        TestHost.Reply<LoginResultBean> login = new TestHost.Reply<LoginResultBean>() {
            @Override
            public Observable<ResultBean<LoginResultBean>> buildCall(String url, RequestBody body) {
                return ServiceFactory.create(LoginApi.class).call(url);
            }
        };
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.LOGIN_MOBILE, new LoginRequest("13800138003"), login);
        assertTrue(login.await().networkError instanceof ResponseThrowable);
    }
}
