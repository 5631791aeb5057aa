package com.star.app.tvhelper.domain.dto;

/**
 * The session query result, cached as JSON and read back.
 */
public class SessionInfoResult {

    /** 返回码, "0000"/"0" 为成功 */
    private String code;

    /** 会话ID */
    private String sessionID;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

}
