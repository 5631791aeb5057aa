/*
 * Single-constant charge kind carrying a stored number and name for IDatabaseValue; it offers no
 * reverse lookup from either value.
 */
package com.star.app.tvhelper.domain.enums;

import com.star.app.tvhelper.domain.spi.IDatabaseValue;

/**
 * 收费类型 
 * 
 * 0-WEIXIN 
 *
 */
public enum ChargeType implements IDatabaseValue {
	WEIXIN(0,"WEIXIN");
	
	private int dbNumber;
	private String name;	
	
	private ChargeType(int dbNumber,String name) {
		this.dbNumber = dbNumber;
		this.name = name;
	}

	@Override
	public int getDbNumber() {
		return dbNumber;
	}

	@Override
	public String getName() {
		return name;
	}
}
