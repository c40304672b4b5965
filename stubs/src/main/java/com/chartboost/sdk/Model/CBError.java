// Stand-in for Chartboost SDK's com.chartboost.sdk.Model.CBError.
package com.chartboost.sdk.Model;

public class CBError {
    /**
     * Only some of the SDK's error values exist here.
     */
    public enum CBImpressionError {
        INTERNAL, INTERNET_UNAVAILABLE, NETWORK_FAILURE, NO_AD_FOUND, SESSION_NOT_STARTED, IMPRESSION_ALREADY_VISIBLE
    }
}
