/*
 * Pairs a live item with an on-demand or catch-up item and a status flag for the latter.
 */
package com.star.ott.up.model.dto;

import com.star.ott.up.model.LiveContent;
import com.star.ott.up.model.SumContent;

public class PersonalDto {
	/**
	 * 直播内容
	 */
	private LiveContent liveContent;
	/**
	 * 点播或回看内容
	 */
	private SumContent sumContent;
	/**
	 * 点播或回看状态标记位
	 */
	private int status;
	public LiveContent getLiveContent() {
		return liveContent;
	}
	public void setLiveContent(LiveContent liveContent) {
		this.liveContent = liveContent;
	}
	public SumContent getSumContent() {
		return sumContent;
	}
	public void setSumContent(SumContent sumContent) {
		this.sumContent = sumContent;
	}
	/**
	 * The field is a primitive int, so an unset status reads as 0 rather than null.
	 */
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	
}
