/*
 * Holds one row with a type label, a time and an amount; realPay is a boxed Double and stays null
 * when absent.
 */
package com.vallelor.discharge.common.network.model;

/**
 * 收支明细一行；payTime 为毫秒时间戳
 */
public class PayDetailBean {

    private String type;
    /**
     * A long, because millisecond counts pass int's maximum of 2,147,483,647 after about 25 days.
     */
    private long payTime;
    private Double realPay;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public Double getRealPay() {
        return realPay;
    }

    public void setRealPay(Double realPay) {
        this.realPay = realPay;
    }
}
