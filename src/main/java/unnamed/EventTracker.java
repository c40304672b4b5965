/*
 * Records an ad event once a device identifier arrives. The identifier callback sends the event
 * through the app's own statistics request and, when each is available, to AppsFlyer and Adjust.
 * Every copy carries the event type and the platform string from DeviceIdentifier, and the
 * internal event also carries the time since tracking initialized.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
   private static EventBuilder buildStatistics(String name) {
        return AdManager.getInstance().createDefaultRequest(name);
    }

    public static void flushPending() {
        try {
            // Any exception while flushing, including a missing config or reporter, is swallowed.
            AdManager.getInstance().getConfig().getReporter().flush();
        } catch (Exception e) {
        }
    }

    public static void trackEvent(Context context, String adName) {
        // recordEvent runs inside the callback, so nothing is sent until the device id request
        // calls back.
        DeviceIdentifier.requestDeviceId(context, platform -> EventTracker.recordEvent(adName, context, platform));
    }

    private static void recordEvent(String eventType, Context context, String platformJson) {
        // time since init, capped at one hour
        long elapsedInit = Math.min(Math.abs(System.currentTimeMillis() - TrackingSdkInitializer.getInstance().getInitTime()), 3600000);
        EventBuilder eventBean = buildStatistics(LocalizedText.localize(""));
        eventBean.put(LocalizedText.localize(""), eventType);
        eventBean.put(LocalizedText.localize(""), platformJson);
        eventBean.put(LocalizedText.localize(""), Long.valueOf(elapsedInit));
        eventBean.send();
        
        if (TrackingSdkInitializer.isAttributionAvailable()) {
            Map afEventClick = new HashMap();
            afEventClick.put(LocalizedText.localize(""), eventType);
            afEventClick.put(LocalizedText.localize(""), platformJson);
            AppsFlyerLib.getInstance().trackEvent(context, LocalizedText.localize(""), afEventClick);
        }
        
        if (TrackingSdkInitializer.isAdTrackingAvailable()) {
            String token = AdjustSettings.getInstance().getEventToken();
            // The Adjust event is skipped when no token is configured, even if Adjust is
            // available.
            if (!TextUtils.isEmpty(token)) {
                AdjustEvent adjustEventClick = new AdjustEvent(token);
                adjustEventClick.addCallbackParameter(LocalizedText.localize(""), eventType);
                adjustEventClick.addCallbackParameter(LocalizedText.localize(""), platformJson);
                Adjust.trackEvent(adjustEventClick);
            }
        }
    }
}
