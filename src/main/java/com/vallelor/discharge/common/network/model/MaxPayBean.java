package com.vallelor.discharge.common.network.model;

/**
 * 归还时的最高支付额；调用方不读任何字段
 */
public class MaxPayBean {
}
