/*
 * Shows one linked third-party account, chosen by the currentType extra (1 QQ, 2 WeChat, 3
 * Alipay), and lets the user unlink it. initViews sets the toolbar and status text for that type
 * and asks UnBindInfoPresenter for the linked profile, which comes back through onUnBindInfo as a
 * round avatar and a nickname. Tapping the unbind text sends a request through
 * BindAccountPresenter. On success, onObjectResult logs out the ShareSDK platform where there is
 * one, clears that id in the stored user info and shows a dialog that closes the page after one
 * second.
 */
package com.vallelor.discharge.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.dashen.utils.ToastUtils;
import com.michael.easydialog.EasyDialog;
import com.vallelor.discharge.R;
import com.vallelor.discharge.api.callback.ObjectCallback;
import com.vallelor.discharge.api.callback.UnBindInfoCallback;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.network.model.UnBindInfoBean;
import com.vallelor.discharge.common.network.request.BindUnBindRequest;
import com.vallelor.discharge.common.network.request.GetUnBindInfoRequest;
import com.vallelor.discharge.common.utils.ActivityStack;
import com.vallelor.discharge.common.utils.FileUtil;
import com.vallelor.discharge.common.utils.SharedPrefs;
import com.vallelor.discharge.presenter.BindAccountPresenter;
import com.vallelor.discharge.presenter.UnBindInfoPresenter;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class UnbindActivity extends BaseActivity implements ObjectCallback,UnBindInfoCallback {
    @BindView(R.id.name)
    TextView tvName;
    @BindView(R.id.bind_state)
    TextView bindState;
    @BindView(R.id.unbundle)
    TextView unbundle;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    /**
     * Read once from the extras in initViews, then compared against the three constants below;
     * onObjectResult uses it again to pick which id to clear.
     */
    private int currentType;
    /**
     * These are final ints with constant initializers, which lets them serve as case labels in
     * onObjectResult's switch.
     */
    private final int qqType = 1;
    private final int wechatType = 2;
    private final int alipayType = 3;
    private BindAccountPresenter bindPresenter;
    private UnBindInfoPresenter unBindInfoPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unbind;
    }

    @Override
    protected void initViews() {

        bindPresenter = new BindAccountPresenter(this,this);

        unBindInfoPresenter=new UnBindInfoPresenter(this,this);

        Bundle extras = getIntent().getExtras();
        // A value outside 1 to 3 leaves the toolbar and status text unset, and onObjectResult then
        // clears no id.
        currentType = extras.getInt("currentType");
        if (currentType == qqType) {
            initToolbar(getString(R.string.qq_unbind));
            bindState.setText(getResources().getString(R.string.bind_true) + getString(R.string.qq));
        }
        if (currentType == wechatType) {
            initToolbar(getString(R.string.wechat_unbind));
            bindState.setText(getResources().getString(R.string.bind_true) + getString(R.string.wechat));
        }
        if (currentType == alipayType) {
            initToolbar(getString(R.string.alipay_unbind));
            bindState.setText(getResources().getString(R.string.bind_true) + getString(R.string.zhifubao));
        }
        unbundle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUnbind(currentType);
            }
        });
        // The profile lookup starts as soon as the views exist; its answer arrives in
        // onUnBindInfo.
        unBindInfoPresenter.getUnBindInfo(new GetUnBindInfoRequest(
                ApiConfig.userId,ApiConfig.token,currentType
                ));
    }

    private void requestUnbind(int currentType) {

        // The file goes under the external storage root and is created before being passed to
        // bindAccount along with the request.
        String path = Environment.getExternalStorageDirectory() + "/discharge/pictures/";
        File file = new File(path, "otherImg.jpeg");
        FileUtil.createFile(file);
        // The request has the same shape for all three platforms; only currentType varies.
        bindPresenter.bindAccount(new BindUnBindRequest(ApiConfig.userId,ApiConfig.token,
                2,currentType,null,null),file);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onObjectResult(Object data) {
        // Reads the stored user info, clears this platform's id and writes the object back under
        // the same key, so later reads see the account as unlinked.
        LoginResultBean result=SharedPrefs.getObject(this,"user_info",LoginResultBean.class);
        switch (currentType){
            case qqType:
                // removeAccount(true) logs the app out of that ShareSDK platform; the Alipay
                // branch has no such step.
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.removeAccount(true);
                showUnbindSucceedDialog(getResources().getDrawable(R.drawable.unbundling_qq_icon));
                result.setUserQqId(null);
                break;
            case wechatType:
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.removeAccount(true);
                showUnbindSucceedDialog(getResources().getDrawable(R.drawable.unbundling_wechat_icon));
                result.setUserWechatId(null);
                break;
            case alipayType:
                showUnbindSucceedDialog(getResources().getDrawable(R.drawable.unbundling_alpay_icon));
                result.setUserAlipayId(null);
                break;
        }
        SharedPrefs.putJson(this,"user_info",result);
    }

    @Override
    public void onBindAccountNetworkError(Throwable throwable, String msg) {
        // Network errors show the presenter's message as a toast.
        ToastUtils.show(this,msg);
    }

    @Override
    public void onBindAccountServerError(int errCode, String msg) {

    }

    /**
     * 展示解绑成功提示框
     */
    private void showUnbindSucceedDialog(Drawable drawable) {
        // Inflated before the dialog is built, so the platform icon can be set on its image view
        // after show.
        View contentView = getLayoutInflater().inflate(R.layout.dialog_unbind_succeed, null);
        // The background and surroundings are transparent, with a scale and fade-in over 700 ms
        // and a fade-out over 400 ms; a tap outside or back closes it early.
        final EasyDialog dialog = new EasyDialog(this)
                .setLayout(contentView)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent))
                .setGravity(1)
                .setTouchOutsideDismiss(true)
                .setAnimationScaleShow(700, 1f, 0.9f, 1.05f, 1.0f)
                .setAnimationAlphaShow(700, 0.3f, 1.0f)
                .setAnimationAlphaDismiss(400, 1.0f, 0.0f)
                .setMatchParent(false)
                .setCancelable(true)
                .setOutsideColor(getResources().getColor(android.R.color.transparent))
                .show();
        ImageView img = (ImageView) contentView.findViewById(R.id.img);
        img.setImageDrawable(drawable);
        // After 1000 ms the dialog closes and ActivityStack finishes this page with a slide
        // animation, whether or not the user dismissed the dialog first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                ActivityStack.getInstance().finishActivity(UnbindActivity.this);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        }, 1000);
    }
    private void showUserInfo (UnBindInfoBean unBindInfoBean){
        // Glide crops the avatar to a circle using its bitmap pool and shows the default head icon
        // until the image loads.
        Glide.with(this)
                .load(unBindInfoBean.getAvatar())
                .bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool()))
                .placeholder(R.drawable.pretermit_head_icon)
                .into(imgIcon);
        tvName.setText(unBindInfoBean.getNikeName());
    }
    @Override
    public void onUnBindInfo(UnBindInfoBean unBindInfoBean) {
        showUserInfo(unBindInfoBean);
    }
    @Override
    public void onNetworkError(Throwable throwable, String msg) {

    }

    @Override
    public void onServerError(int errCode, String msg) {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are detached and released after the base teardown.
        unBindInfoPresenter.detach();
        unBindInfoPresenter=null;
        bindPresenter.detach();
        bindPresenter=null;
    }
}
