// Stand-in for Facebook Audience Network's com.facebook.ads.AudienceNetworkAds: records the initialisation.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** Test hook: while true every ad load fails with "no fill". */
    public static volatile boolean failLoads;

    private static Context appContext;

    public static synchronized void initialize(Context context) {
        appContext = context;
    }

    public static synchronized boolean isInitialized(Context context) {
        return appContext != null;
    }
}
