// Stand-in for the IAB Open Measurement SDK's AdSession as shaded into InMobi, under its obfuscated name
// com.iab.omid.library.inmobi.adsession.B95s9o0 (its ad view, id and state publisher). Nothing is measured.
package com.iab.omid.library.inmobi.adsession;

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

    /** The session id. */
    public String JX9Ti1yT() {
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
