/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, summary, and whether QQ,
 * WeChat and Alipay accounts are bound. The profile cached under "user_info" is reloaded on every
 * resume and drives all labels and the three bound flags, and successful edits write it back. An
 * avatar change runs through the camera permission, the storage permission, a picker dialog,
 * ImagePicker capture and crop, and then an upload. Binding an account goes from third-party
 * authorization to AvatarDownloadTask, which downloads that account's avatar and sends it with the
 * bind request; bindType, set on click, tells every later step which account is in progress.
 */
package com.vallelor.discharge.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.AuthTask;
import com.bumptech.glide.Glide;
import com.dashen.utils.ToastUtils;
import com.michael.easydialog.EasyDialog;
import com.vallelor.discharge.R;
import com.vallelor.discharge.api.callback.AlipayAuthCallback;
import com.vallelor.discharge.api.callback.LoginResultCallback;
import com.vallelor.discharge.api.callback.ObjectCallback;
import com.vallelor.discharge.api.callback.UpdateAvatarCallback;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.AlipayTokenInfoBean;
import com.vallelor.discharge.common.network.model.AlipayUserinfoBean;
import com.vallelor.discharge.common.network.model.AuthResult;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.network.model.UpdateAvatarBean;
import com.vallelor.discharge.common.network.request.AlipayUserinfoRequest;
import com.vallelor.discharge.common.network.request.BindUnBindRequest;
import com.vallelor.discharge.common.network.request.EditUserInfoRequest;
import com.vallelor.discharge.common.network.request.UserInfoRequest;
import com.vallelor.discharge.common.utils.FileUtil;
import com.vallelor.discharge.common.utils.ImagePicker;
import com.vallelor.discharge.common.utils.RxBus;
import com.vallelor.discharge.common.utils.SharedPrefs;
import com.vallelor.discharge.common.utils.SignUtils;
import com.vallelor.discharge.presenter.AlipayPresenter;
import com.vallelor.discharge.presenter.BindAccountPresenter;
import com.vallelor.discharge.presenter.EditUserInfoPresenter;
import com.vallelor.discharge.presenter.UserInfoPresenter;
import com.vallelor.discharge.view.ui.ListDialog;
import com.vallelor.discharge.view.ui.OneButtonDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is every presenter's callback, since initData passes it to each one; many of the
 * error callbacks are empty and show nothing to the user.
 */
public class MineInfoSettingActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener,
        UpdateAvatarCallback, LoginResultCallback, AlipayAuthCallback, ObjectCallback {

    /**
     * Gender code shared by the sex dialog, updateSexText and onUserInfoUpdated: 0 is unset,
     * dialog rows give 1 and 2, and 3 also has a label.
     */
    private int gender;
    private UserInfoPresenter userInfoPresenter;
    private EditUserInfoPresenter editUserInfoPresenter;
    private LoginResultBean userInfo;
    private BindAccountPresenter bindAccountPresenter;
    /**
     * Which account (typeQq, typeWechat, typeAlipay) the current bind or unbind click is for. It
     * is read later on the background download thread and in onObjectResult to pick the success
     * icon, and it is passed to UnbindActivity.
     */
    private int bindType;
    private final int typeQq = 1;
    private final int typeWechat = 2;
    private final int typeAlipay = 3;
    /**
     * Id and nickname from the last third-party authorization, held here until AvatarDownloadTask
     * sends them with the bind request.
     */
    private String userId;
    private String userName;
    /**
     * Bound flags are recomputed from userInfo in refreshUserInfo and decide whether a row click
     * opens the unbind screen or starts authorization.
     */
    private boolean qqBound = false;
    private boolean wechatBound = false;
    private AlipayPresenter alipayPresenter;
    private boolean alipayBound = false;
    /**
     * Row index 0 maps to gender 1 and row index 1 to gender 2.
     */
    private final String[] sexOptions = {"男", "女"};
    /**
     * Compared in handleBindClick to route Alipay clicks; the QQ and WeChat rows use the ShareSDK
     * platform names instead.
     */
    private String alipayPlatformName = "Alipay";

    @BindView(R.id.iv_forward)
    ImageView ivForward;
    @BindView(R.id.user_info_logo)
    ImageView userInfoLogo;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.relative_nickname)
    RelativeLayout relativeNickname;
    @BindView(R.id.tv_info_sex)
    TextView tvInfoSex;
    @BindView(R.id.relative_sex)
    RelativeLayout relativeSex;
    @BindView(R.id.tv_wechat_state)
    TextView tvWechatState;
    @BindView(R.id.relative_wechat)
    RelativeLayout relativeWechat;
    @BindView(R.id.tv_qq_state)
    TextView tvQqState;
    @BindView(R.id.relative_qq)
    RelativeLayout relativeQq;
    @BindView(R.id.relative_personal_resume)
    RelativeLayout relativePersonalResume;
    @BindView(R.id.tv_alpay_state)
    TextView tvAlpayState;
    @BindView(R.id.relative_alpay)
    RelativeLayout relativeAlpay;

    /**
     * Receives the Alipay authorization result posted from the worker thread in startAlipayAuth,
     * so the follow-up request starts on the main thread; the bind success dialog's delayed
     * dismiss also runs here.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 3 is the one startAlipayAuth sends; other codes are ignored.
                case 3: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // resultStatus 为“9000”且 result_code 为“200”时视为授权成功；界面已销毁则不再请求
                    if (alipayPresenter != null && TextUtils.equals(resultStatus, "9000")
                            && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // The auth code is exchanged for the Alipay user profile, which comes back
                        // in onAlipayUserInfo.
                        alipayPresenter.requestAlipayUserInfo(new AlipayUserinfoRequest(authResult.getAuthCode()));
                    }
                    break;

                }
            }
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_info_setting;
    }

    @Override
    public void initViews() {
        initToolbar(getString(R.string.mine_info));

        userInfoLogo.setOnClickListener(this);
        relativeNickname.setOnClickListener(this);
        relativeSex.setOnClickListener(this);
        relativeWechat.setOnClickListener(this);
        relativeQq.setOnClickListener(this);
        relativePersonalResume.setOnClickListener(this);
        relativeAlpay.setOnClickListener(this);
    }

    @Override
    public void initData() {
        editUserInfoPresenter = new EditUserInfoPresenter(this, this);
        userInfoPresenter = new UserInfoPresenter(this, this);
        bindAccountPresenter = new BindAccountPresenter(this, this);
        alipayPresenter = new AlipayPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so anything saved under "user_info" while another screen was
        // open shows on return.
        userInfo = SharedPrefs.getObject(this, "user_info", LoginResultBean.class);
        refreshUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the queued Alipay result and any pending dialog dismiss before the presenters are
        // released, so no message reaches a released presenter.
        handler.removeCallbacksAndMessages(null);
        editUserInfoPresenter.release();
        userInfoPresenter.release();
        bindAccountPresenter.detach();
        editUserInfoPresenter = null;
        userInfoPresenter = null;
        bindAccountPresenter = null;
        // The Handler tests this same field for null, so it is nulled right after release.
        if (alipayPresenter != null) {
            alipayPresenter.release();
            alipayPresenter = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.user_info_logo: {
                // An avatar change starts a permission chain: camera first, then storage, then the
                // picker dialog.
                checkCameraPermission();
                break;
            }
            case R.id.relative_nickname: {
                // Nothing happens until userInfo has loaded; the nickname screen receives the
                // current nickname and mobile account.
                if (userInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("nickName", userInfo.getNickName());

                    bundle.putString("mobileAccount", userInfo.getMobileAccount());
                    startActivityWithBundleAndAnim(NicknameSettingActivity.class, bundle, R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            }
            case R.id.relative_sex: {
                showSexDialog();
                break;
            }
            case R.id.relative_wechat: {
                // bindType is set before handleBindClick, which forwards it to UnbindActivity and
                // leaves it for the bind result callbacks.
                bindType = typeWechat;
                handleBindClick(wechatBound, Wechat.NAME);
                break;
            }
            case R.id.relative_qq: {
                bindType = typeQq;
                handleBindClick(qqBound, QQ.NAME);
                break;
            }
            case R.id.relative_alpay: {
                bindType = typeAlipay;
                handleBindClick(alipayBound, alipayPlatformName);
                break;
            }
            case R.id.relative_personal_resume: {
                if (userInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("resume", userInfo.getSummary());

                    startActivityWithBundleAndAnim(PersonalResumeActivity.class, bundle, R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkCameraPermission() {
        String[] permissions = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            checkStoragePermission();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.need_request_camera), 1, permissions);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkStoragePermission() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            showAvatarDialog();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.need_request_sd), 2, permissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        switch (requestCode) {
            case 1: {
                checkStoragePermission();
                break;
            }
            case 2: {
                showAvatarDialog();
                break;
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial of either request shows the app-settings dialog with the same rationale text
        // used when asking.
        super.onPermissionsDenied(requestCode, perms);
        switch (requestCode) {
            case 1: {
                showAppSettingsDialog(perms, getString(R.string.need_request_camera));
                break;
            }
            case 2: {
                showAppSettingsDialog(perms, getString(R.string.need_request_sd));
                break;
            }
        }
    }


    /**
     * The listener is set before showUser, so the authorization outcome arrives in onComplete,
     * onError or onCancel here.
     */
    private void authorizePlatform(Platform platform) {
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        platform.showUser(null);
        platform.removeAccount(true);
    }

    /**
     * A bound account opens UnbindActivity with the account type, nickname and avatar URL. An
     * unbound one starts authorization for the named platform, and an unrecognized name does
     * nothing.
     */
    private void handleBindClick(boolean bound, String platformName) {
        if (bound) {
            if (userInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("currentType", bindType);
                bundle.putString("tvName", userInfo.getNickName());
                bundle.putString("imgUrl", userInfo.getUserAvatar());
                startActivityWithBundle(UnbindActivity.class, bundle);
            }
        } else {
            if (TextUtils.equals(platformName, QQ.NAME)) {
                authorizePlatform(ShareSDK.getPlatform(QQ.NAME));
            } else if (TextUtils.equals(platformName, Wechat.NAME)) {
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // WeChat authorization starts only when the WeChat client is installed; otherwise
                // a toast explains and nothing else happens.
                if (wechat.isClientValid()) {
                    ToastUtils.show(this, getString(R.string.login_wechat_reminder));
                    authorizePlatform(ShareSDK.getPlatform(Wechat.NAME));
                } else {
                    ToastUtils.show(this, getString(R.string.no_wechat_installed_bind));
                }
            } else if (TextUtils.equals(platformName, alipayPlatformName)) {
                // Alipay authorization begins by fetching the token info, which returns in
                // onAlipayToken and then goes to startAlipayAuth.
                alipayPresenter.requestAlipayToken();
            }
        }
    }

    /**
     * Picking a row dismisses the dialog and sends the new gender at once. The label and cache
     * change only in onUserInfoUpdated, which reads the gender field set here.
     */
    private void showSexDialog() {
        final ListDialog dialog = new ListDialog(this, sexOptions, null);
        dialog.setTitleShow(false);
        dialog
                .setBackgroundColor(getResources().getColor(R.color.color_white))
                .setTextColor(getResources().getColor(R.color.color_btn_blue))
                .setItemTextColor(getResources().getColor(R.color.color_white))
                .setDividerColor(getResources().getColor(R.color.color_white))
                .setTextSize(16)
                .setLayoutAnimation(null)
                .setCancelText(getString(R.string.cancel_space))
                .show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnItemClickListener(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                dialog.dismiss();
                switch (position) {
                    case 0: {
                        gender = 1;
                        break;
                    }
                    case 1: {
                        gender = 2;
                        break;
                    }
                }
                editUserInfoPresenter.updateUserInfo(new EditUserInfoRequest(ApiConfig.userId, ApiConfig.token, null, String.valueOf(gender), null, null, null));
            }
        });
    }

    /**
     * Row 0 takes a photo and row 1 picks from the album; the image returns through
     * onActivityResult.
     */
    private void showAvatarDialog() {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.take_photo));
        list.add(getString(R.string.change_to_camera));
        String[] array = new String[list.size()];
        final ListDialog dialog = new ListDialog(this, list.toArray(array), null);
        dialog.setTitleShow(false);
        dialog
                .setBackgroundColor(getResources().getColor(R.color.color_white))
                .setTextColor(getResources().getColor(R.color.color_btn_blue))
                .setItemTextColor(getResources().getColor(R.color.color_white))
                .setDividerColor(getResources().getColor(R.color.color_white))
                .setTextSize(16)
                .setLayoutAnimation(null)
                .setCancelText(getString(R.string.cancel_space))
                .show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnItemClickListener(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                dialog.dismiss();
                switch (position) {
                    case 0: {
                        ImagePicker.getInstance().takePhoto(MineInfoSettingActivity.this);
                        dialog.dismiss();
                        break;
                    }
                    case 1: {
                        ImagePicker.getInstance().pickFromAlbum(MineInfoSettingActivity.this);
                        dialog.dismiss();
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both a fresh photo and an album pick go to the cropper. The cropped file path arrives in
        // onCropComplete and is uploaded, and a cancel does nothing.
        ImagePicker.getInstance().handleActivityResult(this, requestCode, resultCode, data, new ImagePicker.Callback() {
            @Override
            public void onImageReady(String result) {
                ImagePicker.getInstance().cropImage(MineInfoSettingActivity.this, result);
            }

            @Override
            public void onImageRetrieved(String result) {
                ImagePicker.getInstance().cropImage(MineInfoSettingActivity.this, result);
            }

            @Override
            public void onImageCancelled(String result) {
            }

            @Override
            public void onCropComplete(String result) {
                File file = new File(result);
                // The upload result lands in onUpdateAvatar.
                editUserInfoPresenter.uploadAvatar(new UserInfoRequest(ApiConfig.userId, ApiConfig.token), file);
            }
        });
    }

    // 绑定账号成功
    private void showBindSucceedDialog(Drawable drawable) {
        // Shows the bound account's icon for about a second. The dismiss is posted on the shared
        // Handler, so onDestroy cancels it if the screen closes first.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_unbind_succeed, null);
        final EasyDialog dialog = new EasyDialog(MineInfoSettingActivity.this).setLayout(dialogView)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent))
                .setGravity(1).setTouchOutsideDismiss(true).setAnimationScaleShow(700, 1.0f, 0.9f, 1.05f, 1.0f)
                .setAnimationAlphaShow(700, 0.3f, 1.0f)
                .setAnimationAlphaDismiss(400, 1.0f, 0.0f)
                .setMatchParent(false).setCancelable(true).setOutsideColor(getResources().getColor(android.R.color.transparent)).show();
        ImageView img = (ImageView) dialogView.findViewById(R.id.img);
        img.setImageDrawable(drawable);


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1000);
    }

    /**
     * Signs an Alipay authorization string built from the token values, then runs the blocking
     * AuthTask.authV2 on a new thread and hands its result map to the Handler as message 3. If
     * pid, appId or privateKey is empty, only a warning dialog is shown.
     */
    public void startAlipayAuth(String pid, String appId, String privateKey) {
        // 给token请求添加参数"
        String targetId = "" + System.currentTimeMillis();
        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(privateKey)
                || TextUtils.isEmpty(targetId)) {
            new AlertDialog.Builder(MineInfoSettingActivity.this)
                    .setTitle("警告")
                    .setMessage("需要配置PARTNER |APP_ID| RSA_PRIVATE| TARGET_ID").setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialoginterface, int i) {

                        }
                    }).show();

            return;
        }
        // 构造授权参数列表"
        Map<String, String> authInfoMap = SignUtils.buildAuthInfoMap(pid, appId, targetId, true);
        // 构造完整的授权参数列表"
        String authInfoParam = SignUtils.buildOrderParam(authInfoMap);

        // The signature over the same map is appended after "&" to the parameter string, giving
        // the authInfo passed to authV2.
        final String authInfo = authInfoParam + "&" + SignUtils.getSign(authInfoMap, privateKey, true);
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask对象
                AuthTask authTask = new AuthTask(MineInfoSettingActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = 3;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // authV2 waits for the user to finish in Alipay, so it runs off the main thread.
        new Thread(authRunnable).start();
    }

    /**
     * Stores a newly received profile both in memory and under "user_info", then redraws every
     * field and bound flag.
     */
    @Override
    public void onLoginResult(LoginResultBean resultBean) {
        userInfo = resultBean;
        SharedPrefs.putJson(this, "user_info", resultBean);
        refreshUserInfo();
    }

    /**
     * Does nothing until userInfo is loaded. Gender is copied from the profile first because
     * updateSexText reads the field, not the profile.
     */
    private void refreshUserInfo() {
        if (userInfo != null) {
            updateNickname();
            gender = userInfo.getGender();
            updateSexText();
            loadAvatar();
            updateWechatState();
            updateQqState();
            updateAlipayState();
        }
    }

    /**
     * Shows the placeholder while loading and crops the avatar to a circle using Glide's bitmap
     * pool.
     */
    private void loadAvatar() {
        Glide.with(this).load(userInfo.getUserAvatar())
                .bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool()))
                .placeholder(R.drawable.pretermit_head_icon)
                .into(userInfoLogo);
    }

    /**
     * An empty or null Alipay id counts as unbound; the QQ and WeChat checks below follow the same
     * rule.
     */
    private void updateAlipayState() {
        if (!TextUtils.isEmpty(userInfo.getUserAlipayId())) {
            alipayBound = true;
            tvAlpayState.setText(getResources().getString(R.string.bind_true));
        } else {
            alipayBound = false;
            tvAlpayState.setText(getResources().getString(R.string.bind_false));
        }
    }

    private void updateQqState() {
        if (!TextUtils.isEmpty(userInfo.getUserQqId())) {
            qqBound = true;
            tvQqState.setText(getResources().getString(R.string.bind_true));
        } else {
            qqBound = false;
            tvQqState.setText(getResources().getString(R.string.bind_false));
        }
    }

    private void updateWechatState() {
        if (!TextUtils.isEmpty(userInfo.getUserWechatId())) {
            wechatBound = true;
            tvWechatState.setText(getResources().getString(R.string.bind_true));
        } else {
            wechatBound = false;
            tvWechatState.setText(getResources().getString(R.string.bind_false));
        }
    }

    private void updateNickname() {
        if (!TextUtils.isEmpty(userInfo.getNickName())) {
            tvNickname.setText(userInfo.getNickName());
        } else {
            // Without a nickname, the mobile account is masked as characters 0–4, "****", then
            // everything from index 9. An 11-character account therefore shows its first five and
            // last two characters, and the account needs at least 9 characters.
            tvNickname.setText(userInfo.getMobileAccount().substring(0, 5) +
                    "****" + userInfo.getMobileAccount().substring(9));
        }
    }

    /**
     * Any code other than 0–3 leaves the previous text in place.
     */
    private void updateSexText() {
        switch (gender) {
            case 0: {
                tvInfoSex.setText(getString(R.string.please_set));
                break;
            }
            case 1: {
                tvInfoSex.setText(getString(R.string.info_sex_man));
                break;
            }
            case 2: {
                tvInfoSex.setText(getString(R.string.info_sex_woman));
                break;
            }
            case 3: {
                tvInfoSex.setText(getString(R.string.secrecy));
                break;
            }
        }
    }

    @Override
    public void onUserInfoNetworkError(Throwable throwable, String message) {

    }

    @Override
    public void onUserInfoServerError(int code, String error) {

    }

    /**
     * Copies the gender field chosen in the sex dialog into the cached profile and saves it, so
     * the change survives the reload in onResume.
     */
    @Override
    public void onUserInfoUpdated(Object object) {
        userInfo.setGender(gender);
        SharedPrefs.putJson(this, "user_info", userInfo);
        updateSexText();
    }

    @Override
    public void onUpdateUserInfoNetworkError(Throwable throwable, String message) {
        // Of the edit request's errors, only network errors are shown to the user.
        showErrorDialog(message);
    }

    @Override
    public void onUpdateUserInfoServerError(int code, String error) {

    }

    /**
     * Saves the new avatar URL in the cached profile, reloads the image and posts MessageEvent 111
     * with no payload on RxBus.
     */
    @Override
    public void onUpdateAvatar(UpdateAvatarBean avatarBean) {
        userInfo.setUserAvatar(avatarBean.getAvatar_img_url());
        SharedPrefs.putJson(this, "user_info", userInfo);
        loadAvatar();
        RxBus.getInstance().post(new MessageEvent(111, null));
    }

    @Override
    public void onUpdateAvatarNetworkError(Throwable throwable, String message) {

    }

    @Override
    public void onUpdateAvatarServerError(int code, String error) {

    }

    /**
     * Bind success: refetches the user profile so the bound flags can update, then shows the
     * success icon that matches bindType.
     */
    @Override
    public void onObjectResult(Object object) {
        userInfoPresenter.requestUserInfo(new UserInfoRequest(ApiConfig.userId, ApiConfig.token));
        if (bindType == typeQq) {
            showBindSucceedDialog(getResources().getDrawable(R.drawable.bundling_qq_icon));
        }
        if (bindType == typeWechat) {
            showBindSucceedDialog(getResources().getDrawable(R.drawable.bundling_wechat_icon));
        }
        if (bindType == typeAlipay) {
            showBindSucceedDialog(getResources().getDrawable(R.drawable.bundling_alpay_icon));
        }
    }

    @Override
    public void onBindAccountNetworkError(Throwable throwable, String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onBindAccountServerError(int code, String error) {

    }

    /**
     * ShareSDK authorization finished: keeps the platform user id and name, then downloads the
     * avatar, taking the "iconQzone" value for QQ and getUserIcon otherwise. Binding continues in
     * AvatarDownloadTask.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        userId = platform.getDb().getUserId();
        userName = platform.getDb().getUserName();
        if (TextUtils.equals(QQ.NAME, platform.getName())) {
            new AvatarDownloadTask().execute(new String[]{platform.getDb().get("iconQzone")});
        } else {
            new AvatarDownloadTask().execute(new String[]{platform.getDb().getUserIcon()});
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * Token info from the server feeds startAlipayAuth.
     */
    @Override
    public void onAlipayToken(AlipayTokenInfoBean tokenInfoBean) {
        startAlipayAuth(tokenInfoBean.getpId(),
                tokenInfoBean.getAppId(),
                tokenInfoBean.getPrivateKey());
    }

    @Override
    public void onAlipayTokenNetworkError(Throwable throwable, String message) {

    }

    @Override
    public void onAlipayTokenServerError(int code, String error) {

    }

    /**
     * Alipay counterpart of onComplete: the open id and nickname become userId and userName before
     * the avatar download and bind.
     */
    @Override
    public void onAlipayUserInfo(AlipayUserinfoBean userinfoBean) {
        userId = userinfoBean.getOpenId();
        userName = userinfoBean.getNickName();
        new AvatarDownloadTask().execute(new String[]{userinfoBean.getAvatar()});
    }

    @Override
    public void onAlipayUserInfoNetworkError(Throwable throwable, String message) {

    }

    @Override
    public void onAlipayUserInfoServerError(int code, String error) {

    }

    /**
     * The background step downloads the avatar and binds, returning "" on success or null on any
     * failure; onPostExecute toasts only for null.
     */
    private class AvatarDownloadTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return downloadAvatar((String[]) params);
        }

        // 下载第三方头像后上传并绑定账号
        protected String downloadAvatar(String... urlStr) {
            String result = null;
            String path = null;
            try {
                // The avatar URL is URL-decoded before it is requested.
                path = URLDecoder.decode(urlStr[0], "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            DefaultHttpClient client = new DefaultHttpClient();
            try {
                HttpResponse response = client.execute(new HttpGet(path));
                // Only HTTP 200 leads to saving and binding; any other status leaves result null.
                if (200 == response.getStatusLine().getStatusCode()) {
                    InputStream is = response.getEntity().getContent();
                    // Every download overwrites the same otherImg.jpeg under discharge/pictures on
                    // external storage.
                    String cacheFilePath = Environment.getExternalStorageDirectory() + "/discharge/pictures/";
                    File cacheFile = new File(cacheFilePath, "otherImg" + ".jpeg");
                    FileUtil.createFile(cacheFile);
                    saveStreamToFile(is, cacheFile);
                    // Sends bindType, userName and userId with the saved file; the outcome arrives
                    // in onObjectResult or the bind error callbacks.
                    bindAccountPresenter.bindAccount(new BindUnBindRequest(ApiConfig.userId, ApiConfig.token,
                            1, bindType, userName, userId), cacheFile);
                    result = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The client's connections are shut down whether or not the request succeeded.
                client.getConnectionManager().shutdown();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            if (result == null) {
                ToastUtils.show(MineInfoSettingActivity.this, "请求出错，请稍后重试");
            }
        }
    }


    /**
     * Copies in 8 KB chunks until read returns -1 and closes both streams even on failure, so the
     * caller's input stream is always closed afterwards.
     */
    public void saveStreamToFile(InputStream inputStream, File file) throws IOException {
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count = 0;
            while ((count = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, count);
            }
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
            inputStream.close();
        }
    }

    /**
     * Shows network errors from the profile edit with a single confirm button.
     */
    private void showErrorDialog(String errMsg) {
        new OneButtonDialog.Builder(this)
                .setContent(errMsg)
                .setConfirm(getString(R.string.text_confirm), null)
                .build().show();
    }
}
