package com.vallelor.discharge.api.callback;

import com.vallelor.discharge.common.network.model.CouponDetailBean;

import java.util.List;

/**
 * Error codes come through onCouponCount, and network errors also carry a count.
 */
public interface CouponCallback {

    void onCouponCount(int couponCount, int errcode, String errmsg);

    void onCouponList(int type, List<CouponDetailBean> couponList, int count);

    void onNetworkError(int count, Throwable t, String msg);
}
