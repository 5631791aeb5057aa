package com.star.app.tvhelper.domain.dto;

/**
 * 推送消息查询请求
 */
public class PushMessageRequest {

    /** 用户号 */
    private String userNumber;

    /** 用户类型 */
    private String userType;

    /** 终端类型 */
    private int terminalType;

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

}
