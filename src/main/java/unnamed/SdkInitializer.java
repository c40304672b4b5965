/*
 * Eager singleton that runs one-time SDK setup. Each call first checks that the context is
 * non-null. Only the first initialize call then starts the session manager, state monitor, JSON
 * helper and OMID context holder, and later calls repeat only the check.
 */
package unnamed;

import android.content.Context;

public class SdkInitializer {

    private static final SdkInitializer instance = new SdkInitializer();

    private boolean initialized;

    public static SdkInitializer getInstance() {
        return instance;
    }

    public void init(Context context) {
        initialize(context);
    }

    private void checkContext(Context context) {
        Preconditions.checkNotNull(context, "Application Context cannot be null");
    }

    boolean isInitialized() {
        return initialized;
    }

    String getVersion() {
        return "1.2.22-Ironsrc";
    }

    void initialize(Context context) {

        checkContext(context);

        if(!isInitialized()) {

            // The flag is set before the subsystem calls, so a call made while they run skips
            // setup.
            setInitialized(true);

            IronSrcAdSessionManager.getInstance().init(context);

            AppStateMonitor.getInstance().init(context);

            JsonUtils.init(context);

            OmidContextHolder.getInstance().setContext(context);

        }

    }

    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

}
