/*
 * Pairs an outer container view with the ad view it holds.
 */
package com.daldara.widget;

import android.view.ViewGroup;

//用来包装adView
public interface AdWrapper {
    public ViewGroup getWapView();

    public ViewGroup getAdView();
}
