/*
 * Declares a frame's width, its height, and a conversion of an x/y pair.
 */
package com.daldara.widget;

public interface FrameMetrics {
    int getFrameWidth();

    int getFrameHeight();

    int[] translateToScreen(int[] xy);
}
