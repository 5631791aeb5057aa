package com.star.app.tvhelper.domain;

/**
 * The logged-in user's information, stored as JSON under "USER_INFO" and read back.
 */
public class UserInfo {

    /**
     * 用户号
     */
    private String userNumber;

    /**
     * 用户类型("token"/"onlynumber")
     */
    private String userType;

    private String username;

    private String password;

    private String phone;

    /**
     * 短信验证码
     */
    private String code;

    private String nickname;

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

}
