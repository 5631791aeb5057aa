/*
 * Carries the return code and a list of PersonalDto entries; the list is returned as stored and
 * may be null or empty.
 */
package com.star.ott.up.model.dto;

import java.util.List;

/**
 * queryAllPersonalData(个人数据)的响应。
 */
public class PersonalResult {
	/**
	 * 返回码，"0000"或"0"表示成功
	 */
	private String code;

	private List<PersonalDto> personalDtos;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<PersonalDto> getPersonalDtos() {
		return personalDtos;
	}

	public void setPersonalDtos(List<PersonalDto> personalDtos) {
		this.personalDtos = personalDtos;
	}
}
