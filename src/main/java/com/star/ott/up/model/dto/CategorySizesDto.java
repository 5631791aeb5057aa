/*
 * Carries, for one category id, how many on-demand items and how many application items sit
 * beneath it. Both counts are held as strings, so callers must parse them before doing arithmetic.
 */
package com.star.ott.up.model.dto;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the runtime derives one from the class shape, and any field
 * change alters it.
 */
public class CategorySizesDto implements Serializable {
	/**
	 * 栏目
	 */
	private String categoryID;
	/**
	 * 栏目下点播内容数量
	 */
	private String childOnDemondContentSize;
	/**
	 * 栏目下应用内容数量
	 */
	private String childAppContentSize;
	public String getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}
	public String getChildOnDemondContentSize() {
		return childOnDemondContentSize;
	}
	public void setChildOnDemondContentSize(String childOnDemondContentSize) {
		this.childOnDemondContentSize = childOnDemondContentSize;
	}
	public String getChildAppContentSize() {
		return childAppContentSize;
	}
	public void setChildAppContentSize(String childAppContentSize) {
		this.childAppContentSize = childAppContentSize;
	}

	
}
