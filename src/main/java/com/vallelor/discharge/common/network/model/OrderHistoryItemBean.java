/*
 * Holds one entry of a ride order history list: ids, the needPay and realPay amounts, an address,
 * ride times and a status. It is a plain getter/setter holder with no Parcel support and no logic,
 * so every field starts null or 0 until set.
 */
package com.vallelor.discharge.common.network.model;

public class OrderHistoryItemBean {

    private String rideOrderId;
    private String needPay;
    private String realPay;
    private String address;
    private String startRideTime;
    private String rideTime;
    /**
     * An int here, while OrderDetailDataBean keeps orderStatus as a String, so code comparing the
     * two must convert one side.
     */
    private int orderStatus;

    public String getRideOrderId() {
        return rideOrderId;
    }

    public void setRideOrderId(String rideOrderId) {
        this.rideOrderId = rideOrderId;
    }

    public String getStartRideTime() {
        return startRideTime;
    }

    public void setStartRideTime(String startRideTime) {
        this.startRideTime = startRideTime;
    }

    public String getRideTime() {
        return rideTime;
    }

    public void setRideTime(String rideTime) {
        this.rideTime = rideTime;
    }

    public String getRealPay() {
        return realPay;
    }

    public void setRealPay(String realPay) {
        this.realPay = realPay;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getNeedPay() {
        return needPay;
    }

    public void setNeedPay(String needPay) {
        this.needPay = needPay;
    }
}
