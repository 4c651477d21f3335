/*
 * Binds the amount TextView of a ReturnDepositSuccessActivity and sends clicks on btn_ok to its
 * closeActivity method. The button view is kept so that unbind can remove the click listener,
 * which would otherwise still reference the activity.
 */
package com.vallelor.discharge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

/**
 * 退押金成功
 *
 */

public class ReturnDepositSuccessActivity_ViewBinding implements Unbinder {
    private ReturnDepositSuccessActivity target;

    /**
     * Held only so that unbind can detach the listener from the button.
     */
    private View btnOkView;

    @UiThread
    public ReturnDepositSuccessActivity_ViewBinding(final ReturnDepositSuccessActivity target, View source) {
        this.target = target;

        View view;
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'closeActivity'");
        btnOkView = view;
        // DebouncingOnClickListener drops repeat taps that arrive before the first one has been
        // handled, so quick double taps do not call closeActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeActivity();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ReturnDepositSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoney = null;

        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
