// Stand-in for the unavailable WeChat SDK (com.tencent.mm.sdk): only the members the app uses.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * A pay request built from the server's prepay order.
 */
public class PayReq extends BaseReq {

    public String appId;

    public String partnerId;

    public String prepayId;

    public String nonceStr;

    public String timeStamp;

    public String packageValue;

    public String sign;

    @Override
    public int getType() {
        return 5;
    }
}
