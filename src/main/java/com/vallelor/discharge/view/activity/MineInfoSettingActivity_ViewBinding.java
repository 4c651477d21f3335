/*
 * Wires MineInfoSettingActivity's @BindView fields to their views. The constructor finds each id
 * in the source view and fails if a view is missing or of the wrong type, and unbind nulls the
 * same fields. unbind may run only once: a second call throws IllegalStateException because target
 * has already been cleared.
 */
package com.vallelor.discharge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

/**
 * Holds the activity only between construction and unbind.
 */
public class MineInfoSettingActivity_ViewBinding implements Unbinder {
    private MineInfoSettingActivity target;

    @UiThread
    public MineInfoSettingActivity_ViewBinding(MineInfoSettingActivity target, View source) {
        this.target = target;

        // The quoted field description goes into the error raised when the view is missing or
        // mistyped, naming the field that failed.
        target.ivForward = Utils.findRequiredViewAsType(source, R.id.iv_forward, "field 'ivForward'", ImageView.class);
        target.userInfoLogo = Utils.findRequiredViewAsType(source, R.id.user_info_logo, "field 'userInfoLogo'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.relativeNickname = Utils.findRequiredViewAsType(source, R.id.relative_nickname, "field 'relativeNickname'", RelativeLayout.class);
        target.tvInfoSex = Utils.findRequiredViewAsType(source, R.id.tv_info_sex, "field 'tvInfoSex'", TextView.class);
        target.relativeSex = Utils.findRequiredViewAsType(source, R.id.relative_sex, "field 'relativeSex'", RelativeLayout.class);
        target.tvWechatState = Utils.findRequiredViewAsType(source, R.id.tv_wechat_state, "field 'tvWechatState'", TextView.class);
        target.relativeWechat = Utils.findRequiredViewAsType(source, R.id.relative_wechat, "field 'relativeWechat'", RelativeLayout.class);
        target.tvQqState = Utils.findRequiredViewAsType(source, R.id.tv_qq_state, "field 'tvQqState'", TextView.class);
        target.relativeQq = Utils.findRequiredViewAsType(source, R.id.relative_qq, "field 'relativeQq'", RelativeLayout.class);
        target.relativePersonalResume = Utils.findRequiredViewAsType(source, R.id.relative_personal_resume, "field 'relativePersonalResume'", RelativeLayout.class);
        target.tvAlpayState = Utils.findRequiredViewAsType(source, R.id.tv_alpay_state, "field 'tvAlpayState'", TextView.class);
        target.relativeAlpay = Utils.findRequiredViewAsType(source, R.id.relative_alpay, "field 'relativeAlpay'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A local copy is taken before this.target is cleared, so the view fields can still be
        // nulled afterwards.
        MineInfoSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivForward = null;
        target.userInfoLogo = null;
        target.tvNickname = null;
        target.relativeNickname = null;
        target.tvInfoSex = null;
        target.relativeSex = null;
        target.tvWechatState = null;
        target.relativeWechat = null;
        target.tvQqState = null;
        target.relativeQq = null;
        target.relativePersonalResume = null;
        target.tvAlpayState = null;
        target.relativeAlpay = null;
    }
}
