// Stand-in for the unavailable WeChat SDK (com.tencent.mm.sdk), a billing stand-in: WeChat is
// reported absent unless a test calls setWXAppInstalled(true), and no request ever pays: a pay
// request is answered "failed" (errCode -1) at the app's .wxapi.WXPayEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    private static volatile boolean wxAppInstalled = false;

    /** Only a test's own call may report WeChat as installed. */
    public static void setWXAppInstalled(boolean installed) {
        wxAppInstalled = installed;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI(context, appId);
    }

    private static class StandInWXAPI implements IWXAPI {
        private static final String EXTRA_RESP_TYPE = "wx_stand_in_resp_type";
        private static final String EXTRA_ERR_CODE = "wx_stand_in_err_code";
        private static final int TYPE_PAY = 5;
        private static final int ERR_FAILED = -1;

        private final Context context;
        private String appId;

        StandInWXAPI(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return wxAppInstalled;
        }

        @Override
        public boolean isWXAppInstalled() {
            return wxAppInstalled;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return wxAppInstalled;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!wxAppInstalled || appId == null || req == null || req.getType() != TYPE_PAY) {
                return false;
            }
            // No payment is made: the unpaid result goes where WeChat would deliver it.
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_RESP_TYPE, TYPE_PAY);
            intent.putExtra(EXTRA_ERR_CODE, ERR_FAILED);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_RESP_TYPE)) {
                return false;
            }
            final int type = intent.getIntExtra(EXTRA_RESP_TYPE, 0);
            BaseResp resp = new BaseResp() {
                @Override
                public int getType() {
                    return type;
                }
            };
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_FAILED);
            handler.onResp(resp);
            return true;
        }
    }
}
