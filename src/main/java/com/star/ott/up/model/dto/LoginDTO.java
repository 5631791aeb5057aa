/*
 * Holds the smart card code and password for a login, with no validation, and the class does not
 * implement Serializable.
 */
package com.star.ott.up.model.dto;

public class LoginDTO {

	private String smartCardCode;
	private String password;
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getSmartCardCode() {
		return smartCardCode;
	}
	public void setSmartCardCode(String smartCardCode) {
		this.smartCardCode = smartCardCode;
	}
	
	
}
