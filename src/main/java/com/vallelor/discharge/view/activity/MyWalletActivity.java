/*
 * Shows the wallet screen from the user record cached in SharedPrefs: a balance figure, a deposit
 * line, and click handlers that open the recharge, red packet, coupon, deposit or refund flows or
 * show a blocking dialog. The balance shown is the cached total minus any unfinished order amount
 * stored under not_finish_order_money. The deposit amount, the in-use flag and the sign of the
 * balance decide where each click leads. initData subscribes to RxBus, which reloads the cached
 * record on each MessageEvent and redraws the balance or deposit text by event code. onDestroy
 * ends that subscription and dismisses any open two-button dialog.
 */
package com.vallelor.discharge.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallelor.discharge.R;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.utils.RxBus;
import com.vallelor.discharge.common.utils.SharedPrefs;
import com.vallelor.discharge.common.utils.SimpleSubscriber;
import com.vallelor.discharge.view.ui.OneButtonDialog;
import com.vallelor.discharge.view.ui.TwoButtonDialog;

import java.math.BigDecimal;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.tv_money)
    TextView tvBalance;
    @BindView(R.id.tv_wallet_deposit)
    TextView tvWalletDeposit;
    /**
     * Reassigned from SharedPrefs on every bus event, so click handlers read whichever copy was
     * loaded last.
     */
    private LoginResultBean userInfo;
    /**
     * Decimal string for an unfinished order's amount; "0" means there is none.
     */
    private String notFinishOrderMoney;
    /**
     * Balance after the unfinished amount is subtracted; it can go negative, and a negative value
     * blocks both the deposit page and refunds.
     */
    private double balance;
    /**
     * Read only once in initData; while true, the deposit entry shows the order-not-over dialog
     * instead of opening a page.
     */
    private boolean useCharge;
    private Subscription subscription;
    /**
     * Kept in a field so its own confirm listener and onDestroy can dismiss it.
     */
    private TwoButtonDialog callDialog;
    private TwoButtonDialog noDepositDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initViews() {
        initToolbar(getString(R.string.my_wallet_title));
        rightText.setText(R.string.wallet_transaction_details);
        rightText.setVisibility(View.VISIBLE); //显示右侧文字
    }

    @Override
    protected void initData() {
        //订阅用户信息事件
        subscribeUserInfoEvents();

        //获取用户信息
        userInfo = SharedPrefs.getObject(this, "user_info", LoginResultBean.class);

        //未完成订单的金额
        notFinishOrderMoney = (String) SharedPrefs.get(this, "not_finish_order_money", "0");
        // An empty string would make new BigDecimal in refreshBalance throw NumberFormatException,
        // so it is normalised to "0".
        if (TextUtils.isEmpty(notFinishOrderMoney)) {
            notFinishOrderMoney = "0";
        }
        //是否处于使用中
        useCharge = (boolean) SharedPrefs.get(this, "is_use_charge", false);

        //刷新余额
        refreshBalance();

        //显示押金文本
        showDepositText(userInfo.getDeposit());

    }

    /**
     * Starts again from the cached total on each call, so repeated refreshes never subtract the
     * unfinished amount twice.
     */
    private void refreshBalance() {
        balance = userInfo.getTotalBalance();

        //余额需扣除未完成订单的金额
        if (!TextUtils.equals(notFinishOrderMoney, "0")) {
            BigDecimal unfinishedMoney = new BigDecimal(notFinishOrderMoney);
            BigDecimal totalBalance = new BigDecimal(balance);
            balance = totalBalance.subtract(unfinishedMoney).doubleValue();
        }

        showBalanceText();
    }

    private void showBalanceText() {
        // symbol_money is a format string with one placeholder, filled with the double balance.
        String balanceText = String.format(getResources().getString(R.string.symbol_money), balance);
        tvBalance.setText(balanceText);
    }

    @OnClick(R.id.btn_to_recharge)
    void goBalanceRechargeActivity() {
        // Recharge, red packets and coupons all need a non-zero deposit; with a deposit of 0 the
        // dialog offers a jump to deposit recharge instead.
        if (userInfo.getDeposit() == 0) {
            showNoDepositDialog();
        } else {
            startActivityWithAnim(BalanceRechargeActivity.class, R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }


    @OnClick(R.id.relative_wallet_red_envelopes)
    void goRedPacketActivity() {
        if (userInfo.getDeposit() == 0) {
            showNoDepositDialog();
        } else {
            startActivityWithAnim(MyRedPacketActivity.class, R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @OnClick(R.id.relative_wallet_coupon)
    void goCouponActivity() {
        if (userInfo.getDeposit() == 0) {
            showNoDepositDialog();
        } else {
            startActivityWithAnim(MyCouponActivity.class, R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }


    @OnClick(R.id.relative_wallet_deposit)
    void goDepositActivity() {
        // Checks run in this order: no deposit opens deposit recharge, an in-use order blocks, a
        // negative balance blocks, and only then does the deposit page open.
        if (userInfo.getDeposit() == 0) {
            //没有押金的情况下跳转充值押金
            startActivityWithAnim(DepositRechargeActivity.class, R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            if (useCharge) {
                //使用中时提示订单未结束
                showOrderNotOverDialog();
            } else {
                if (balance < 0) {
                    showBalanceNotEnoughDialog();
                } else {
                    startActivityWithAnim(MyDepositActivity.class, R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        }
    }

    @OnClick(R.id.rl_return_money)
    void returnMoney() {
        //余额为负不能退，否则提示拨打客服电话
        if (balance < 0) {
            showNegativeBalanceDialog();
        } else {
            if (userInfo.getDeposit() <= 0) {
                showDepositNotEnoughDialog();
            } else {
                showServiceCallDialog();
            }
        }
    }

    private void showBalanceNotEnoughDialog() {
        new OneButtonDialog.Builder(this)
                .setContent(getString(R.string.balance_not_enough))
                .setContentSize(12.0F)
                .setConfirm(getString(R.string.text_confirm), null)
                .build()
                .show();
    }

    private void showDepositNotEnoughDialog() {
        new OneButtonDialog.Builder(this)
                .setContent(getString(R.string.deposit_not_enough_tips))
                .setContentSize(12.0F)
                .setConfirm(getString(R.string.text_confirm), null)
                .build()
                .show();
    }

    private void showServiceCallDialog() {
        // The confirm listener dismisses the dialog before dialling, so it is not left open behind
        // the dialer.
        callDialog = new TwoButtonDialog.Builder(this)
                .setContent(getString(R.string.service_phone_prompt))
                .setContentSize(12.0F)
                .setCancel(getString(R.string.text_cancel), null)
                .setConfirm(getString(R.string.call), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callDialog.dismiss();
                        callPhone("400-000-0000");
                    }
                })
                .build();

        callDialog.show();
    }

    private void showNoDepositDialog() {
        noDepositDialog = new TwoButtonDialog.Builder(this)
                .setContent(getString(R.string.no_deposit))
                .setContentSize(12.0F)
                .setCancel(getString(R.string.text_cancel), null)
                .setConfirm(getString(R.string.go_recharge), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        noDepositDialog.dismiss();
                        startActivityWithAnim(DepositRechargeActivity.class, R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                })
                .build();

        noDepositDialog.show();
    }

    private void showOrderNotOverDialog() {
        new OneButtonDialog.Builder(this)
                .setContent(getString(R.string.order_not_over))
                .setContentSize(12.0F)
                .setConfirm(getString(R.string.text_confirm), null)
                .build()
                .show();
    }


    private void showNegativeBalanceDialog() {
        new OneButtonDialog.Builder(this)
                .setContent(getString(R.string.balance_negative_number))
                .setContentSize(12.0F)
                .setConfirm(getString(R.string.text_confirm), null)
                .build()
                .show();
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
     */
    private void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // tv_right is the toolbar's right-hand label set up in initViews; every other id is left
        // to the base class.
        switch (view.getId()) {
            case R.id.tv_right:
                startActivityWithAnim(TransactionDetailActivity.class, R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            default:
                break;
        }
    }

    /**
     * 显示押金文本
     */
    private void showDepositText(double deposit) {
        String depositText;
        // A deposit of exactly 0 picks the recharge wording and any other value picks the return
        // wording; both format strings receive the deposit amount.
        if (deposit == 0) {
            depositText = String.format(getResources().getString(R.string.wallet_deposit_recharge), deposit);
        } else {
            depositText = String.format(getResources().getString(R.string.wallet_deposit_return), deposit);
        }

        tvWalletDeposit.setText(depositText);
    }

    /**
     * 订阅用户信息事件
     */
    private void subscribeUserInfoEvents() {
        // Events are delivered on the main thread because the handler changes views. Each event
        // reloads user_info first. Codes 102 and 110 redraw the deposit text, and 105 recomputes
        // the balance from the new total against the unfinished amount read in initData. Any other
        // code only reloads the record.
        subscription = RxBus.getInstance().toObservable(MessageEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleEvent((MessageEvent) o);
                    }

                    public void handleEvent(MessageEvent event) {
                        //重新取出用户信息缓存
                        userInfo = SharedPrefs.getObject(MyWalletActivity.this, "user_info", LoginResultBean.class);
                        switch (event.getCode()) {
                            case 102: {
                                showDepositText(userInfo.getDeposit());
                            }
                            break;
                            case 105: {
                                refreshBalance();
                            }
                            break;
                            case 110: {
                                showDepositText(userInfo.getDeposit());
                            }
                            break;
                            default:
                                break;
                        }
                    }
                });

    }


    @Override
    protected void onDestroy() {
        // The bus subscription is released here so later events no longer reach a destroyed
        // activity.
        super.onDestroy();
        subscription.unsubscribe();
        subscription = null;

        if (callDialog != null) {
            callDialog.dismiss();
        }
        callDialog = null;
        if (noDepositDialog != null) {
            noDepositDialog.dismiss();
        }
        noDepositDialog = null;

    }
}
