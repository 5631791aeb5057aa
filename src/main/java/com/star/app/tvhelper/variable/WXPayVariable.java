/*
 * Keeps the pre-order data in memory only, on the object that getInstance returns from Singlton.
 */
package com.star.app.tvhelper.variable;

import android.xutil.Singlton;

import com.star.app.tvhelper.domain.dto.PreOrderData;

public class WXPayVariable {

	// 预订单信息，非持久化
	public PreOrderData preOrderData;

	/**
	 * A public no-argument constructor, so the class can be created without arguments.
	 */
	public WXPayVariable() {
	}

	public static WXPayVariable getInstance() {
		return Singlton.getInstance(WXPayVariable.class);
	}
}
