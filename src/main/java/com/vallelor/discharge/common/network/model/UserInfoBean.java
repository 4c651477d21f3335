/*
 * Holds a user's profile and account data as a flat getter/setter bean with no logic or Parcel
 * support. It carries identity values, status flags, points and balances, usage counts and ride
 * totals. It also keeps linked third-party account ids and the same isHaveOrder flag carried by
 * OrderDetailsBean. Primitive fields start at 0 and String fields at null until set.
 */
package com.vallelor.discharge.common.network.model;

public class UserInfoBean {
    /**
     * An int, while the order beans keep their ids as Strings.
     */
    private int userId;
    private String nickName;
    private String mobileAccount;
    /**
     * Stored as an int code; nothing in this class maps the numbers to meanings.
     */
    private int gender;
    private String realName;
    private String userAvatar;
    /**
     * isAuthenticate and isBlocked are int flags rather than booleans, so callers compare them
     * against numeric values.
     */
    private int isAuthenticate;
    private int isBlocked;
    private int userPoint;
    /**
     * totalBalance and deposit are doubles, while order amounts in the other beans are Strings, so
     * code combining them must parse one form into the other.
     */
    private double totalBalance;
    private double deposit;
    /**
     * useTime and rentNums are plain int counters with no unit or range enforced here.
     */
    private int useTime;
    private int rentNums;
    private String birthday;
    /**
     * distance, displacement and calorie are Strings, matching the same-named fields in
     * OrderDetailDataBean.
     */
    private String distance;
    private String displacement;
    private String calorie;
    /**
     * An int status code, kept apart from the deposit amount below.
     */
    private int depositStatus;
    /**
     * Same name and type as the flag on OrderDetailsBean.
     */
    private int isHaveOrder;
    /**
     * The QQ, WeChat and Alipay ids are ints and default to 0 when not set.
     */
    private int userQqId;
    private int userWechatId;
    private int userAlipayId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getIsAuthenticate() {
        return isAuthenticate;
    }

    public void setIsAuthenticate(int isAuthenticate) {
        this.isAuthenticate = isAuthenticate;
    }

    public int getIsBlocked() {
        return isBlocked;
    }

    public void setIsBlocked(int isBlocked) {
        this.isBlocked = isBlocked;
    }

    public int getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(int userPoint) {
        this.userPoint = userPoint;
    }

    public double getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(double totalBalance) {
        this.totalBalance = totalBalance;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public int getRentNums() {
        return rentNums;
    }

    public void setRentNums(int rentNums) {
        this.rentNums = rentNums;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public int getIsHaveOrder() {
        return isHaveOrder;
    }

    public void setIsHaveOrder(int isHaveOrder) {
        this.isHaveOrder = isHaveOrder;
    }

    public int getUserQqId() {
        return userQqId;
    }

    public void setUserQqId(int userQqId) {
        this.userQqId = userQqId;
    }

    public int getUserWechatId() {
        return userWechatId;
    }

    public void setUserWechatId(int userWechatId) {
        this.userWechatId = userWechatId;
    }

    public int getUserAlipayId() {
        return userAlipayId;
    }

    public void setUserAlipayId(int userAlipayId) {
        this.userAlipayId = userAlipayId;
    }

    /**
     * The accessors for deposit come last even though the field is declared after totalBalance;
     * the order has no effect on behaviour.
     */
    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }
}
