/*
 * Serializable holder of two lists from one reply: sub-categories and channel records.
 */
package com.star.ott.up.model.dto;

import com.star.ott.up.model.Category;
import com.star.ott.up.model.LiveContent;

import java.io.Serializable;
import java.util.List;

/**
 * 栏目和频道的查询结果，与其它SubData一样，各列表互相独立。
 */
public class CatAndChaSubData implements Serializable{

	private static final long serialVersionUID = -786264331745683086L;
	/**
	 * 子栏目
	 */
	private List<Category> categories;
	/**
	 * 栏目下频道
	 */
	private List<LiveContent> liveContents;

	/**
	 * The lists are returned as stored, not copied, and either may be null independently of the
	 * other.
	 */
	public List<Category> getCategories() {
		return categories;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	public List<LiveContent> getLiveContents() {
		return liveContents;
	}

	public void setLiveContents(List<LiveContent> liveContents) {
		this.liveContents = liveContents;
	}
}
