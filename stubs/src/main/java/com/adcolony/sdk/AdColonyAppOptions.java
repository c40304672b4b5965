// Stand-in for AdColony SDK's com.adcolony.sdk.AdColonyAppOptions.
package com.adcolony.sdk;

public class AdColonyAppOptions {
    private int appOrientation;

    public AdColonyAppOptions setAppOrientation(int orientation) {
        appOrientation = orientation;
        return this;
    }

    public int getAppOrientation() {
        return appOrientation;
    }
}
