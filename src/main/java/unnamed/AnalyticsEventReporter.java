/*
 * Turns an AnalyticsEvent into a flat parameter map and hands parameter maps to the tracker that
 * AnalyticsManager returns for a given type, through either send or report. The event variants
 * convert first through toParams and then delegate to the map variants. Every public method is
 * static synchronized, so calls run one at a time on the class lock.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEventReporter extends BaseReporter {

    public static synchronized void sendEvent(int type, AnalyticsEvent analyticsEvent) {
        sendEventMap(type, toParams(analyticsEvent));
    }

    public static synchronized void reportEvent(int type, AnalyticsEvent analyticsEvent) {
        reportEventMap(type, toParams(analyticsEvent));
    }

    public static synchronized void sendEventMap(int type, Map<String, Object> map) {
        AnalyticsManager.getInstance().getTracker(type).send(map);
    }

    public static synchronized void reportEventMap(int type, Map<String, Object> map) {
        AnalyticsManager.getInstance().getTracker(type).report(map);
    }

    /**
     * Returns null for a null event, otherwise a new map. The map holds the event name with any
     * non-empty prefix in front (prefix "ad_" and name "click" give "ad_click"), the page if
     * non-empty, and each custom param whose key is non-empty and does not start with "ext_key".
     * An empty name or page is left out rather than stored blank.
     */
    public static synchronized Map<String, Object> toParams(AnalyticsEvent analyticsEvent) {
        if (analyticsEvent == null) {
            return null;
        }
        Map<String, Object> hashMap = new HashMap();
        String eventName = analyticsEvent.getName();
        String prefix = analyticsEvent.getPrefix();
        if (!TextUtils.isEmpty(eventName)) {
            if (!TextUtils.isEmpty(prefix)) {
                hashMap.put(AnalyticsKeys.Param.EVENT_NAME, prefix + eventName);
            } else {
                hashMap.put(AnalyticsKeys.Param.EVENT_NAME, eventName);
            }
        }
        String page = analyticsEvent.getPage();
        if (!TextUtils.isEmpty(page)) {
            hashMap.put(AnalyticsKeys.Param.PAGE, page);
        }
        Map<String, String> params = analyticsEvent.getParams();
        if (params != null && !params.isEmpty()) {
            // Custom params go in after name and page, so a custom key equal to either of those
            // keys replaces that entry.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                if (!TextUtils.isEmpty(key) && !key.startsWith("ext_key")) {
                    hashMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return hashMap;
    }
}
