/*
 * Trade states of an order, each with a stored number 0 to 6 and an uppercase name exposed through
 * IDatabaseValue.
 */
package com.star.app.tvhelper.domain.enums;

import com.star.app.tvhelper.domain.spi.IDatabaseValue;

/**
 * 
 * 订单交易状态
 *
 */
public enum OrderStatus implements IDatabaseValue {
	SUCESS(0,"SUCESS"),
	FAIL(1,"FAIL"),
	USERPAYING(2,"USERPAYING"),
	REFUND(3,"REFUND"),
	NOTPAY(4,"NOTPAY"),
	CLOSED(5,"CLOSED"),
	REVOKED(6,"REVOKED");
	
	private int dbNumber;
	private String name;	
	
	private OrderStatus(int dbNumber,String name) {
		this.dbNumber = dbNumber;
		this.name = name;
	}
	
	/**
	 * Matches the status text ignoring case, so "notpay" gives NOTPAY; unknown text gives null.
	 */
	public static OrderStatus valueof(String name) {
		for(OrderStatus type : values()){
			if(type.name.equalsIgnoreCase(name)){
				return type;
			}
		}
		return null;
	}
	
	/**
	 * Position equals dbNumber here, so 6 gives REVOKED and 7 gives null.
	 */
	public static OrderStatus valueOf(int ordinal) {
		OrderStatus[] values = values();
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
