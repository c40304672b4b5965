package com.dravorio.night.master;

import com.badlogic.gdx.utils.ObjectMap;
import com.dravorio.night.sdk.AdSdk;

public class AnalyticsBase {
    private final AdSdk reporter;
    private final GameScreen context;

    public AnalyticsBase(GameScreen context) {
        this.context = context;
        reporter = context.sdkHost;
    }

    public void reportFull(String eventSeriesName, int id, int count, ObjectMap<String, Object> eosd) {
        if (reporter != null) {
            reporter.trackEvent(0x0201, eventSeriesName, id, count, eosd);
        }
    }

    public void reportSimple(String eventSeries) {
        if (reporter != null) {
            reporter.trackEvent(0x0200, eventSeries, null, null, null);
        }
    }

    public void reportStrings(String eventSeries, String type, String category, ObjectMap<String, Object> eosd) {
        if (reporter != null) {
            reporter.trackEvent(0x0200, eventSeries, type, category, eosd);
        }

    }

    public void reportInt(String eventSerisName, int count) {
        if (reporter != null) {
            reporter.trackEvent(0x0200, eventSerisName, count, null, null);
        }
    }

    public void reportIntsWithParams(String eventSerisName, int a, int b, ObjectMap<String, Object> params) {
        if (reporter != null) {
            reporter.trackEvent(0x00000200, eventSerisName, a, b, params);
        }
    }

    public void reportInts(String eventSerisName, int a, int b) {
        if (reporter != null) {
            reporter.trackEvent(0x00000200, eventSerisName, a, b, null);
        }
    }

    public void reportIntWithParams(String eventSerisName, int count, ObjectMap<String, Object> params) {
        if (reporter != null) {
            reporter.trackEvent(0x0200, eventSerisName, count, null, params);
        }
    }

}
