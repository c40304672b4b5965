/*
 * Contract for a container that adds, removes and positions tagged ad wrappers, reports results
 * through a callback, and gives its size.
 */
package com.daldara.widget;

import android.graphics.Point;

public interface AdFrameView {
    public void addAdView(String adTag, AdWrapper adWrapView, ResultCallback<AdWrapper> callback);

    public void removeAdView(String adTag, ResultCallback<AdWrapper> callback);

    public void onLayoutAd(String adTag, Point point);

    public int getFrameWidth();

    public int getFrameHeight();
}
