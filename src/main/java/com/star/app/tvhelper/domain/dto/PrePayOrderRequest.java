/*
 * Wraps one prepay order condition with the user number, user type, terminal type and a tag for
 * sending as a single serializable request.
 */
package com.star.app.tvhelper.domain.dto;

import java.io.Serializable;

public class PrePayOrderRequest implements Serializable {

    /**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 2859493983344156755L;

	private String userNumber;

    private String userType;

    /**
     * An int here, while AuthorizationRequest stores its terminal type as a String.
     */
    private int terminalType;

    /**
     * Starts as "1.0" for every new request, and setTag replaces it, null included.
     */
    private String tag = "1.0";

    /**
     * Null until setRequestPreOrderData is called; the setter stores the given object, not a copy.
     */
    private PrePayOrderCondition requestPreOrderData; // 预支付订单信息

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

    public PrePayOrderCondition getRequestPreOrderData() {
        return requestPreOrderData;
    }

    public void setRequestPreOrderData(PrePayOrderCondition requestPreOrderData) {
        this.requestPreOrderData = requestPreOrderData;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
