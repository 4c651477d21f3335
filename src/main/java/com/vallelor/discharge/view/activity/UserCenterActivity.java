/*
 * Shows the signed-in user's avatar, name, balance and rental figures, all taken from the
 * LoginResultBean stored under "user_info" in SharedPrefs, and opens other screens when rows are
 * tapped. initViews sets the toolbar and subscribes to MessageEvents on RxBus, and initData loads
 * userInfo and fills every view. onStart recomputes the balance each time the screen becomes
 * visible. A bus event with code 111 reloads the profile and the balance, and code 105 reloads
 * only the balance; both read "user_info" again first. The bus subscription stays open until
 * onDestroy.
 */
package com.vallelor.discharge.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.vallelor.discharge.R;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.utils.DensityUtils;
import com.vallelor.discharge.common.utils.RxBus;
import com.vallelor.discharge.common.utils.SharedPrefs;
import com.vallelor.discharge.common.utils.SimpleSubscriber;

import java.math.BigDecimal;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserCenterActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_rent_time)
    TextView tvRentTime;
    @BindView(R.id.tv_rent_count)
    TextView tvRentCount;
    /**
     * Cached copy of the stored "user_info" object, read by both refresh methods, so it must be
     * loaded before either of them runs; matching bus events replace it.
     */
    private LoginResultBean userInfo;
    /**
     * Kept so onDestroy can unsubscribe; otherwise the bus would keep delivering events to a
     * destroyed activity.
     */
    private Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void initViews() {
        initToolbar(getString(R.string.user_center_title));
        subscribeEvents();
    }

    @Override
    protected void initData() {
        userInfo = SharedPrefs.getObject(this, "user_info", LoginResultBean.class);
        refreshProfile();
        refreshBalance();
        // Rental time and count are set only here and never on bus events, so they keep the values
        // loaded when the screen opened.
        tvRentTime.setText(userInfo.getUseTime());
        tvRentCount.setText(String.valueOf(userInfo.getRentNums()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the screen comes back into view, so the balance picks up any
        // unfinished-order amount written while another screen was on top.
        refreshBalance();
    }

    /**
     * 刷新余额
     */
    private void refreshBalance() {
        // The shown balance is the stored total minus the amount held by an unfinished order,
        // which SharedPrefs keeps as a string; an empty stored value is treated like the "0"
        // default.
        String notFinishOrderMoney = (String) SharedPrefs.get(this, "not_finish_order_money", "0");
        if (TextUtils.isEmpty(notFinishOrderMoney)) {
            notFinishOrderMoney = "0";
        }
        double balance = userInfo.getTotalBalance();
        // Only the exact string "0" skips the subtraction, and any other value must parse as a
        // BigDecimal; for example, a total of 50.0 and a stored "12.5" gives 37.5.
        if (!TextUtils.equals(notFinishOrderMoney, "0")) {
            BigDecimal amount = new BigDecimal(notFinishOrderMoney);
            balance = new BigDecimal(balance).subtract(amount).doubleValue();
        }
        tvBalance.setText(getString(R.string.user_center_balance, balance));
    }

    /**
     * 刷新资料
     */
    private void refreshProfile() {
        // The avatar is cropped to a circle, and the placeholder shows while the image loads.
        Glide.with(this)
                .load(userInfo.getUserAvatar())
                .bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool()))
                .placeholder(R.drawable.pretermit_head_icon)
                .into(ivHead);
        // With no nickname the name line shows the mobile account, formatted by
        // DensityUtils.formatMobile.
        if (TextUtils.isEmpty(userInfo.getNickName())) {
            tvName.setText(DensityUtils.formatMobile(userInfo.getMobileAccount()));
        } else {
            tvName.setText(userInfo.getNickName());
        }
    }

    @OnClick(R.id.iv_head)
    void goMineActivity() {
        startActivityWithAnim(MineInfoSettingActivity.class, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClick(R.id.tv_balance)
    void goWalletFromBalance() {
        goWalletActivity();
    }

    /**
     * The rents row and the order row both open the order list, just as the balance text and the
     * wallet row both open the wallet.
     */
    @OnClick(R.id.rl_rents)
    void goOrderFromRents() {
        goOrderActivity();
    }

    @OnClick(R.id.rl_order)
    void goOrderActivity() {
        startActivityWithAnim(MyOrderActivity.class, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClick(R.id.rl_wallet)
    void goWalletActivity() {
        startActivityWithAnim(MyWalletActivity.class, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClick(R.id.rl_use)
    void goUseActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.center_use));
        // The web page address is a fixed host plus the endpoint path, passed to the next screen
        // under the keys "title" and "url".
        bundle.putString("url", "http://www.app-host.example:8082" + ApiConfig.ApiEndpoint.USE_EXPLAIN);
        startActivityWithBundleAndAnim(WebViewActivity.class, bundle, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClick(R.id.rl_invite)
    void goInviteActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.center_invite));
        bundle.putString("url", "http://www.app-host.example:8082" + ApiConfig.ApiEndpoint.INVITE_URL);
        startActivityWithBundleAndAnim(InviteFriendsActivity.class, bundle, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClick(R.id.rl_setting)
    void goSetActivity() {
        startActivityWithAnim(AppSettingActivity.class, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void subscribeEvents() {
        // Events are delivered on the main thread because the handler updates views.
        subscription = RxBus.getInstance()
                .toObservable(MessageEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object event) {
                        // The cast relies on toObservable(MessageEvent.class) emitting only
                        // MessageEvent instances.
                        handleEvent((MessageEvent) event);
                    }

                    public void handleEvent(MessageEvent event) {
                        // Codes other than 111 and 105 are ignored.
                        switch (event.getCode()) {
                            case 111:
                                userInfo = SharedPrefs.getObject(UserCenterActivity.this, "user_info", LoginResultBean.class);
                                refreshProfile();
                                // falls through: the balance is refreshed as well
                            case 105:
                                // Reached directly for 105 and by fall-through for 111, so both
                                // codes end with the balance recomputed from freshly read data.
                                userInfo = SharedPrefs.getObject(UserCenterActivity.this, "user_info", LoginResultBean.class);
                                refreshBalance();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // subscription is set only in subscribeEvents, so this needs initViews to have run;
        // afterwards no more events reach the handler.
        subscription.unsubscribe();
        subscription = null;
    }
}
