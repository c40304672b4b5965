// Stand-in for AppsFlyer SDK's com.appsflyer.AppsFlyerConversionListener (4.x/5.x). The stand-in SDK has no
// attribution server, so it never calls these; they do nothing by default.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    /**
     * AppsFlyer's are abstract; here implementers may skip them.
     */
    default void onConversionDataSuccess(Map<String, Object> conversionData) {
    }

    default void onConversionDataFail(String error) {
    }

    default void onAppOpenAttribution(Map<String, String> attributionData) {
    }

    default void onAttributionFailure(String error) {
    }
}
