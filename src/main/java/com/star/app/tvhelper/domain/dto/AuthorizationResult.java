package com.star.app.tvhelper.domain.dto;

/**
 * The play authorization result; its code is returnCode, not code.
 */
public class AuthorizationResult {

    /** 鉴权结果码, "0000"/"0" 为通过 */
    private String returnCode;

    /** The authorization code, appended to the play URL */
    private String entitlementCode;

    /** The VOD session ID, appended as onDemandSessionId */
    private String sessionId;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getEntitlementCode() {
        return entitlementCode;
    }

    public void setEntitlementCode(String entitlementCode) {
        this.entitlementCode = entitlementCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
