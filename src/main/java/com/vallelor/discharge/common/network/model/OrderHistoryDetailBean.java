/*
 * Holds one trip's record: numbers, start and end times and places, amounts, duration, coupon and
 * a status code, all with plain accessors.
 */
package com.vallelor.discharge.common.network.model;

/**
 * 行程详情；orderStatus 0 使用中，1 未支付，其他已结束
 */
public class OrderHistoryDetailBean {

    private String orderNo;
    private String powerBankNo;
    /**
     * Times are kept as the strings received, with no parsing and no check that endTime comes
     * after beginTime.
     */
    private String beginTime;
    private String startAddress;
    private String endTime;
    private String endAddress;
    /**
     * Both amounts are strings, so comparing needPay with realPay or adding them needs parsing
     * first; a missing value stays null.
     */
    private String needPay;
    private String realPay;
    /**
     * rideTime is also a string, not a numeric duration.
     */
    private String rideTime;
    /**
     * couponName is null when the key is absent.
     */
    private String couponName;
    /**
     * A missing orderStatus key leaves 0, which cannot be told apart from a reply that sends 0.
     */
    private int orderStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPowerBankNo() {
        return powerBankNo;
    }

    public void setPowerBankNo(String powerBankNo) {
        this.powerBankNo = powerBankNo;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getNeedPay() {
        return needPay;
    }

    public void setNeedPay(String needPay) {
        this.needPay = needPay;
    }

    public String getRealPay() {
        return realPay;
    }

    public void setRealPay(String realPay) {
        this.realPay = realPay;
    }

    public String getRideTime() {
        return rideTime;
    }

    public void setRideTime(String rideTime) {
        this.rideTime = rideTime;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
