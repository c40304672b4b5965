/*
 * Wraps the AdSdk taken from the screen's sdkHost. Each method forwards its arguments to
 * trackEvent along with a fixed numeric code, and does nothing when no reporter is present. Slots
 * a method does not use are passed as null.
 */
package com.dravorio.night.master;

import com.badlogic.gdx.utils.ObjectMap;
import com.dravorio.night.sdk.AdSdk;

public class AnalyticsBase {
    /**
     * Captured once in the constructor, so if sdkHost is assigned after this object is built,
     * every report from it is dropped.
     */
    private final AdSdk reporter;
    private final GameScreen context;

    public AnalyticsBase(GameScreen context) {
        this.context = context;
        reporter = context.sdkHost;
    }

    /**
     * The only method that passes 0x0201. The others pass 0x0200, which is written here in two
     * forms that have the same value.
     */
    public void reportFull(String eventName, int id, int count, ObjectMap<String, Object> params) {
        if (reporter != null) {
            reporter.trackEvent(0x0201, eventName, id, count, params);
        }
    }

    public void reportSimple(String eventName) {
        if (reporter != null) {
            reporter.trackEvent(0x0200, eventName, null, null, null);
        }
    }

    public void reportStrings(String eventName, String type, String category, ObjectMap<String, Object> params) {
        if (reporter != null) {
            reporter.trackEvent(0x0200, eventName, type, category, params);
        }

    }

    public void reportInt(String eventName, int count) {
        if (reporter != null) {
            reporter.trackEvent(0x0200, eventName, count, null, null);
        }
    }

    public void reportIntsWithParams(String eventName, int a, int b, ObjectMap<String, Object> params) {
        if (reporter != null) {
            reporter.trackEvent(0x00000200, eventName, a, b, params);
        }
    }

    public void reportInts(String eventName, int a, int b) {
        if (reporter != null) {
            reporter.trackEvent(0x00000200, eventName, a, b, null);
        }
    }

    public void reportIntWithParams(String eventName, int count, ObjectMap<String, Object> params) {
        if (reporter != null) {
            reporter.trackEvent(0x0200, eventName, count, null, params);
        }
    }

}
