/*
 * Distinguishes atomic from composite content, each stored as 0 or 1 with a lowercase name exposed
 * through IDatabaseValue.
 */
package com.star.app.tvhelper.domain.enums;

import com.star.app.tvhelper.domain.spi.IDatabaseValue;

/**
 * 内容类型 
 * 
 * 0-ATOM 1-COMPOSITE
 *
 */
public enum ContentType implements IDatabaseValue {
	ATOM(0, "atom"), 
	COMPOSITE(1, "composite");
	
	private int dbNumber;
	private String name;	
	
	private ContentType(int dbNumber, String name) {
		this.dbNumber = dbNumber;
		this.name = name;
	}
	
	/**
	 * Compares ignoring case against the stored name; no match, including null, returns null.
	 */
	public static ContentType valueof(String name) {
		for(ContentType type : values()){
			if(type.name.equalsIgnoreCase(name)){
				return type;
			}
		}
		return null;
	}
	
	/**
	 * Position equals dbNumber here; any ordinal of 2 or more returns null.
	 */
	public static ContentType valueOf(int ordinal) {
		ContentType[] values = values();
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
