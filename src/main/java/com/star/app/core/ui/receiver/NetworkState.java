/*
 * Mutable holder for whether a network is connected and a numeric network type, read and written
 * only through its getters and setters.
 */
package com.star.app.core.ui.receiver;

public class NetworkState {
    private boolean isConnectedNetwork;
    private int networkType;

    public boolean isConnectedNetwork() {
        return isConnectedNetwork;
    }
    public void setConnectedNetwork(boolean isConnectedNetwork) {
        this.isConnectedNetwork = isConnectedNetwork;
    }
    public int getNetworkType() {
        return networkType;
    }
    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }
}
