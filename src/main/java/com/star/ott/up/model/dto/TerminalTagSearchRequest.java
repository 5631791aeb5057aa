/*
 * Holds a search-by-tags request: the terminal user's smart card number and the list of Tag values
 * to search, kept as given with no checks for null or empty.
 */
package com.star.ott.up.model.dto;

import com.star.ott.up.model.Tag;

import java.io.Serializable;
import java.util.List;

/**
 * 按标签搜索内容的请求。
 */
public class TerminalTagSearchRequest implements Serializable{

	private static final long serialVersionUID = -8861234970011528503L;
	/**
	 * 终端用户智能卡号
	 */
	private String userNumber;
	/**
	 * 搜索的标签
	 */
	private List<Tag> tags;

	public String getUserNumber() {
		return userNumber;
	}
	public void setUserNumber(String userNumber) {
		this.userNumber = userNumber;
	}
	public List<Tag> getTags() {
		return tags;
	}
	public void setTags(List<Tag> tags) {
		this.tags = tags;
	}
}
