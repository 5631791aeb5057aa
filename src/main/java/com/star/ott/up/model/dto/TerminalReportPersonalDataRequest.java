/*
 * Request from a terminal to report personal data: the user's card number and type, the terminal
 * kind, a list of PersonalInfoDto items that each name an operation and a record, and one
 * UserActionInfo describing the user action around them.
 */
package com.star.ott.up.model.dto;

import java.io.Serializable;
import java.util.List;

public class TerminalReportPersonalDataRequest implements Serializable{
	/**
	 * Fixed serialization version id; keep it stable so serialized requests stay readable.
	 */
	private static final long serialVersionUID = 8726354112941085712L;
	/**
	 * 终端用户智能卡号
	 */
	private String userNumber;
	
	/**
	 * 用户类型
	 */
	private String userType;
	
	/**
	 * 上报的个人数据列表
	 */
	private List<PersonalInfoDto> personalInfoDtos;
	
	/**
	 * 终端标识
	 */
	private String terminalType;
	/**
	 * 终端行为
	 */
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
	

	/**
	 * The list is stored by reference and null until set. Each element is serialized with the
	 * request, so the PersonalInfo inside every PersonalInfoDto must be serializable too.
	 */
	public List<PersonalInfoDto> getPersonalInfoDtos() {
		return personalInfoDtos;
	}
	public void setPersonalInfoDtos(List<PersonalInfoDto> personalInfoDtos) {
		this.personalInfoDtos = personalInfoDtos;
	}
	public String getTerminalType() {
		return terminalType;
	}
	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}
	public UserActionInfo getUserActionInfo() {
		return userActionInfo;
	}
	public void setUserActionInfo(UserActionInfo userActionInfo) {
		this.userActionInfo = userActionInfo;
	}
	
	
}
