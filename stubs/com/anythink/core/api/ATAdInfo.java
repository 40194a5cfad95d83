// Stand-in for the TopOn ad SDK's ATAdInfo: the ad network that served an ad.
package com.anythink.core.api;

public class ATAdInfo {
    private final int networkType;

    public ATAdInfo(int networkType) {
        this.networkType = networkType;
    }

    public int getNetworkType() {
        return networkType;
    }
}
