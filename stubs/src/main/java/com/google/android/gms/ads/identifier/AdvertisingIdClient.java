// Stand-in for Google Play services' com.google.android.gms.ads.identifier.AdvertisingIdClient. There are no Play
// services here, so it answers as the real client does without them: no advertising id is available.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        // The real client throws GooglePlayServicesNotAvailableException in this case; this stub
        // throws IOException.
        throw new IOException("Google Play services not available");
    }
}
