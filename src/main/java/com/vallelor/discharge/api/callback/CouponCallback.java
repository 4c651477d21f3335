package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.CouponDetailBean;

import java.util.List;

/**
 * Coupon list results and errors, each carrying the coupon type of the request.
 */
public interface CouponCallback {

    void onCouponListServerError(int type, int errcode, String errmsg);

    void onCouponList(int type, List<CouponDetailBean> couponList, int page);

    void onCouponListNetworkError(int type, Throwable t, String msg);
}
