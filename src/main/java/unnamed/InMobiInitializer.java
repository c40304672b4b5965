/*
 * Runs one-time setup against a context. init checks that the context is non-null, and on the
 * first call it marks itself initialized, then starts the activity and app-state monitors, the
 * JSON utilities and the OMID context holder.
 */
package unnamed;

import android.content.Context;

public class InMobiInitializer{
    private boolean initialized;

    public InMobiInitializer() {
    }

    private void requireContext(Context context){
        Preconditions.checkNotNull(context, "Application Context cannot be null");
    }

    boolean isInitialized() {
        return this.initialized;
    }

    String getVersion() {
        return "1.2.19-Inmobi";
    }

    void init(Context context) {
        this.requireContext(context);
        if (!this.isInitialized()) {
            // The flag is set before the setup calls, so later init calls skip them, even if one
            // of those calls threw.
            this.setInitialized(true);
            AdActivityMonitor.getInstance().init(context);
            AppStateMonitor.getInstance().init(context);
            JsonUtils.init(context);
            OmidContextHolder.getInstance().setContext(context);
        }

    }

    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    boolean supportsFeature(String feature) {
        return true;
    }
}
