/*
 * Serializable querySubData request. It has the same user and terminal fields as the queryData
 * request, plus a list of parent items whose children are wanted, and it sends no action info.
 */
package com.star.ott.up.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * querySubData请求：查询父数据(栏目、首页、广告等)下的子数据。
 */
public class TerminalQuerySubDataRequest implements Serializable{

	private static final long serialVersionUID = -2203917588427415716L;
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
	 * 父数据列表
	 */
	private List<ParentData> parentDatas;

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
	/**
	 * The list is kept by reference, and a null or empty list is passed on unchanged.
	 */
	public List<ParentData> getParentDatas() {
		return parentDatas;
	}
	public void setParentDatas(List<ParentData> parentDatas) {
		this.parentDatas = parentDatas;
	}
}
