/*
 * Serializable queryData request. It names who asks (user number and type) and from which
 * terminal, lists the QueryData items to fetch by id, and sends the user's action info along with
 * them.
 */
package com.star.ott.up.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * queryData请求：按ID查询内容详情。
 */
public class TerminalQueryDataRequest implements Serializable{

	private static final long serialVersionUID = 6085194371542237768L;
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
	 * 查询的数据列表
	 */
	private List<QueryData> queryDatas;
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
	/**
	 * userType and terminalType are Strings, so enum codes must be turned into text before they
	 * are set.
	 */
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
	 * queryDatas is kept by reference, so adding to the returned list changes the request.
	 */
	public List<QueryData> getQueryDatas() {
		return queryDatas;
	}
	public void setQueryDatas(List<QueryData> queryDatas) {
		this.queryDatas = queryDatas;
	}
	public UserActionInfo getUserActionInfo() {
		return userActionInfo;
	}
	public void setUserActionInfo(UserActionInfo userActionInfo) {
		this.userActionInfo = userActionInfo;
	}
}
