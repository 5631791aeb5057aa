/*
 * Describes one home-page entry: the fields inherited from AbstractContent plus a description, a
 * set of posters, an interaction type code, a link target and a start/end window. Values are
 * stored and returned as given, with no check on the type code's range or on the order of the two
 * dates.
 */
package com.star.ott.up.model.dto;

import com.star.ott.up.model.AbstractContent;
import com.star.ott.up.model.AtomPosterResource;

import java.util.Set;

public class HomePageInfoDto extends AbstractContent {
	/*
	 * 描述
	 */
	private String description;

	//图片
	private Set<AtomPosterResource> atomPosterResources;
	//互动类型
	private Integer homePageInfoType;
	//互动链接
	private String linkContent;
	//时间范围
	private Long dateEnd;
	/**
	 * Pairs with dateEnd above; both are boxed Longs and stay null when no bound has been set.
	 */
	private Long dateStart;
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Because this is a Set, posters that are equal under AtomPosterResource's equals and hashCode
	 * collapse into one entry.
	 */
	public Set<AtomPosterResource> getAtomPosterResources() {
		return atomPosterResources;
	}

	public void setAtomPosterResources(
			Set<AtomPosterResource> atomPosterResources) {
		this.atomPosterResources = atomPosterResources;
	}

	public Integer getHomePageInfoType() {
		return homePageInfoType;
	}

	public void setHomePageInfoType(Integer homePageInfoType) {
		this.homePageInfoType = homePageInfoType;
	}

	public String getLinkContent() {
		return linkContent;
	}

	public void setLinkContent(String linkContent) {
		this.linkContent = linkContent;
	}

	public Long getDateEnd() {
		return dateEnd;
	}

	public void setDateEnd(Long dateEnd) {
		this.dateEnd = dateEnd;
	}

	public Long getDateStart() {
		return dateStart;
	}

	public void setDateStart(Long dateStart) {
		this.dateStart = dateStart;
	}
	
	
}
