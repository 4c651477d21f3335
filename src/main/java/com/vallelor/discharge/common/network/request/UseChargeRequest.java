/*
 * Carries a borrow request: caller id and token, the scanned code or typed number, current address
 * and city, and how the device was identified.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 扫码或输入编号借用充电宝：type "1" 扫码，"0" 输入
 */
public class UseChargeRequest {

    private String userId;
    private String qrCode;
    private String chargingNo;
    private String address;
    private String cityName;
    private String type;
    private String token;

    /**
     * type is a String, so the mode is passed as "1" or "0", not as an int.
     */
    public UseChargeRequest(String userId, String qrCode, String chargingNo, String address, String cityName, String type, String token) {
        this.userId = userId;
        this.qrCode = qrCode;
        this.chargingNo = chargingNo;
        this.address = address;
        this.cityName = cityName;
        this.type = type;
        this.token = token;
    }
}
