/*
 * Describes one prepay order: terminal, purchase details, amount, terminal IP, charge type, trade
 * type and start time. It is a bean of getters and setters with no checks, and it is carried
 * inside PrePayOrderRequest.
 */
package com.star.app.tvhelper.domain.dto;

import com.star.app.tvhelper.domain.enums.ChargeType;

/**
 * 预支付订单
 */
public class PrePayOrderCondition {
    
	/**
	 * 终端号
	 */
    private String deviceInfo;
    
    /**
     * 购买信息
     */
    private String purchaseInformation;
    
    /**
     * 金额
     */
    private int totalFee;
    
    /**
     * 终端IP
     */
    private String terminalIp;
    
    /**
     * Taken from the ChargeType enum, so only its declared constants or null can be stored.
     */
    private ChargeType chargeType;

    /**
     * Free text; nothing here limits which trade types are accepted.
     */
    private String tradeType;
    
    /**
     * Kept as a String, so no date format is checked when it is set.
     */
    private String timeStart;
    
    /**
     * Leaves every field at its default: null for objects and 0 for totalFee.
     */
    public PrePayOrderCondition() {
    }
    
	public String getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public String getPurchaseInformation() {
		return purchaseInformation;
	}

	public void setPurchaseInformation(String purchaseInformation) {
		this.purchaseInformation = purchaseInformation;
	}

	public int getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(int totalFee) {
		this.totalFee = totalFee;
	}

	public String getTerminalIp() {
		return terminalIp;
	}

	public void setTerminalIp(String terminalIp) {
		this.terminalIp = terminalIp;
	}
	
    
    public ChargeType getChargeType() {
		return chargeType;
	}

	public void setChargeType(ChargeType chargeType) {
		this.chargeType = chargeType;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getTimeStart() {
		return timeStart;
	}

	public void setTimeStart(String timeStart) {
		this.timeStart = timeStart;
	}
    
}
