/*
 * Top-level home-page payload holding the list of position groups.
 */
package com.star.ott.up.model.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeSubData implements Serializable{

	private static final long serialVersionUID = -786264331745683086L;
	/**
	 * Starts as an empty ArrayList, so a fresh instance can be appended to without a null check;
	 * the setter can still replace it with null.
	 */
	private List<HomePageItemDto> homePageItemDtos = new ArrayList<HomePageItemDto>();

	public List<HomePageItemDto> getHomePageItemDtos() {
		return homePageItemDtos;
	}

	public void setHomePageItemDtos(List<HomePageItemDto> homePageItemDtos) {
		this.homePageItemDtos = homePageItemDtos;
	}
}
