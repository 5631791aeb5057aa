/*
 * Wraps one personal record together with the operation to apply to it and its personal data kind;
 * TerminalReportPersonalDataRequest carries a list of these.
 */
package com.star.ott.up.model.dto;

import com.star.ott.up.model.PersonalInfo;

import java.io.Serializable;

public class PersonalInfoDto implements Serializable {
	/**
	 * 内容收藏
	 */
	private PersonalInfo personalInfo;
	/**
	 * 操作类型
	 */
	private int operationType;
	/**
	 * 收藏类型
	 */
	private Integer personalType;
	/**
	 * The field is a primitive int, so it reads 0 until set.
	 */
	public int getOperationType() {
		return operationType;
	}
	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}
	public PersonalInfo getPersonalInfo() {
		return personalInfo;
	}
	public void setPersonalInfo(PersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
	}
	public Integer getPersonalType() {
		return personalType;
	}
	/**
	 * The setter takes a primitive int, so it can never store null; personalType is null only
	 * before the first call.
	 */
	public void setPersonalType(int personalType) {
		this.personalType = personalType;
	}
	
	
}
