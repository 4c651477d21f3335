/*
 * Holds one coupon's name, amount and validity window; the two times are kept as the strings
 * received, with no parsing and no check on their order.
 */
package com.vallelor.discharge.common.network.model;

/**
 * 优惠券一张
 */
public class CouponDetailBean {

    private String couponName;
    /**
     * Boxed Double, so it is null when absent, and unboxing it into a double then throws
     * NullPointerException.
     */
    private Double price;
    private String beginTimeStr;
    private String endTimeStr;

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    public void setBeginTimeStr(String beginTimeStr) {
        this.beginTimeStr = beginTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }
}
