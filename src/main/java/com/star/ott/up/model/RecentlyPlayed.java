/*
 * A serializable pair of content id and play time. Both are boxed, so each reads null until set.
 */
package com.star.ott.up.model;

import java.io.Serializable;

public class RecentlyPlayed implements Serializable{
	private Long contentId;

	private Integer playTime;

	public Long getContentId() {
		return contentId;
	}

	public void setContentId(Long contentId) {
		this.contentId = contentId;
	}

	public Integer getPlayTime() {
		return playTime;
	}

	public void setPlayTime(Integer playTime) {
		this.playTime = playTime;
	}
}
