/*
 * Carries a profile edit: user id and token name the caller, and the other five strings are the
 * new values.
 */
package com.vallelor.discharge.common.network.request;

/**
 * 修改用户资料；为空的字段不修改
 */
public class EditUserInfoRequest {

    private String userId;
    private String token;
    private String mobileAccount;
    private String gender;
    private String nickName;
    private String userAvatar;
    private String summary;

    /**
     * Fields are assigned only here and nothing can change them later, so each edit needs a new
     * instance.
     */
    public EditUserInfoRequest(String userId, String token, String mobileAccount, String gender, String nickName, String userAvatar, String summary) {
        this.userId = userId;
        this.token = token;
        this.mobileAccount = mobileAccount;
        this.gender = gender;
        this.nickName = nickName;
        this.userAvatar = userAvatar;
        this.summary = summary;
    }
}
