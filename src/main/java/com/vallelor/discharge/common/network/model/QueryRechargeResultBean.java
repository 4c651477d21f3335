/*
 * Holds a single amount as a string; parse it before any arithmetic, and expect null when the key
 * is missing.
 */
package com.vallelor.discharge.common.network.model;

/**
 * 充值结果查询：price 为到账金额
 */
public class QueryRechargeResultBean {

    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
