/*
 * Shows the deposit amount from the user record cached in shared preferences under "user_info" and
 * lets the user ask for it back after confirming in a two-button dialog. On success the screen
 * shows zero, writes the updated record back under the same key, posts an event on RxBus and
 * closes itself through the success dialog's Runnable. A network error only shows a toast, and the
 * stored record changes only on success.
 */
package com.vallelor.discharge.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dashen.utils.ToastUtils;
import com.vallelor.discharge.R;
import com.vallelor.discharge.base.BaseActivity;
import com.vallelor.discharge.base.MessageEvent;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.network.request.UserInfoRequest;
import com.vallelor.discharge.common.utils.RxBus;
import com.vallelor.discharge.common.utils.SharedPrefs;
import com.vallelor.discharge.presenter.DepositReturnPresenter;
import com.vallelor.discharge.api.callback.ObjectFailureCallback;
import com.vallelor.discharge.view.ui.TwoButtonDialog;

import rx.Subscription;

public class MyDepositActivity extends BaseActivity implements ObjectFailureCallback {
    @BindView(R.id.tv_money)
    TextView tvDepositMoney;

    private DepositReturnPresenter depositPresenter;
    /**
     * Read once in initData and not updated after a return; zero is shown directly instead.
     */
    private double depositAmount;
    private TwoButtonDialog confirmDialog;
    private Subscription subscription;
    private LoginResultBean userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_deposit;
    }

    @Override
    protected void initViews() {
        initToolbar(getString(R.string.my_deposit_title));
    }

    @Override
    protected void initData() {
        depositPresenter = new DepositReturnPresenter(this, this);
        // A user record must already be stored under "user_info", since its deposit is read right
        // away.
        userInfo = SharedPrefs.getObject(this, "user_info", LoginResultBean.class);
        depositAmount = userInfo.getDeposit();
        // The amount is passed as a double to the my_deposit_value format string.
        String depositValue = String.format(getString(R.string.my_deposit_value), depositAmount);
        tvDepositMoney.setText(depositValue);
    }

    @OnClick(R.id.btn_return_deposit)
    void returnDeposit() {
        showReturnDialog();
    }

    private void showReturnDialog() {
        // The yes button, attached through setCancel, is the one that sends the return request;
        // the no button, set through setConfirm with a null listener, adds no action of its own
        // here.
        confirmDialog = new TwoButtonDialog.Builder(this)
                .setContent(getString(R.string.return_deposit_prompt))
                .setCancel(getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed before the request so the dialog is gone while the response is
                        // awaited.
                        confirmDialog.dismiss();
                        depositPresenter.returnDeposit(new UserInfoRequest(ApiConfig.userId, ApiConfig.token));
                    }
                }).setConfirm(getString(R.string.no), null)
                .build();
        confirmDialog.show();
    }

    @Override
    public void onObjectResult(Object object) {
        // Zero is shown without fetching the user again.
        String depositValue = String.format(getString(R.string.my_deposit_value), 0.0);
        tvDepositMoney.setText(depositValue);

        // Amount and status are both reset and written back, so later reads of the stored user see
        // no deposit.
        userInfo.setDeposit(0.0);
        userInfo.setDepositStatus(0);
        SharedPrefs.putJson(this, "user_info", userInfo);
        // notifies other screens that the deposit was returned
        RxBus.getInstance().post(new MessageEvent(110, null));
        // finish is deferred to the Runnable given to showSuccessDialog along with 3000, so the
        // screen stays open while the success picture shows.
        showSuccessDialog(getResources().getDrawable(R.drawable.return_deposit_success_pic), 3000, new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void onNetworkError(Throwable e, String message) {
        ToastUtils.show(this, getString(R.string.return_deposit_error));
    }

    @Override
    public void onServerError(int error, String message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        depositPresenter.detachView();
        depositPresenter = null;
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (confirmDialog != null) confirmDialog.dismiss();
        confirmDialog = null;
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
