/*
 * Wraps a single list of AppContent items as one payload object. The list is null until set, and
 * it is stored and returned by reference.
 */
package com.star.ott.up.model.dto;

import com.star.ott.up.model.AppContent;

import java.util.List;

public class APPDetailSubData {
	private List<AppContent> appContents;


	public List<AppContent> getAppContents() {
		return appContents;
	}

	public void setAppContents(List<AppContent> appContents) {
		this.appContents = appContents;
	}

	
	
	
}
