// Stand-in for the unavailable WeChat SDK (com.tencent.mm.sdk): only the members the app uses.
package com.tencent.mm.sdk.modelbase;

/**
 * WeChat's answer to a request, delivered to IWXAPIEventHandler.onResp.
 */
public abstract class BaseResp {

    /** 0 success, -1 failure, -2 cancelled by the user. */
    public int errCode;

    public String errStr;

    /** Type of the request answered; 5 is a pay response. */
    public abstract int getType();
}
