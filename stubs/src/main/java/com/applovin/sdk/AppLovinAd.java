// Stand-in for AppLovin SDK's com.applovin.sdk.AppLovinAd: a loaded ad of a size, for an optional zone.
package com.applovin.sdk;

public class AppLovinAd {
    private final AppLovinAdSize size;
    private final String zoneId;

    AppLovinAd(AppLovinAdSize size, String zoneId) {
        this.size = size;
        this.zoneId = zoneId;
    }

    public AppLovinAdSize getSize() {
        return size;
    }

    public String getZoneId() {
        return zoneId;
    }
}
