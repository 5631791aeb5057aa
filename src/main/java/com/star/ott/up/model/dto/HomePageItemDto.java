/*
 * Groups the entries shown in one home-page position: the position itself plus its ordered list of
 * HomePageInfoDto entries.
 */
package com.star.ott.up.model.dto;

import com.star.ott.up.model.HomePageInfoPosition;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object succeeds only if the position and every list element are
 * serializable too.
 */
public class HomePageItemDto implements Serializable {
	private HomePageInfoPosition homePageInfoPosition;
	private List<HomePageInfoDto> homePageInfoDtos;

	public HomePageInfoPosition getHomePageInfoPosition() {
		return homePageInfoPosition;
	}

	public void setHomePageInfoPosition(
			HomePageInfoPosition homePageInfoPosition) {
		this.homePageInfoPosition = homePageInfoPosition;
	}

	public List<HomePageInfoDto> getHomePageInfoDtos() {
		return homePageInfoDtos;
	}

	public void setHomePageInfoDtos(List<HomePageInfoDto> homePageInfoDtos) {
		this.homePageInfoDtos = homePageInfoDtos;
	}

}
