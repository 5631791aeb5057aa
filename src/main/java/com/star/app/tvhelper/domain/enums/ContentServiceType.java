/*
 * Service modes with stored numbers and uppercase names; it does not implement IDatabaseValue and
 * exposes only the number, while the name serves the lookup.
 */
package com.star.app.tvhelper.domain.enums;

/**
 * 主题服务类型 
 * 
 * 0-LIVE 1-TIMESHIFT 2-LOOKINGBACK 3-DEMAND
 *
 */
public enum ContentServiceType {
	LIVE(0, "LIVE"), 
	TIMESHIFT(1, "TIMESHIFT"), 
	LOOKINGBACK(2, "LOOKINGBACK"), 
	DEMAND(3, "DEMAND");
	
	private int dbNumber;
	private String name;	
	
	private ContentServiceType(int dbNumber, String name) {
		this.dbNumber = dbNumber;
		this.name = name;
	}
	
	public static ContentServiceType valueof(String name) {
		for(ContentServiceType type : values()){
			if(type.name.equalsIgnoreCase(name)){
				return type;
			}
		}
		return null;
	}
	
	/**
	 * Position in declaration order doubles as dbNumber here, so 3 gives DEMAND and 4 gives null.
	 */
	public static ContentServiceType valueOf(int ordinal) {
		ContentServiceType[] values = values();
		if(ordinal < values.length){		
			return values[ordinal];	
		}else{
			return null;
		}
		
	}

	public int getDbNumber() {
		return dbNumber;
	}
}
