/*
 * Holds an unfinished ride order's data, all thirteen values as Strings and set together through
 * one constructor. These include ids, order and power bank numbers, begin and end times and
 * addresses, amounts, coupon name, balance status and order status. Because it declares an
 * explicit constructor, Java provides no no-argument one, so any code creating an instance must
 * supply every value. The setters let individual values be replaced afterwards.
 */
package com.vallelor.discharge.common.network.model;

public class UnfinishOrderBean {

    private String startAddress;
    private String realPay;
    private String couponName;
    /**
     * Spelled with a lowercase "o", unlike rideOrderId in the other beans, and its accessors
     * follow this spelling as getRideorderId and setRideorderId.
     */
    private String rideorderId;
    private String beginTime;
    private String endTime;
    private String balanceStatus;
    private String endAddress;
    private String needPay;
    private String powerBankNo;
    /**
     * A String here, while OrderHistoryItemBean stores orderStatus as an int.
     */
    private String orderStatus;
    private String orderNo;
    private String rideTime;

    /**
     * The parameter order differs from the field declaration order: it starts rideorderId,
     * needPay, realPay, rideTime and ends couponName, balanceStatus, orderStatus. Every parameter
     * is a String, so swapping two positional arguments still compiles. Passing realPay's value
     * second, for instance, stores it in needPay with no error, so callers must match this exact
     * sequence.
     */
    public UnfinishOrderBean(String rideorderId, String needPay, String realPay, String rideTime, String powerBankNo,String orderNo,String beginTime,String endTime,String startAddress,String endAddress,String couponName,String balanceStatus,String orderStatus) {
        this.rideorderId=rideorderId;
        this.needPay=needPay;
        this.rideTime=rideTime;
        this.realPay=realPay;
        this.powerBankNo=powerBankNo;
        this.orderNo=orderNo;
        this.beginTime=beginTime;
        this.endTime=endTime;
        this.startAddress=startAddress;
        this.endAddress=endAddress;
        this.couponName=couponName;
        this.balanceStatus=balanceStatus;
        this.orderStatus=orderStatus;
    }

    public String getRideorderId() {
        return rideorderId;
    }

    public void setRideorderId(String rideorderId) {
        this.rideorderId = rideorderId;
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

    public String getPowerBankNo() {
        return powerBankNo;
    }

    public void setPowerBankNo(String powerBankNo) {
        this.powerBankNo = powerBankNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getBalanceStatus() {
        return balanceStatus;
    }

    public void setBalanceStatus(String balanceStatus) {
        this.balanceStatus = balanceStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
