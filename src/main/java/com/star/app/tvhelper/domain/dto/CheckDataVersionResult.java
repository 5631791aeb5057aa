/*
 * Reports the result of a data version check: a result code, an error message, the current
 * metadata version and the order relation version.
 */
package com.star.app.tvhelper.domain.dto;

import java.io.Serializable;

public class CheckDataVersionResult implements Serializable{

    /**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -4777828644723973298L;
	private String code;
	/**
	 * The metadata version is text, while orderRelationVersion is an int that reads 0 when it was
	 * never set.
	 */
	private String currentMetadataVersion;
	private String errorMessage;
	private int orderRelationVersion;

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setCurrentMetadataVersion(String currentMetadataVersion) {
		this.currentMetadataVersion = currentMetadataVersion;
	}

	public String getCurrentMetadataVersion() {
		return currentMetadataVersion;
	}

	public void setOrderRelationVersion(int orderRelationVersion) {
		this.orderRelationVersion = orderRelationVersion;
	}

	public int getOrderRelationVersion() {
		return orderRelationVersion;
	}

}
