/*
 * Keeps one network state shared by the whole process and turns it into either an exception or a
 * boolean for callers. The first checkNetwork call creates the state and queries the system. After
 * that, each broadcast delivered to onReceive queries the system again and overwrites the same
 * object, so later checks see the most recently delivered result.
 */
package com.star.app.core.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.core.exception.StarAppException;

public class NetworkStateReceiver extends BroadcastReceiver {   
    /**
     * Shared by the static checks and every receiver instance; stays null until the first check or
     * broadcast.
     */
    private static NetworkState networkState = null;
    /**
     * 检查网络连接，没有连接则抛出异常
     */
    public static synchronized void checkNetwork(Context mContext){
        // Pool threads check at once; synchronized so none sees the state before it is filled.
        // The system is queried here only on the first check; after that the state changes only
        // when onReceive runs.
        if (networkState == null){
            networkState = new NetworkState();
            resetNetworkState(mContext);
        }
        if (!networkState.isConnectedNetwork()){
            throw new StarAppException(ErrorCodeConstants.NO_NETWORK);
        }
    }

    /**
     * 是否有网络
     * @param mContext
     * @return
     */
    public static boolean isConnetedNetwork(Context mContext){
    	boolean isConnected = false;
    	try {
    		// Any exception from checkNetwork, including the no-network one, leaves the result
    		// false.
    		checkNetwork(mContext);
    		isConnected = true;
		} catch (Exception e) {
		}
    	return isConnected;
    }
    
    // 网络类型：2 WiFi，3 移动数据，1 以太网，0 无网络
    private static void resetNetworkState(Context mContext){
    	ConnectivityManager connectivityManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();   
        // Only the active network is examined; a null result, or any type other than WiFi, mobile
        // or ethernet, counts as disconnected with type 0.
        if (mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			networkState.setConnectedNetwork(true);
			networkState.setNetworkType(2);
		} else if(mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
			networkState.setConnectedNetwork(true);
			networkState.setNetworkType(3);
		} else if (mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
			networkState.setConnectedNetwork(true);
			networkState.setNetworkType(1);
		} else {
			networkState.setConnectedNetwork(false);
			networkState.setNetworkType(0);
		}
	}
 
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast can arrive before any check, so the state is created here as well, because
        // resetNetworkState writes into it and needs it non-null.
        if(networkState == null){
            networkState = new NetworkState();
        }
        resetNetworkState(context);
    }
}
