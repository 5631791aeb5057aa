/*
 * Names three network states, each carrying a fixed string code that getNetworkStat returns
 * unchanged.
 */
package com.star.app.core.ui.receiver;

/**
 * 网络状态
 */
public enum NetworkStatEnum {
    NONETWORK("0"),
    HAVANETWORK("1"),
    UNCHECKED("2");

    private String networkStat;

    NetworkStatEnum(String networkStat) {
        this.networkStat = networkStat;
    }

    public String getNetworkStat() {
        return networkStat;
    }
}
