// Stand-in for the IAB Open Measurement SDK's AdSession as shaded into InMobi (com.iab.omid.library.inmobi.adsession):
// its ad view, id and state publisher (the view's and the publisher's getters under obfuscated names). Nothing is
// measured.
package com.iab.omid.library.inmobi.adsession;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class AdSession {
    private final WeakReference<View> adView;
    private final String id = UUID.randomUUID().toString();
    private final Publisher publisher = new Publisher();

    public AdSession(View adView) {
        this.adView = new WeakReference<>(adView);
    }

    public String getAdSessionId() {
        return id;
    }

    /** The session's state publisher. */
    public Publisher EO() {
        return publisher;
    }

    /** The ad view. */
    public View ar9S() {
        return adView.get();
    }

    public static class Publisher {
        private String state;
        private long timestamp;

        /** publish the session state (JSON) taken at a time */
        public void ihe0h(String state, long timestamp) {
            this.state = state;
            this.timestamp = timestamp;
        }
    }
}
