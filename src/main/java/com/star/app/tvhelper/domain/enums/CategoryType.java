/*
 * Enumerates category kinds, each pairing a stored number with a lowercase name exposed through
 * IDatabaseValue; two static lookups turn either form back into a constant.
 */
package com.star.app.tvhelper.domain.enums;

import com.star.app.tvhelper.domain.spi.IDatabaseValue;

/**
 * 分类类型 
 * 
 * 0-BACK 1-DEFAULT 2-ONDEMAND 3-APP
 *
 */
public enum CategoryType implements IDatabaseValue {
	BACK(0, "back"), 
	DEFAULT(1, "default"), 
	ONDEMAND(2, "ondemand"), 
	APP(3, "app");
	
	private int dbNumber;
	private String name;	
	
	private CategoryType(int dbNumber, String name) {
		this.dbNumber = dbNumber;
		this.name = name;
	}
	
	/**
	 * Matches the stored name ignoring case, so "APP" and "app" both give APP; unknown or null
	 * text yields null.
	 */
	public static CategoryType valueof(String name) {
		for(CategoryType type : values()){
			if(type.name.equalsIgnoreCase(name)){
				return type;
			}
		}
		return null;
	}
	
	public static CategoryType valueOf(int ordinal) {
		CategoryType[] values = values();
		if(ordinal < values.length){		
			return values[ordinal];	
		}else{
			return null;
		}
		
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
