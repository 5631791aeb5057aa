package com.star.app.tvhelper.domain.dto;

import com.star.ott.up.model.dto.UserActionInfo;

/**
 * 登录验证请求(密码登录或短信快捷登录)
 */
public class LoginValidateRequest {

    /** 手机号 */
    private String phone;

    /** 用户名 */
    private String username;

    /** The password, DES-encrypted before sending for a normal login */
    private String password;

    /** 短信验证码(快捷登录) */
    private String code;

    /** The login type, enums.LoginType: 0 normal, 1 quick */
    private int loginType;

    /** 终端类型 */
    private int type;

    /** 客户端IP */
    private String client_ip;

    /** 用户行为信息 */
    private UserActionInfo userActionInfo;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public UserActionInfo getUserActionInfo() {
        return userActionInfo;
    }

    public void setUserActionInfo(UserActionInfo userActionInfo) {
        this.userActionInfo = userActionInfo;
    }

}
