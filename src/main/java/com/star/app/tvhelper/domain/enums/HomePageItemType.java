/*
 * Home page item kinds with stored numbers and names; both lookups fall back to APP instead of
 * returning null.
 */
package com.star.app.tvhelper.domain.enums;

/**
 * 内容类型 
 * 
 * 0-ONDEMAND 1-APP 2-POSTER 3-LIVE
 *
 */
public enum HomePageItemType {
	
	ONDEMAND(0, "ondemand"), 
	APP(1, "app"), 
	POSTER(2, "poster"),
	LIVE(3, "live");
	
	private int dbNumber;
	private String name;	
	
	private HomePageItemType(int dbNumber, String name) {
		this.dbNumber = dbNumber;
		this.name = name;
	}
	
	public static HomePageItemType valueof(String name) {
		for(HomePageItemType type : values()){
			if(type.name.equalsIgnoreCase(name)){
				return type;
			}
		}
		// Unmatched text, such as "banner", becomes APP.
		return HomePageItemType.APP;
	}
	
	public static HomePageItemType valueOf(int ordinal) {
		HomePageItemType[] values = values();
		if(ordinal >= values.length){		
			// Index 1 is APP, so ordinal 7 gives the same default as an unknown name.
			return values[1];	
		}else{
			return values[ordinal];
		}
		
	}

	public int getDbNumber() {
		return dbNumber;
	}

	public String getName() {
		return name;
	}
}
