// Stand-in for AppLovin SDK's com.applovin.sdk.AppLovinErrorCodes.
package com.applovin.sdk;

public class AppLovinErrorCodes {
    public static final int NO_FILL = 204;
}
