/*
 * Drives a login screen with two routes: a phone number plus a four-digit SMS code, or an account
 * from QQ, WeChat or Alipay. The code route asks LoginPresenter for a code and starts a 60-second
 * countdown that locks the request button. On submit it compares a double MD5 of the typed code
 * with the value the server returned before asking for a mobile login. The third-party routes fill
 * the shared userId, nickname, headPortrait and loginMode fields, and thirdPartyLogin then picks
 * the matching presenter call. Each success callback stores the user id and token globally and in
 * preferences, opens MainActivity and finishes this screen.
 */
package com.vallelor.discharge.view.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.AuthTask;
import com.dashen.utils.ToastUtils;
import com.mob.tools.utils.UIHandler;
import com.vallelor.discharge.R;
import com.vallelor.discharge.api.callback.AlipayAuthCallback;
import com.vallelor.discharge.api.callback.CodeLoginCallback;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.AlipayTokenInfoBean;
import com.vallelor.discharge.common.network.model.AlipayUserinfoBean;
import com.vallelor.discharge.common.network.model.AuthResult;
import com.vallelor.discharge.common.network.model.CodeBean;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.network.request.AlipayUserinfoRequest;
import com.vallelor.discharge.common.network.request.GetCodeRequest;
import com.vallelor.discharge.common.network.request.LoginRequest;
import com.vallelor.discharge.common.network.request.ThirdPartyLoginRequest;
import com.vallelor.discharge.common.utils.CountDownBase;
import com.vallelor.discharge.common.utils.FormatUtil;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.common.utils.SharedPrefs;
import com.vallelor.discharge.common.utils.SignUtils;
import com.vallelor.discharge.presenter.AlipayPresenter;
import com.vallelor.discharge.presenter.LoginPresenter;

import org.apache.commons.codec.digest.DigestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : Login Activity
 * </pre>
 */
public class LoginActivity extends BaseActivity implements Handler.Callback, PlatformActionListener, AlipayAuthCallback, CodeLoginCallback {
    /**
     * Bound by LoginActivity_ViewBinding from the inflated layout; every bound field is null again
     * after unbind.
     */
    @BindView(R.id.ed_login_mobile)
    EditText edLoginMobile;
    @BindView(R.id.ed_login_code)
    EditText edLoginCode;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.login_wechat)
    ImageView ivLoginWechat;
    @BindView(R.id.login_qq)
    ImageView ivLoginQq;
    @BindView(R.id.login_alipay)
    ImageView ivLoginAlipay;

    @BindView(R.id.btn_login_get_code)
    Button btnLoginGetCode;
    /**
     * Number captured when a code is requested; the later mobile login sends this value, not the
     * field's current text.
     */
    private String mobile;
    /**
     * Server-supplied code, expected in double-MD5 form; it is null until onCode runs, so login
     * fails the comparison before then.
     */
    private String loginCode;

    @BindView(R.id.cb_confirm_protocol)
    CheckBox cbConfirmProtocol;

    //存储登录用户信息
    private String userId;
    private String nickname;
    private String headPortrait;
    /**
     * Holds "wechat", "qq" or "alipay"; thirdPartyLogin dispatches on it, and server code 16
     * forwards it to VerifyMobileActivity.
     */
    private String loginMode;

    private LoginPresenter loginPresenter;
    private AlipayPresenter alipayPresenter;

    private LoginCodeTimer codeTimer;

    /**
     * True from a code request until the countdown finishes or the request fails; it keeps the
     * mobile watcher from re-enabling the request button mid-countdown.
     */
    private boolean codeSending;

    /**
     * "what" values posted to UIHandler by the ShareSDK callbacks and dispatched in handleMessage.
     */
    private final int msgAuthStart = 1;
    private final int msgAuthCancel = 3;
    private final int msgAuthError = 4;
    private final int msgAuthComplete = 5;
    /**
     * "what" value for the Alipay result that the auth thread hands to authHandler.
     */
    private final int msgAlipayAuth = 3;

    /**
     * 支付宝成功code
     **/
    private final static String SUCCESS_CODE = "200";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        setStatusBar(this, 0, null);
        setListeners();
    }

    /**
     * Routes every button, icon and the checkbox to onClick, and adds watchers that enable
     * btnLogin only while all login conditions hold.
     */
    private void setListeners() {

        btnLoginGetCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        ivLoginWechat.setOnClickListener(this);
        ivLoginQq.setOnClickListener(this);
        ivLoginAlipay.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        cbConfirmProtocol.setOnClickListener(this);

        edLoginMobile.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNumber = s.toString();
                // During a countdown the request button stays disabled even when the number
                // becomes valid again.
                btnLoginGetCode.setEnabled(!codeSending && FormatUtil.isPhoneNumber(phoneNumber));
                // Login needs a valid number, exactly four code characters and the protocol box
                // ticked; a three-character code or an unticked box leaves the button disabled.
                if (FormatUtil.isPhoneNumber(phoneNumber) && edLoginCode.getText().toString().length() == 4 && cbConfirmProtocol.isChecked()) {
                    btnLogin.setEnabled(true);
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard state, so once the form is complete an
                    // open keyboard is hidden.
                    inputMethodManager.toggleSoftInput(0, InputMethodManager
                            .HIDE_NOT_ALWAYS);
                } else {
                    btnLogin.setEnabled(false);
                }
            }
        });

        edLoginCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the mobile watcher, rechecked here so that editing only the code
                // can enable or disable login.
                if (FormatUtil.isPhoneNumber(edLoginMobile.getText().toString()) && edLoginCode.getText().toString()
                        .length() == 4 && cbConfirmProtocol.isChecked())
                {
                    btnLogin.setEnabled(true);
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager
                            .HIDE_NOT_ALWAYS);
                } else {
                    btnLogin.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Both presenters report back through this activity's callback interfaces.
        loginPresenter = new LoginPresenter(this, this);
        alipayPresenter = new AlipayPresenter(this, this);
        // 60 seconds in total with a tick each second; LoginCodeTimer turns the ticks into the
        // button label.
        codeTimer = new LoginCodeTimer(60000, 1000);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_login_get_code:

                // The number is not rechecked here, because the watcher enables this button only
                // for a valid number.
                mobile = edLoginMobile.getText().toString();
                focusEditText(edLoginCode);
                // The countdown and the lock start before the request returns; onCodeNetworkError
                // reverses them if the request fails.
                codeTimer.start();
                codeSending = true;
                btnLoginGetCode.setEnabled(false);
                loginPresenter.getCode(new GetCodeRequest(mobile, 1));
                break;

            case R.id.cb_confirm_protocol:
                // Ticking or unticking the box rechecks the same three conditions as the text
                // watchers.
                btnLogin.setEnabled(cbConfirmProtocol.isChecked() && FormatUtil.isPhoneNumber(edLoginMobile
                        .getText()
                        .toString())
                        &&
                        edLoginCode.getText().toString().length() == 4);
                break;

            case R.id.tv_agreement:
                Bundle bundle = new Bundle();
                // WebViewActivity receives the page address under "url" and its heading under
                // "title".
                bundle.putString("url", "http://www.charge-service.example:8082" + ApiConfig.ApiEndpoint
                        .USER_AGREEMENT);
                bundle.putString("title", getString(R.string.title_user_register_protocol));
                startActivityWithBundle(WebViewActivity.class, bundle);
                break;

            case R.id.btn_login:
                // The typed code is hashed twice with MD5 and matched against loginCode from
                // onCode; the plain code is never compared.
                String encodePredict = DigestUtils.md5Hex(DigestUtils.md5Hex(edLoginCode.getText()
                        .toString()));
                if (TextUtils.equals(encodePredict, loginCode)) {
                    // Sends the number stored when the code was requested.
                    loginPresenter.loginMobile(new LoginRequest(mobile));
                } else {
                    ToastUtils.show(this, getString(R.string.login_code_error));
                }
                break;

            case R.id.login_qq:
                authorizePlatform(ShareSDK.getPlatform(QQ.NAME));
                break;

            case R.id.login_wechat:
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // WeChat authorization proceeds only when the client app is installed; QQ has no
                // such check.
                if (wechat.isClientValid()) {
                    ToastUtils.show(this, getString(R.string.login_wechat_reminder));
                    authorizePlatform(wechat);
                } else {
                    ToastUtils.show(this, getString(R.string.no_wechat_installed_login));
                }
                break;
            case R.id.login_alipay:
                // Fetches pid, app id and key from the server first; onAlipayToken then starts
                // authAlipay.
                alipayPresenter.requestAlipayToken();
                break;

            default:
                break;
        }
    }

    /**
     * Marks the field focusable before requesting focus, because requestFocus does nothing on a
     * view that cannot take focus.
     */
    private void focusEditText(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * Publishes the id and token on ApiConfig before refreshUserSession and setAlias run, persists
     * them with the full result, and opens MainActivity with isUseCharge always false.
     */
    @Override
    public void onLoginResult(LoginResultBean loginResultBean) {

        LogUtils.d(getClass().getSimpleName(), "Login---loginResultBean：" + loginResultBean.toString());

        ApiConfig.userId = String.valueOf(loginResultBean.getUserId());
        ApiConfig.token = loginResultBean.getToken();
        SharedPrefs.put(this, "user_id", String.valueOf(loginResultBean.getUserId()));
        SharedPrefs.put(this, "token", loginResultBean.getToken());
        SharedPrefs.putJson(this, "user_info", loginResultBean);

        app.refreshUserSession();

        Bundle bundle = new Bundle();
        bundle.putBoolean("isUseCharge", false);
        startActivityWithBundle(MainActivity.class, bundle);
        JPushInterface.setAlias(this, ApiConfig.userId, null);
        finish();
    }

    @Override
    public void onNetworkError(Throwable t, String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void onServerError(int errorCode, String msg) {
        LogUtils.d(getClass().getSimpleName(), "Login result---errorCode：" + errorCode + "-----msg" + msg);
    }

    @Override
    public void onCode(CodeBean codeBean) {
        loginCode = codeBean.getCode();
        LogUtils.d(getClass().getSimpleName(), "get Login code---received");
    }

    @Override
    public void onCodeNetworkError(Throwable t, String msg) {
        codeTimer.cancel();
        codeSending = false;
        btnLoginGetCode.setText(R.string.login_get_code);
        btnLoginGetCode.setEnabled(true);


        ToastUtils.show(this, msg);
    }

    @Override
    public void onCodeServerError(int errorCode, String msg) {
        LogUtils.d(getClass().getSimpleName(), "get Login code---errorCode：" + errorCode + "-----msg" + msg);
    }

    @Override
    public void onThirdPartyLoginResult(LoginResultBean loginResultBean) {
        ApiConfig.userId = String.valueOf(loginResultBean.getUserId());
        ApiConfig.token = loginResultBean.getToken();

        SharedPrefs.put(this, "user_id", ApiConfig.userId);
        SharedPrefs.put(this, "token", ApiConfig.token);
        SharedPrefs.putJson(this, "user_info", loginResultBean);

        app.refreshUserSession();

        Bundle bundle = new Bundle();
        bundle.putBoolean("isUseCharge", loginResultBean.getIsHaveOrder() != 0);
        startActivityWithBundle(MainActivity.class, bundle);

        JPushInterface.setAlias(getApplicationContext(), ApiConfig.userId, null);
        finish();
    }

    @Override
    public void onThirdPartyLoginNetworkError(Throwable t, String msg) {

    }

    @Override
    public void onThirdPartyLoginServerError(int errorCode, String msg) {
        if (errorCode != 0 && errorCode != 16) {
            ToastUtils.show(this, msg);
        }
        if (errorCode == 16) {
            Bundle bundle = new Bundle();
            bundle.putString("login_mode", loginMode);
            bundle.putString("user_id", userId);
            bundle.putString("nickname", nickname);
            bundle.putString("head_portrait_url", headPortrait);
            startActivityWithBundle(VerifyMobileActivity.class, bundle);
        }
    }


    /***************** 第三方登录 *****************/
    private void authorizePlatform(Platform platform) {
        // 设置回调监听
        platform.setPlatformActionListener(this);
        // 设置是否启动SSO（单点登录）功能，False为关闭
        platform.SSOSetting(false);
        // 获取用户的基本信息
        platform.showUser(null);
        // 清除之前的授权
        platform.removeAccount(true);
    }

    /**
     * Only user-info results fill the profile fields, then control returns through UIHandler to
     * handleMessage, which calls thirdPartyLogin; QQ takes its avatar from the "iconQzone" entry.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        if (action == Platform.ACTION_USER_INFOR) {
            if (Wechat.NAME.equals(platform.getName())) {
                loginMode = "wechat";
            } else if (QQ.NAME.equals(platform.getName())) {
                loginMode = "qq";
            }

            userId = platform.getDb().getUserId();
            nickname = platform.getDb().getUserName();
            if (TextUtils.equals(loginMode, "qq")) {
                headPortrait = platform.getDb().get("iconQzone");
            } else {
                headPortrait = platform.getDb().getUserIcon();
            }

            UIHandler.sendEmptyMessage(msgAuthComplete, this);
        }

        // These logs run for every action, not just user info.
        LogUtils.d(getClass().getSimpleName(), "WX_LOGIN_onComplete---->" + hashMap.toString());
        LogUtils.d(getClass().getSimpleName(), "WX_LOGIN_User Name---->" + platform.getDb().getUserName());
        LogUtils.d(getClass().getSimpleName(), "WX_LOGIN_User ID---->" + platform.getDb().getUserId());
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Only user-info failures are posted, and handleMessage merely logs them.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(msgAuthError, this);
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(msgAuthCancel, this);
        }
    }

    /**
     * Only completion triggers a login; returning false reports the message as not consumed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case msgAuthCancel:
                LogUtils.d(getClass().getSimpleName(), "-------MSG_AUTH_CANCEL--------");
                break;
            case msgAuthError:
                LogUtils.d(getClass().getSimpleName(), "-------MSG_AUTH_ERROR--------");
                break;
            case msgAuthComplete:
                thirdPartyLogin();
                LogUtils.d(getClass().getSimpleName(), "-------MSG_AUTH_COMPLETE--------");
                break;
            default:
                break;
        }
        return false;
    }

    /********************** 支付宝登录 ****************/
    @Override
    public void onAlipayToken(AlipayTokenInfoBean bean) {
        // The presenter supplies the partner id, app id and private key that authAlipay needs to
        // sign the auth request.
        authAlipay(bean.getpId(), bean.getAppId(), bean.getPrivateKey());
    }

    @Override
    public void onAlipayTokenNetworkError(Throwable t, String msg) {

    }

    @Override
    public void onAlipayTokenServerError(int code, String errorMessage) {

    }

    @Override
    public void onAlipayUserInfo(AlipayUserinfoBean bean) {
        userId = bean.getOpenId();
        nickname = bean.getNickName();
        headPortrait = bean.getAvatar();
        loginMode = "alipay";

        thirdPartyLogin();
    }

    @Override
    public void onAlipayUserInfoNetworkError(Throwable t, String msg) {

    }

    @Override
    public void onAlipayUserInfoServerError(int errorCode, String message) {

    }

    /**
     * Created without a Looper, so it posts to the thread that builds the activity and receives
     * the auth thread's result there.
     */
    @SuppressLint("HandlerLeak")
    private Handler authHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgAlipayAuth: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map) msg.obj, true);
                    // resultStatus 为“9000”且 result_code 为“200”代表授权成功；界面已销毁则不再请求
                    if (alipayPresenter != null && TextUtils.equals(authResult.getResultStatus(), "9000") &&
                            TextUtils.equals(authResult.getResultCode(), SUCCESS_CODE)) {
                        // The auth code is exchanged through the presenter for profile data, which
                        // arrives in onAlipayUserInfo.
                        alipayPresenter.requestAlipayUserInfo(new AlipayUserinfoRequest(authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝开始授权
     */
    public void authAlipay(String pid, String appId, String privateKey) {
        // Current epoch milliseconds as text, placed among the signed parameters.
        String timestamp = "" + System.currentTimeMillis();
        // Any missing credential shows a warning dialog and aborts before signing.
        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(privateKey) || TextUtils
                .isEmpty(timestamp)) {
            new AlertDialog.Builder(this).setTitle("警告").setMessage("需要配置PARTNER |" +
                    "APP_ID| RSA_PRIVATE| TARGET_ID")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialoginterface, int i) {
                        }
                    }).show();
            return;
        }

        // One map feeds both the query string and its signature, so both cover the same values.
        Map<String, String> authInfoMap = SignUtils.buildAuthInfoMap(pid, appId, timestamp,
                true);
        String info = SignUtils.buildOrderParam(authInfoMap);

        String sign = SignUtils.getSign(authInfoMap, privateKey, true);

        // The parameter string and the signature are joined with "&" into the single argument
        // authV2 expects.
        final String authInfo = info + "&" + sign;

        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(LoginActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = msgAlipayAuth;
                msg.obj = result;
                authHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用授权接口
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued Alipay result; alipayPresenter is nulled below, and authHandler checks
        // it before requesting the profile.
        authHandler.removeCallbacksAndMessages(null);

        if (codeTimer != null) {
            // Keeps onTick and onFinish from updating the button after the screen is gone.
            codeTimer.cancel();
            codeTimer = null;
        }

        if (alipayPresenter != null) {
            alipayPresenter.release();
            alipayPresenter = null;
        }
    }

    /**
     * 第三方登录(QQ/WECHAT/ALIPAY)
     */
    private void thirdPartyLogin() {
        // Carries the id, nickname and avatar from the last platform callback plus two empty
        // strings; an unset or unknown loginMode sends nothing.
        ThirdPartyLoginRequest thirdPartyLoginRequest = new ThirdPartyLoginRequest(userId, nickname, headPortrait,
                "", "");

        if (TextUtils.equals(loginMode, "qq")) {
            loginPresenter.loginQq(thirdPartyLoginRequest);
        } else if (TextUtils.equals(loginMode, "wechat")) {
            loginPresenter.loginWechat(thirdPartyLoginRequest);
        } else if (TextUtils.equals(loginMode, "alipay")) {
            loginPresenter.loginAlipay(thirdPartyLoginRequest);
        }
    }

    /**
     * Countdown for the code-request button, created with the lengths set in initData.
     */
    class LoginCodeTimer extends CountDownBase {

        public LoginCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label and clears codeSending, so a valid number can request a code
            // again.
            btnLoginGetCode.setText(R.string.login_get_code);
            btnLoginGetCode.setEnabled(true);
            codeSending = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds, so 59400 ms left displays 59s.
            btnLoginGetCode.setText(getString(R.string.login_verify_send) + millisUntilFinished / 1000 + "s");
        }
    }
}
