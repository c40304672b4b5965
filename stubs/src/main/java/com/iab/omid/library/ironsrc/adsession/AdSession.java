// Stand-in for the IAB Open Measurement SDK's AdSession as shaded into ironSource (com.iab.omid.library.ironsrc.adsession):
// its ad view, id and state publisher (the view's and the publisher's getters under obfuscated names). Nothing is
// measured.
package com.iab.omid.library.ironsrc.adsession;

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

    /** The session's state publisher. */
    public Publisher JX9Ti1yT() {
        return publisher;
    }

    /** The ad view. */
    public View ar9S() {
        return adView.get();
    }

    public String getAdSessionId() {
        return id;
    }

    public static class Publisher {
        private float volume;
        private String state;
        private long timestamp;

        /** setDeviceVolume */
        public void ihe0h(float volume) {
            this.volume = volume;
        }

        /** publish the session state (JSON) taken at a time */
        public void G48(String state, long timestamp) {
            this.state = state;
            this.timestamp = timestamp;
        }
    }
}
