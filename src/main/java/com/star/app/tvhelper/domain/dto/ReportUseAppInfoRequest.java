package com.star.app.tvhelper.domain.dto;

import com.star.ott.up.model.dto.UserActionInfo;

/**
 * 用户行为上报请求
 */
public class ReportUseAppInfoRequest {

    /** 用户号 */
    private String userNumber;

    /** 用户类型 */
    private String userType;

    /** 终端类型 */
    private int terminalType;

    /** 用户行为信息 */
    private UserActionInfo userActionInfo;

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

    public int getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public UserActionInfo getUserActionInfo() {
        return userActionInfo;
    }

    public void setUserActionInfo(UserActionInfo userActionInfo) {
        this.userActionInfo = userActionInfo;
    }

}
