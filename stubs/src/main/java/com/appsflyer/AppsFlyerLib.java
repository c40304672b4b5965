// Stand-in for AppsFlyer SDK's com.appsflyer.AppsFlyerLib (4.x/5.x tracking API). Records what it is given
// (key, user id, tracking starts, events) and sends nothing. The AppsFlyer id is made once per install, as the
// real SDK does: first-launch time and a random number, kept in the app's preferences.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    /** One tracked in-app event. */
    public static class TrackedEvent {
        public final String name;
        public final Map<String, Object> values;

        TrackedEvent(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private String customerUserId;
    private boolean collectImei = true;
    private int trackingStarts;
    private final List<TrackedEvent> events = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * The Context is never read here.
     */
    public synchronized AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        conversionListener = listener;
        return this;
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        synchronized (this) {
            String uid = prefs.getString("uid", null);
            if (uid == null) {
                uid = System.currentTimeMillis() + "-" + Math.abs(new SecureRandom().nextLong());
                prefs.edit().putString("uid", uid).apply();
            }
            return uid;
        }
    }

    public synchronized void startTracking(Application application, String key) {
        if (key != null) devKey = key;
        trackingStarts++;
    }

    public void startTracking(Application application) {
        startTracking(application, null);
    }

    public synchronized void setCollectIMEI(boolean collect) {
        // Only stored; nothing here reads device identifiers either way.
        collectImei = collect;
    }

    public synchronized void setCustomerUserId(String id) {
        customerUserId = id;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public synchronized void trackEvent(Context context, String eventName, Map eventValues) {
        events.add(new TrackedEvent(eventName, eventValues == null ? null : new HashMap<String, Object>(eventValues)));
    }

    public synchronized String getDevKey() {
        return devKey;
    }

    public synchronized String getCustomerUserId() {
        return customerUserId;
    }

    public synchronized boolean isCollectImei() {
        return collectImei;
    }

    public synchronized int getTrackingStarts() {
        return trackingStarts;
    }

    public synchronized List<TrackedEvent> getTrackedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
