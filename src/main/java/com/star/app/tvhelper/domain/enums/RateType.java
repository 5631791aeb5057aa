/*
 * Playback quality levels, each with a rate number 0 to 3 and a lowercase name; the lookups map
 * either form back to a constant.
 */
package com.star.app.tvhelper.domain.enums;

/**
 * 播放质量
 * 
 * 0-FLUENCY 1-STANDARD 2-HIGH 3-SUPER
 *
 */
public enum RateType {
	FLUENCY(0, "fluency"), 
	STANDARD(1, "standard"), 
	HIGH(2, "high"), 
	SUPER(3, "super");
	
	private int rateNumber;
	private String name;	
	
	private RateType(int rateNumber, String name) {
		this.rateNumber = rateNumber;
		this.name = name;
	}
	
	public static RateType valueof(String name) {
		for(RateType type : values()){
			if(type.name.equalsIgnoreCase(name)){
				return type;
			}
		}
		return null;
	}
	
	/**
	 * Goes by declaration position, equal to rateNumber here; 4 or more gives null.
	 */
	public static RateType valueOf(int ordinal) {
		RateType[] values = values();
		if(ordinal < values.length){		
			return values[ordinal];	
		}else{
			return null;
		}
		
	}

	public int getRateNumber() {
		return rateNumber;
	}
}
