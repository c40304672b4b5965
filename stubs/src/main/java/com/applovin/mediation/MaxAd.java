// Stand-in for AppLovin MAX's com.applovin.mediation.MaxAd: a loaded ad of an ad unit and format.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final String format;

    public MaxAd(String adUnitId, String format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * A String here; AppLovin's MaxAd returns a MaxAdFormat.
     */
    public String getFormat() {
        return format;
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", format=" + format + "}";
    }
}
