// Stand-in for the unavailable WeChat SDK (com.tencent.mm.sdk): only the members the app uses.
package com.tencent.mm.sdk.modelbase;

/**
 * A request the app hands to WeChat.
 */
public abstract class BaseReq {

    /** Request type; 5 is a pay request. */
    public abstract int getType();
}
