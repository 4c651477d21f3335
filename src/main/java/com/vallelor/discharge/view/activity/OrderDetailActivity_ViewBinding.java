/*
 * Fills the view fields of an OrderDetailActivity from its layout and clears them again. The
 * constructor looks up sixteen views by resource id under the given root view and stores each one
 * in the matching activity field. unbind later sets the same sixteen fields to null and drops the
 * activity reference. The two calls are meant to run in that order, once each, on the UI thread.
 */
package com.vallelor.discharge.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallelor.discharge.R;

import ezy.ui.layout.LoadingLayout;

/**
 * 订单详情
 *
 */

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private OrderDetailActivity target;


    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        // Each lookup searches source for the id and casts the view to the given class. If the
        // view is absent or has another type, findRequiredViewAsType throws and puts the quoted
        // field name in its error message, so one missing id in the layout stops the whole
        // binding.
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvUseMoney = Utils.findRequiredViewAsType(source, R.id.tv_use_money, "field 'tvUseMoney'", TextView.class);
        target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
        target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
        target.tvPowerBankCode = Utils.findRequiredViewAsType(source, R.id.tv_power_bank_code, "field 'tvPowerBankCode'", TextView.class);
        // The two address text views use ids with an extra order_ segment. When renaming, match
        // tv_order_start_address and tv_order_end_address, not the field names.
        target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_start_address, "field 'tvStartAddress'", TextView.class);
        target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_end_address, "field 'tvEndAddress'", TextView.class);
        target.tvCouponInfo = Utils.findRequiredViewAsType(source, R.id.tv_coupon_info, "field 'tvCouponInfo'", TextView.class);
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        target.tvReturnTips = Utils.findRequiredViewAsType(source, R.id.tv_return_tips, "field 'tvReturnTips'", TextView.class);
        target.llOrderFinish = Utils.findRequiredViewAsType(source, R.id.ll_order_finish, "field 'llOrderFinish'", LinearLayout.class);
        target.llStartAddress = Utils.findRequiredViewAsType(source, R.id.ll_start_address, "field 'llStartAddress'", LinearLayout.class);
        target.llEndAddress = Utils.findRequiredViewAsType(source, R.id.ll_end_address, "field 'llEndAddress'", LinearLayout.class);
        target.llUseTime = Utils.findRequiredViewAsType(source, R.id.ll_use_time, "field 'llUseTime'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderDetailActivity target = this.target;
        // The field is read into a local and nulled before the views are cleared, so a repeat call
        // fails fast with IllegalStateException instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadLayout = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvUseMoney = null;
        target.tvUseTime = null;
        target.tvOrderCode = null;
        target.tvPowerBankCode = null;
        target.tvStartAddress = null;
        target.tvEndAddress = null;
        target.tvCouponInfo = null;
        target.tvPayMoney = null;
        target.tvReturnTips = null;
        target.llOrderFinish = null;
        target.llStartAddress = null;
        target.llEndAddress = null;
        target.llUseTime = null;
    }
}
