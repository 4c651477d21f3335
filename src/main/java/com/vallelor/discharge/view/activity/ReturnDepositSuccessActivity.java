/*
 * Shows the result page after a deposit refund, with a titled toolbar. Its only action is the OK
 * button, which finishes the activity.
 */
package com.vallelor.discharge.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallelor.discharge.R;
import com.vallelor.discharge.base.BaseActivity;

public class ReturnDepositSuccessActivity extends BaseActivity {
    @BindView(R.id.tv_money)
    TextView tvMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_deposit_success;
    }

    @Override
    protected void initViews() {
        initToolbar(getString(R.string.return_deposit_title));
    }

    @Override
    protected void initData() {
    }

    /**
     * The generated binding class wires this to btn_ok and wraps it in a debouncing click
     * listener.
     */
    @OnClick(R.id.btn_ok)
    void closeActivity() {
        finish();
    }
}
