/*
 * Carries a related-content recommendation request: the terminal user's smart card number and a
 * RecommendCondition, set and read through plain accessors with no checks.
 */
package com.star.ott.up.model.dto;

import java.io.Serializable;

/**
 * 相关内容推荐请求。
 */
public class TerminalRecommendRequest implements Serializable{

	/**
	 * Kept fixed so that serialized forms stay compatible when the class is recompiled.
	 */
	private static final long serialVersionUID = 1573380025116443975L;
	/**
	 * 终端用户智能卡号
	 */
	private String userNumber;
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
	public RecommendCondition getRecommendCondition() {
		return recommendCondition;
	}
	public void setRecommendCondition(RecommendCondition recommendCondition) {
		this.recommendCondition = recommendCondition;
	}
}
