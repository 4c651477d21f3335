/*
 * Holds one row with a type label, a time kept as a string rather than a timestamp, and an amount;
 * redMoney is a boxed Double, null when absent.
 */
package com.vallelor.discharge.common.network.model;

/**
 * 红包明细一行
 */
public class RedPacketBean {

    private String type;
    private String time;
    private Double redMoney;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Double getRedMoney() {
        return redMoney;
    }

    public void setRedMoney(Double redMoney) {
        this.redMoney = redMoney;
    }
}
