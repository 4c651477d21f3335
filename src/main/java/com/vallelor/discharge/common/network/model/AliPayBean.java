/*
 * Holds two strings from the order call; both stay null when the response lacks them, so check
 * result before handing it on.
 */
package com.vallelor.discharge.common.network.model;

/**
 * 支付宝下单结果：订单号与交给 PayTask 的订单串
 */
public class AliPayBean {

    private String orderNo;
    private String result;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
