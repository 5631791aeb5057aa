package com.star.app.tvhelper.domain.dto;

import com.star.ott.up.model.dto.UserActionInfo;

/**
 * 注销请求
 */
public class LogoutRequest {

    /** 登录令牌 */
    private String token;

    /** 用户号 */
    private String userNumber;

    /** 用户类型 */
    private String userType;

    /** 用户行为信息 */
    private UserActionInfo userActionInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public UserActionInfo getUserActionInfo() {
        return userActionInfo;
    }

    public void setUserActionInfo(UserActionInfo userActionInfo) {
        this.userActionInfo = userActionInfo;
    }

}
