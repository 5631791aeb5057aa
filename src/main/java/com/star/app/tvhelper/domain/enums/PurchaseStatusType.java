/*
 * Purchase filter for on-demand queries, where 0 means all, 1 purchased and 2 not purchased.
 */
package com.star.app.tvhelper.domain.enums;

/**
 * 点播查询  购买或者未购买 标志位
 *
 */
public enum PurchaseStatusType {
	ALL(0),
	PURCHASE(1),
	NOT_PURCHASE(2);
	
	private int dbNumber;
	
	private PurchaseStatusType(int dbNumber) {
		this.dbNumber = dbNumber;
	}

	public int getDbNumber() {
		return dbNumber;
	}
	
}
