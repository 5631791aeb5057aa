/*
 * Tracks connectivity in a single static NetworkState shared by the broadcast receiver and the
 * static helpers. onReceive refreshes that state from ConnectivityManager on every broadcast and,
 * when connected, notifies NetworkChangeLogic. checkNetwork and isConnetedNetwork read the cached
 * state and query the system only when the state does not yet exist.
 */
package com.star.app.tvhelper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.core.exception.StarAppException;
import com.star.app.core.ui.receiver.NetworkState;
import com.star.app.tvhelper.controller.NetworkChangeLogic;

public class NetworkChangeReceiver extends BroadcastReceiver {

    // 网络状态定义
    private static NetworkState networkState = null;

    /**
     * Throws StarAppException with NO_NETWORK when the cached state says disconnected. After the
     * first call it does not re-query the system, so it reflects the last refresh done by
     * onReceive.
     */
    public static void checkNetwork(Context mContext) {
        if (networkState == null) {
            networkState = new NetworkState();
            resetNetworkState(mContext);
        }
        if (!networkState.isConnectedNetwork()) {
            throw new StarAppException(ErrorCodeConstants.NO_NETWORK);
        }
    }

    /**
     * Boolean form of checkNetwork: any exception, including the no-network one, gives false.
     */
    public static boolean isConnetedNetwork(Context mContext) {
        boolean isConnetedNetwork = false;
        try {
            checkNetwork(mContext);
            isConnetedNetwork = true;
        } catch (Exception e) {
            isConnetedNetwork = false;
        }
        return isConnetedNetwork;
    }

    /**
     * Only the active network counts: Wi-Fi sets type 2, mobile 3 and ethernet 1, while a null
     * active network or any other type marks it disconnected with type 0.
     */
    private static void resetNetworkState(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            networkState.setConnectedNetwork(true);
            networkState.setNetworkType(2);
        } else if (mNetworkInfo != null
                && mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            networkState.setConnectedNetwork(true);
            networkState.setNetworkType(3);
        } else if (mNetworkInfo != null
                && mNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
            networkState.setConnectedNetwork(true);
            networkState.setNetworkType(1);
        } else {
            networkState.setConnectedNetwork(false);
            networkState.setNetworkType(0);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (networkState == null) {
            networkState = new NetworkState();
        }
        resetNetworkState(context);
        if (isConnetedNetwork(context)) {
            Log.v("hesheng", "网络状态变化了");
            NetworkChangeLogic.getInstance().onNetworkChanged();
        }
    }
}
