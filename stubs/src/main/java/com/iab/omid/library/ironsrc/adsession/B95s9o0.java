// Stand-in for the IAB Open Measurement SDK's AdSession as shaded into ironSource, under its obfuscated name
// com.iab.omid.library.ironsrc.adsession.B95s9o0 (its ad view, id and state publisher). Nothing is measured.
package com.iab.omid.library.ironsrc.adsession;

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
    public Publisher JX9Ti1yT() {
        return publisher;
    }

    /** The ad view. */
    public View ar9S() {
        return adView.get();
    }

    /** The session id. */
    public String lXE6() {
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
