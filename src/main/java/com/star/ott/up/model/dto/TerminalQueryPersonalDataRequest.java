/*
 * Request from a terminal to query a user's personal data: the user's smart card number and type,
 * the terminal kind, the personal data type and content class to return, and paging values. All
 * fields are boxed and null until set, and no field is checked here.
 */
package com.star.ott.up.model.dto;

import java.io.Serializable;

public class TerminalQueryPersonalDataRequest implements Serializable{
	/**
	 * Fixed serialization version id; keep it stable so serialized requests stay readable.
	 */
	private static final long serialVersionUID = 2775398243070350253L;
	/**
	 * 终端用户智能卡号
	 */
	private String userNumber;
	/**
	 * 用户类型
	 */
	private String userType;
	/**
	 * 终端标识
	 */
	private String terminalType;
	/**
	 * 个人数据类型
	 */
	private Integer personalType;
	/**
	 * 内容类别
	 */
	private Integer contentClass;
	/**
	 * 请求的起始页码
	 */
	private Integer pageStart;
	/**
	 * 请求的页数
	 */
	private Integer pageNumbers;
	/**
	 * 每页记录数
	 */
	private Integer sizeOfEachPage;
	
	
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
	public String getTerminalType() {
		return terminalType;
	}
	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}
	public Integer getPersonalType() {
		return personalType;
	}
	public void setPersonalType(Integer personalType) {
		this.personalType = personalType;
	}
	public Integer getContentClass() {
		return contentClass;
	}
	public void setContentClass(Integer contentClass) {
		this.contentClass = contentClass;
	}
	/**
	 * Start page, page count and page size come as separate values; this class derives no offset
	 * or limit from them.
	 */
	public Integer getPageStart() {
		return pageStart;
	}
	public void setPageStart(Integer pageStart) {
		this.pageStart = pageStart;
	}
	public Integer getPageNumbers() {
		return pageNumbers;
	}
	public void setPageNumbers(Integer pageNumbers) {
		this.pageNumbers = pageNumbers;
	}
	public Integer getSizeOfEachPage() {
		return sizeOfEachPage;
	}
	public void setSizeOfEachPage(Integer sizeOfEachPage) {
		this.sizeOfEachPage = sizeOfEachPage;
	}
	
	
	
}
