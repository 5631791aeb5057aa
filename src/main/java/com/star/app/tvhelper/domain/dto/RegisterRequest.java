package com.star.app.tvhelper.domain.dto;

import com.star.ott.up.model.dto.UserActionInfo;

/**
 * 手机号注册请求
 */
public class RegisterRequest {

    /** 手机号 */
    private String phone;

    /** 短信验证码 */
    private String code;

    /** 用户名 */
    private String username;

    /** The password, DES-encrypted before sending */
    private String password;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
