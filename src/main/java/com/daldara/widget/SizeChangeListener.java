/*
 * Receives an ad's tag and its wrapper after the wrapper's size changes.
 */
package com.daldara.widget;

public interface SizeChangeListener {
    void onAdSizeChanged(String adTag, AdWrapper adWapView);
}
