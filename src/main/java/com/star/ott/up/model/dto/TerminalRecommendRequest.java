package com.star.ott.up.model.dto;

import java.io.Serializable;

/**
 * 相关内容推荐请求。
 */
public class TerminalRecommendRequest implements Serializable{

	private static final long serialVersionUID = 1573380025116443975L;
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
	 * 推荐条件
	 */
	private RecommendCondition recommendCondition;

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
	public RecommendCondition getRecommendCondition() {
		return recommendCondition;
	}
	public void setRecommendCondition(RecommendCondition recommendCondition) {
		this.recommendCondition = recommendCondition;
	}
}
