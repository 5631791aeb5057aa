/*
 * Pairs the programme records of a channel with the relation rows that link live content to
 * content. Both lists are null until set and are held by reference.
 */
package com.star.ott.up.model.dto;

import com.star.ott.up.model.SumContent;
import com.star.ott.up.model.relation.simplerelation.SimpleLiveContentContentRelation;

import java.io.Serializable;
import java.util.List;

public class LiveEpgSubData implements Serializable{

	/**
	 * Fixed serialization id; changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = -786264331745683086L;
	/**
	 * 频道中节目
	 */
	private List<SumContent> sumContents;
	/**
	 * 节目关联表
	 */
	private List<SimpleLiveContentContentRelation> liveContentContentRelations;
	public List<SumContent> getSumContents() {
		return sumContents;
	}
	public void setSumContents(List<SumContent> sumContents) {
		this.sumContents = sumContents;
	}
	public List<SimpleLiveContentContentRelation> getLiveContentContentRelations() {
		return liveContentContentRelations;
	}
	public void setLiveContentContentRelations(
			List<SimpleLiveContentContentRelation> liveContentContentRelations) {
		this.liveContentContentRelations = liveContentContentRelations;
	}

	
}
