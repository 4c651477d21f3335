/*
 * Static helpers for Robolectric tests. They start the backend on the app's configured port and
 * advance the paused main looper while real time passes. They also drive NetworkClient requests
 * directly to sign a user in and fund the account. Each request helper builds a Reply whose
 * buildCall picks the service call, passes it with a request object to NetworkClient.getRequest,
 * then blocks in await before using the result. login comes first; signIn stores its result, and
 * fund needs the user id and token it returns.
 */
package com.vallelor.discharge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.google.gson.Gson;
import com.vallelor.discharge.base.ResultBean;
import com.vallelor.discharge.common.network.NetworkClient;
import com.vallelor.discharge.common.network.api.AliRechargeApi;
import com.vallelor.discharge.common.network.api.CodeApi;
import com.vallelor.discharge.common.network.api.LoginApi;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.AliPayBean;
import com.vallelor.discharge.common.network.model.CodeBean;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.network.request.DespositRechargeRequest;
import com.vallelor.discharge.common.network.request.GetCodeRequest;
import com.vallelor.discharge.common.network.request.LoginRequest;
import com.vallelor.discharge.common.network.request.RechargePayRequest;
import com.vallelor.discharge.common.network.service.AliPayService;
import com.vallelor.discharge.common.network.service.ServiceFactory;
import com.vallelor.discharge.common.utils.SharedPrefs;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;
import okhttp3.RequestBody;
import rx.Observable;

/** The host's side of the tests: the backend stand-in, the clock, and a signed-in user. */
public final class TestHost {

    /**
     * Private constructor: only the static members are meant to be used.
     */
    private TestHost() {
    }

    public static MarsApp app() {
        return (MarsApp) MarsApp.getInstance();
    }

    /** Starts the backend stand-in where the app's server_url setting points. */
    public static BackendServer startServer() {
        return BackendServer.start(Uri.parse(app().getString(R.string.server_url)).getPort());
    }

    /** Lets the clock run, giving the app's background work (the backend's answers) real time too. */
    public static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            // Advances in 100 ms steps with a shorter last step; e.g. 250 ms idles 100, 100, then
            // 50. Each step also sleeps 20 ms of real time so network threads can post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - t)));
            Thread.sleep(20);
        }
    }

    /** Lets the clock run until the condition holds (10 s of real time at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is tested before each step, so one that already holds returns without
        // idling. The final assert turns a timeout into a test failure instead of a hang.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            // Each round gives 50 ms of looper time and 20 ms of real sleep.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.call());
    }

    /** Records what NetworkClient hands to a callback; subclasses give the call. */
    public abstract static class Reply<T> implements NetworkClient.ResponseCallback<T> {
        public T data;
        /**
         * -1 means no server error has been reported.
         */
        public int serverErrorCode = -1;
        public Throwable networkError;
        /**
         * Read by await through waitFor.
         */
        boolean done;

        @Override
        public void onSuccess(T result) {
            data = result;
        }

        @Override
        public void onStatusError(int code, String message) {
            done = true;
        }

        @Override
        public void onServerError(int code, String message) {
            serverErrorCode = code;
        }

        @Override
        public void onNetworkError(Throwable throwable, String msg) {
            networkError = throwable;
        }

        /**
         * Waits through waitFor until done is true, failing after 10 s of real time. It returns
         * this so callers can read data in the same expression.
         */
        public Reply<T> await() throws Exception {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return done;
                }
            });
            return this;
        }
    }

    /** Signs a mobile in at the backend (code, then login) as the login screen does, without the screen. */
    public static LoginResultBean login(BackendServer server, String mobile) throws Exception {
        Reply<CodeBean> code = new Reply<CodeBean>() {
            @Override
            public Observable<ResultBean<CodeBean>> buildCall(String url, RequestBody body) {
                return ServiceFactory.create(CodeApi.class).call(url);
            }
        };
        // The code request is sent and awaited first, so the login request only goes out after its
        // answer.
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.GET_CODE, new GetCodeRequest(mobile, 1), code);
        code.await();
        Reply<LoginResultBean> login = new Reply<LoginResultBean>() {
            @Override
            public Observable<ResultBean<LoginResultBean>> buildCall(String url, RequestBody body) {
                return ServiceFactory.create(LoginApi.class).call(url);
            }
        };
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.LOGIN_MOBILE, new LoginRequest(mobile), login);
        // Returns the login reply's data, whose user id and token signIn and fund rely on.
        return login.await().data;
    }

    /** A stored session, as the login screen leaves it, restored as MarsApp does at start. */
    public static LoginResultBean signIn(BackendServer server, String mobile) throws Exception {
        LoginResultBean user = login(server, mobile);
        // user_id, token and the whole user as JSON are stored before restoreUserSession, so it
        // finds them when it loads the session.
        SharedPrefs.put(app(), "user_id", String.valueOf(user.getUserId()));
        SharedPrefs.put(app(), "token", user.getToken());
        SharedPrefs.put(app(), "user_info", new Gson().toJson(user));
        app().restoreUserSession();
        return user;
    }

    /** Pays the deposit and a balance recharge at the backend, recorded as paid by the test's own call. */
    public static void fund(BackendServer server, LoginResultBean user, String balance) throws Exception {
        final String userId = String.valueOf(user.getUserId());
        Reply<AliPayBean> deposit = new Reply<AliPayBean>() {
            @Override
            public Observable<ResultBean<AliPayBean>> buildCall(String url, RequestBody body) {
                return ServiceFactory.create(AliRechargeApi.class).call(url);
            }
        };
        // The deposit amount is fixed at "100" and sent with the user's id and token.
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.DESPOSIT_RECHARGE_ALI,
                new DespositRechargeRequest(userId, "100", user.getToken()), deposit);
        // The order number from the deposit reply goes to recordPayment before the recharge
        // request is made.
        server.recordPayment(deposit.await().data.getOrderNo());
        Reply<AliPayBean> recharge = new Reply<AliPayBean>() {
            @Override
            public Observable<ResultBean<AliPayBean>> buildCall(String url, RequestBody body) {
                return ServiceFactory.create(AliPayService.class).getAliPayBalance(url);
            }
        };
        // balance is passed through as the recharge amount string.
        NetworkClient.getRequest(ApiConfig.ApiEndpoint.ALI_PAY_BALANCE,
                new RechargePayRequest(userId, user.getToken(), balance), recharge);
        // The recharge order is recorded the same way, from its own reply's order number.
        server.recordPayment(recharge.await().data.getOrderNo());
    }
}
