/*
 * Holds one list of SumContent results, null until set and stored by reference.
 */
package com.star.ott.up.model.dto;

import com.star.ott.up.model.SumContent;

import java.util.List;

public class QueryAndRecommendData {

	private List<SumContent> sumContents;

	public List<SumContent> getSumContents() {
		return sumContents;
	}

	public void setSumContents(List<SumContent> sumContents) {
		this.sumContents = sumContents;
	}

}
