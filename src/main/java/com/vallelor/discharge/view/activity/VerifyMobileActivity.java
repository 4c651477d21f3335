/*
 * Lets a user who signed in through a third-party account confirm a mobile number with an SMS code
 * before that login is completed. initData reads the account id, nickname, avatar URL and login
 * mode from the launching intent and fills the header. The get-code button sends a GetCodeRequest
 * through LoginPresenter and starts a 60-second countdown, and onCode keeps the value the server
 * returns. The verify button compares the typed code against that value and calls the presenter's
 * login method for the mode. onThirdPartyLoginResult saves the session and opens MainActivity. The
 * codeSending flag links the countdown to the mobile field's watcher.
 */
package com.vallelor.discharge.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dashen.utils.ToastUtils;
import com.vallelor.discharge.R;
import com.vallelor.discharge.api.callback.CodeLoginCallback;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.CodeBean;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.network.request.GetCodeRequest;
import com.vallelor.discharge.common.network.request.ThirdPartyLoginRequest;
import com.vallelor.discharge.common.utils.FormatUtil;
import com.vallelor.discharge.common.utils.LogUtils;
import com.vallelor.discharge.common.utils.SharedPrefs;
import com.vallelor.discharge.presenter.LoginPresenter;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 验证手机号码
 */
public class VerifyMobileActivity extends BaseActivity implements CodeLoginCallback {

    @BindView(R.id.et_verify_mobile)
    EditText etVerifyMobile;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.btn_verify_get_code)
    Button btnVerifyGetCode;
    @BindView(R.id.btn_verify)
    Button btnVerify;
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.name)
    TextView tvName;
    @BindView(R.id.title_reminder)
    TextView tvTitleReminder;

    /**
     * Created in initData, and cancelled and set to null in onDestroy.
     */
    private CodeCountDownTimer codeTimer;
    private LoginPresenter loginPresenter;

    private String userId;
    private String nickname;
    private String headPortraitUrl;
    /**
     * Decides both the reminder text and which presenter login runs; the values matched are "qq",
     * "wechat" and "alipay".
     */
    private String loginMode;

    /**
     * True from a get-code tap until the countdown finishes or the code request fails on the
     * network; while it is true the mobile watcher keeps the get-code button disabled even for a
     * valid number.
     */
    private boolean codeSending;
    /**
     * Set by onCode and null until the server answers, so any verify attempt before then shows the
     * code-error toast.
     */
    private String verifyCode;
    /**
     * Taken when the code is requested, not when verifying, so the login request uses the number
     * the code was sent to even if the field was edited afterwards.
     */
    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_mobile;
    }

    @Override
    protected void initViews() {
        initToolbar(getString(R.string.verify_mobile));
        initListeners();
    }

    private void initListeners() {
        btnVerifyGetCode.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        etVerifyMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing a valid number during the countdown leaves the button
                // disabled, because codeSending is still true.
                btnVerifyGetCode.setEnabled(!codeSending && FormatUtil.isPhoneNumber(s.toString()));
            }
        });
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Verify is enabled only for a valid number and exactly 4 code characters, and
                // enabling it also toggles the soft keyboard.
                if (FormatUtil.isPhoneNumber(etVerifyMobile.getText().toString()) && etVerifyCode.getText().toString().length() == 4) {
                    btnVerify.setEnabled(true);
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    btnVerify.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        loginPresenter = new LoginPresenter(this, this);
        // Runs for 60000 ms with one tick every 1000 ms.
        codeTimer = new CodeCountDownTimer(60000, 1000);

        // The launching intent must carry these extras, and loginMode is dereferenced below.
        Bundle bundle = getIntent().getExtras();
        userId = bundle.getString("user_id");
        nickname = bundle.getString("nickname");
        headPortraitUrl = bundle.getString("head_portrait_url");
        loginMode = bundle.getString("login_mode");

        // The avatar skips both memory and disk caches, so the URL passed in is always fetched
        // again, and it is shown cropped to a circle.
        Glide.with(app).load(headPortraitUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).bitmapTransform(new CropCircleTransformation(Glide.get(VerifyMobileActivity.this).getBitmapPool())) .placeholder(R.drawable.pretermit_head_icon).into(ivUserIcon);
        tvName.setText(nickname);
        // "qq" and "alipay" each insert their own service name into verify_reminder, and any other
        // mode gets the third name.
        if(loginMode.equals("qq")){
            tvTitleReminder.setText(String.format(getResources().getString(R.string.verify_reminder), "QQ"));
        }else if(loginMode.equals("alipay")){
            tvTitleReminder.setText(String.format(getResources().getString(R.string.verify_reminder), "支付宝"));
        }else{
            tvTitleReminder.setText(String.format(getResources().getString(R.string.verify_reminder), "微信"));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String code = "";
        switch (v.getId()) {
            case R.id.btn_verify_get_code:
                mobile =  etVerifyMobile.getText().toString();
                // Focus moves to the code field and the countdown starts before the request goes
                // out, so the button is disabled at once.
                focusEditText(etVerifyCode);
                codeTimer.start();
                codeSending = true;
                btnVerifyGetCode.setEnabled(false);
                loginPresenter.getCode(new GetCodeRequest(mobile, 1));
                break;
            case R.id.btn_verify:
                code = etVerifyCode.getText().toString();
                // The typed code is MD5-hex hashed twice before comparing, so verifyCode must hold
                // that double hash; for example, "1234" is hashed to a 32-character hex string and
                // that string is hashed again.
                if (TextUtils.equals(DigestUtils.md5Hex(DigestUtils.md5Hex(code)), verifyCode)) {
                    // Combines the third-party account data from the intent with the mobile
                    // captured at the get-code tap and the plain typed code.
                    ThirdPartyLoginRequest loginRequest = new ThirdPartyLoginRequest(userId, nickname, headPortraitUrl, mobile, code);
                    // A mode that matches none of the three strings sends no login request.
                    if (loginMode.equals("qq")) {
                        loginPresenter.loginQq(loginRequest);
                    } else if (loginMode.equals("wechat")) {
                        loginPresenter.loginWechat(loginRequest);
                    } else if (loginMode.equals("alipay")){
                        loginPresenter.loginAlipay(loginRequest);
                    }
                } else {
                    ToastUtils.show(this, getString(R.string.login_code_error));
                }
                break;
        }
    }

    /**
     * The focusable flags are set before requestFocus so the request can take effect.
     */
    private void focusEditText(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    @Override
    public void onLoginResult(LoginResultBean resultBean) {

    }

    @Override
    public void onNetworkError(Throwable e, String message) {

    }

    @Override
    public void onServerError(int errorCode, String msg) {

    }

    @Override
    public void onCode(CodeBean data) {
        // Each new code request overwrites this, so only the most recently received value can
        // match.
        verifyCode = data.getCode();
        LogUtils.d(getClass().getSimpleName(), "change mobile verificationCode---verificationCode received");
    }

    @Override
    public void onCodeNetworkError(Throwable e, String message) {
        // After a network failure the countdown stops and the button comes back at once, so the
        // user can retry without waiting.
        codeTimer.cancel();
        codeSending = false;
        btnVerifyGetCode.setText(R.string.login_get_code);
        btnVerifyGetCode.setEnabled(true);
        ToastUtils.show(this, message);
    }

    @Override
    public void onCodeServerError(int errorCode, String msg) {
        LogUtils.d(getClass().getSimpleName(), "change mobile verificationCode---errorCode："+errorCode+"-----msg"+msg);
    }

    @Override
    public void onThirdPartyLoginResult(LoginResultBean resultBean) {
        // The session is set in the static ApiConfig fields and saved, and "user_info" is the same
        // key UserCenterActivity reads.
        ApiConfig.userId = String.valueOf(resultBean.getUserId());
        ApiConfig.token =resultBean.getToken();
        SharedPrefs.put(this, "user_id", ApiConfig.userId);
        SharedPrefs.put(this, "token", ApiConfig.token);
        SharedPrefs.putJson(this, "user_info", resultBean);
        //绑定别名
        JPushInterface.setAlias(getApplicationContext(), ApiConfig.userId, null);
        app.refreshUserSession();
        Bundle bundle = new Bundle();
        // isUseCharge is true for any nonzero getIsHaveOrder value.
        bundle.putBoolean("isUseCharge", resultBean.getIsHaveOrder() != 0);
        startActivityWithBundle(MainActivity.class, bundle);
    }

    @Override
    public void onThirdPartyLoginNetworkError(Throwable e, String message) {
        ToastUtils.show(getApplicationContext(), message);
    }

    @Override
    public void onThirdPartyLoginServerError(int errorCode, String msg) {

    }

    /**
     * An inner class, so its callbacks can reach the activity's button and codeSending flag.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnVerifyGetCode.setText(R.string.login_get_code);
            btnVerifyGetCode.setEnabled(true);
            codeSending = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left; for example, 42300 ms remaining appends 42 followed by
            // "s".
            btnVerifyGetCode.setText(getString(R.string.login_verify_send) + millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep updating the button after the activity
        // is destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }
}
