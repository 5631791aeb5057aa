/*
 * Hands a server-prepared pre-order to the WeChat app for payment: it builds an IWXAPI for the
 * order's app id, registers it, copies the order fields into a PayReq and sends it. The payment
 * result arrives later and elsewhere. This call only notes, in the log, a request that did not go
 * out.
 */
package com.star.app.tvhelper.ui.shanxi.wxapi;

import android.content.Context;

import com.star.app.core.util.LogUtil;
import com.star.app.tvhelper.domain.dto.PreOrderData;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：把预支付订单交给微信，支付结果由WXPayEntryActivity.onResp接收。
 */
public class WXPay {

	public void payInWX(Context context, PreOrderData orderData) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, orderData.getAppId());
		api.registerApp(orderData.getAppId());

		// The fields are copied unchanged because the order's sign was computed over them.
		PayReq req = new PayReq();
		req.appId = orderData.getAppId();
		req.partnerId = orderData.getPartnerId();
		req.prepayId = orderData.getPrepayId();
		req.nonceStr = orderData.getNonceStr();
		req.timeStamp = orderData.getTimeStamp();
		req.packageValue = orderData.getPackageValue();
		req.sign = orderData.getSign();
		// 调起微信支付，false表示请求没有发出
		if (!api.sendReq(req)) {
			LogUtil.e(getClass().getSimpleName(), "payInWX: sendReq failed, orderId=" + orderData.getOrderId());
		}
	}
}
