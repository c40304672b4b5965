// Stand-in for Adjust SDK's com.adjust.sdk.Adjust: records the events it is given and sends nothing.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Adjust {
    private static final List<AdjustEvent> events = new ArrayList<>();

    public static synchronized void trackEvent(AdjustEvent event) {
        events.add(event);
    }

    /**
     * The Adjust SDK has no such method.
     */
    public static synchronized List<AdjustEvent> getTrackedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
