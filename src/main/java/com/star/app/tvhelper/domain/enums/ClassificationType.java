/*
 * Content classifications with stored numbers 0 to 5 and lowercase names, looked up by name or
 * number.
 */
package com.star.app.tvhelper.domain.enums;

import com.star.app.tvhelper.domain.spi.IDatabaseValue;

/**
 * 分类类型 
 * 
 * 0-MOVIE 1-TV 2-VARIETY 3-EDUCATION 4-DOCUMENTARY 5-ANIME
 *
 */
public enum ClassificationType implements IDatabaseValue {
	MOVIE(0, "movie"),
	TV(1, "tv"), 
	VARIETY(2, "variety"), 
	EDUCATION(3, "education"), 
	DOCUMENTARY(4, "documentary"),
	ANIME(5, "anime");
	
	private int dbNumber;
	private String name;	
	
	private ClassificationType(int dbNumber, String name) {
		this.dbNumber = dbNumber;
		this.name = name;
	}
	
	/**
	 * Case-insensitive match on the stored name, not the constant name; no match returns null.
	 */
	public static ClassificationType valueof(String name) {
		for(ClassificationType type : values()){
			if(type.name.equalsIgnoreCase(name)){
				return type;
			}
		}
		return null;
	}
	
	/**
	 * Indexes by declaration position, which equals dbNumber while constants stay in numeric
	 * order; 6 or more gives null.
	 */
	public static ClassificationType valueOf(int ordinal) {
		ClassificationType[] values = values();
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
