/*
 * Flat record of one account and its session as returned by login; every field has a plain getter
 * and setter, and when the reply omits a field, primitives read 0 and strings read null.
 */
package com.vallelor.discharge.common.network.model;

/**
 * 登录/用户信息返回：在 UserInfoBean 的字段上加 token 与简介，第三方账号 id 为字符串
 */
public class LoginResultBean {

    /**
     * Stored as an int, while the request classes take userId as a String, so it must be
     * converted: String.valueOf(42) gives "42".
     */
    private int userId;
    /**
     * The request classes all take a token string alongside the userId.
     */
    private String token;
    private String nickName;
    private String mobileAccount;
    private int gender;
    private String userAvatar;
    private String summary;
    /**
     * Both amounts are doubles, so decimal sums are inexact: 0.1 + 0.2 gives 0.30000000000000004,
     * so round or format before display.
     */
    private double totalBalance;
    private double deposit;
    /**
     * Status and flag fields are plain ints; a missing key reads as 0, which cannot be told apart
     * from an explicit 0.
     */
    private int depositStatus;
    /**
     * useTime is kept as the string received, and no duration parsing happens here.
     */
    private String useTime;
    private int rentNums;
    private int isHaveOrder;
    /**
     * Third-party ids are strings here, not numbers, and are null when the reply omits them.
     */
    private String userQqId;
    private String userWechatId;
    private String userAlipayId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobileAccount() {
        return mobileAccount;
    }

    public void setMobileAccount(String mobileAccount) {
        this.mobileAccount = mobileAccount;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public double getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(double totalBalance) {
        this.totalBalance = totalBalance;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public int getRentNums() {
        return rentNums;
    }

    public void setRentNums(int rentNums) {
        this.rentNums = rentNums;
    }

    public int getIsHaveOrder() {
        return isHaveOrder;
    }

    public void setIsHaveOrder(int isHaveOrder) {
        this.isHaveOrder = isHaveOrder;
    }

    public String getUserQqId() {
        return userQqId;
    }

    public void setUserQqId(String userQqId) {
        this.userQqId = userQqId;
    }

    public String getUserWechatId() {
        return userWechatId;
    }

    public void setUserWechatId(String userWechatId) {
        this.userWechatId = userWechatId;
    }

    public String getUserAlipayId() {
        return userAlipayId;
    }

    public void setUserAlipayId(String userAlipayId) {
        this.userAlipayId = userAlipayId;
    }
}
