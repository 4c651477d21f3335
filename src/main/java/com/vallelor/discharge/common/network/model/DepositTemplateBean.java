/*
 * Both amounts are strings, so any comparison or arithmetic needs parsing first, and a missing key
 * leaves a null that parsing would reject.
 */
package com.vallelor.discharge.common.network.model;

/**
 * 押金标准（price）与余额标准（maxPrice），以字符串存入偏好
 */
public class DepositTemplateBean {

    private String price;
    private String maxPrice;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }
}
