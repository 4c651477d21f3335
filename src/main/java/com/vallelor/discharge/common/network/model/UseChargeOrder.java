/*
 * Holds a single string id with plain accessors, null until set.
 */
package com.vallelor.discharge.common.network.model;

/**
 * 借用充电宝成功后返回的订单记录
 */
public class UseChargeOrder {

    private String logId;

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }
}
