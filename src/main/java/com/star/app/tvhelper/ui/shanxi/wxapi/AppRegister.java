/*
 * Registers the app ID with the WeChat SDK whenever this receiver gets any broadcast, using an
 * IWXAPI created without an ID.
 */
package com.star.app.tvhelper.ui.shanxi.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		
		api.registerApp("YOUR_WX_APP_ID");
	}

}
