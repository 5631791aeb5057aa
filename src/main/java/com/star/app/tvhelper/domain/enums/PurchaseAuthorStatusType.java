/*
 * Purchased or not-purchased flag for authorization queries, stored as 0 and 1, with no reverse
 * lookup.
 */
package com.star.app.tvhelper.domain.enums;

/**
 * 授权 查询  购买或者未购买 标志位
 *
 */
public enum PurchaseAuthorStatusType {
	PURCHASE(0),
	NOT_PURCHASE(1);
	
	private int dbNumber;
	
	private PurchaseAuthorStatusType(int dbNumber) {this.dbNumber = dbNumber;}

	public int getDbNumber() {
		return dbNumber;
	}
	
}
