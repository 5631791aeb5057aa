/*
 * Serializable request naming the user and the letter-search condition. Unlike the two query
 * requests, it carries no userType or terminalType.
 */
package com.star.ott.up.model.dto;

import com.star.ott.up.model.SearchConditionByLetter;

import java.io.Serializable;

/**
 * 按首字母搜索内容的请求。
 */
public class TerminalLetterSearchRequest implements Serializable{

	private static final long serialVersionUID = 4730281960713561032L;
	/**
	 * 终端用户智能卡号
	 */
	private String userNumber;
	/**
	 * 首字母和分页
	 */
	private SearchConditionByLetter searchConditionByLetter;

	/**
	 * Fields are sent as they were set; nothing fills a default, so an unset condition stays null.
	 */
	public String getUserNumber() {
		return userNumber;
	}
	public void setUserNumber(String userNumber) {
		this.userNumber = userNumber;
	}
	public SearchConditionByLetter getSearchConditionByLetter() {
		return searchConditionByLetter;
	}
	public void setSearchConditionByLetter(SearchConditionByLetter searchConditionByLetter) {
		this.searchConditionByLetter = searchConditionByLetter;
	}
}
