// Stand-in for the IAB Open Measurement SDK's AdSession as shaded into AdColony, under its obfuscated name
// com.iab.omid.library.adcolony.adsession.B95s9o0 (its ad view, id and state publisher). Nothing is measured.
package com.iab.omid.library.adcolony.adsession;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class B95s9o0 {
    private final WeakReference<View> adView;
    private final String id = UUID.randomUUID().toString();
    private final Publisher publisher = new Publisher();

    public B95s9o0(View adView) {
        this.adView = new WeakReference<>(adView);
    }

    /** The session's state publisher. */
    public Publisher EO() {
        return publisher;
    }

    /** The ad view. */
    public View B95s9o0() {
        return adView.get();
    }

    /** The session id. */
    public String G48() {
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
