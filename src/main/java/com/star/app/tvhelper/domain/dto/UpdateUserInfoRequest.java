/*
 * Carries the data of a user-info update as plain get/set pairs: phone with SMS code, new
 * password, nickname, client IP, and the caller's user number, type and login token. Nothing is
 * checked or converted here. Every field is null until its setter runs, and the sender decides
 * which ones are filled.
 */
package com.star.app.tvhelper.domain.dto;

/**
 * 修改用户信息请求
 */
public class UpdateUserInfoRequest {

    /** 手机号 */
    private String phone;

    /** 短信验证码 */
    private String code;

    /** The new password, DES-encrypted before sending */
    private String password;

    /** 昵称 */
    private String nickname;

    /** 客户端IP */
    private String client_ip;

    /** 用户号 */
    private String userNumber;

    /** 用户类型 */
    private String userType;

    /** 登录令牌 */
    private String token;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Stores the value as given. It is expected to be EncryptUtil.DESEncrypt output already,
     * lower-case hex, since nothing here encrypts.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Bean introspection maps this accessor pair to a property named client_ip, matching the
     * field.
     */
    public String getClient_ip() {
        return client_ip;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
