package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public class AdManager {
    private static AdManager instance;
    public static String defaultTag = StringTable.get("");
    private AdRegistry registry;
    private SdkEnvironment config;
    private LifecycleDispatcher lifecycleCallbacks;

    private AdManager() {
    }

    private static AdManager ensureInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (AdManager.class) {
            if (instance != null) {
                return instance;
            }
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Obtain manager instance
     *
     * @return instance of AdManager, or null if none was created yet
     */
    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Create an ad manager instance using a context.
     *
     * @param context The application context
     * @return the AdManager
     * @see #createWithConfig(SdkEnvironment)
     */
    public static AdManager createWithContext(Context context) {
        ContextValidator.validate(context);
        AdServiceLocator config = new AdServiceLocator(context);
        return createWithConfig(config);
    }

    /**
     * Create the single AdManager instance if needed and initialize it with the given configuration.
     *
     * @param config The SDKEnvironment configuration
     * @return the AdManager
     */
    public static AdManager createWithConfig(SdkEnvironment config) {
        ensureInstance();
        instance.config = config;
        instance.initialize();
        return instance;
    }

    private void initialize() {
        checkInitialized();
        TaskScheduler.getInstance(getConfig().getContext());
        getConfig().getMetricsReporter();
        startAutoRefresh();

    }


    private void registerLifecycle() {
        if (!isSupported()) {
            return;
        }
        if (lifecycleCallbacks != null) {
            return;
        }
        Context context = getContext();
        Application app = (Application) context.getApplicationContext();
        lifecycleCallbacks = new LifecycleDispatcher(this);
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }


    /**
     * Checks the device API level.
     *
     * @return true on API level 14 and above
     */
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= 14;
    }


    private void startAutoRefresh() {
        SdkConfiguration pref = getConfig().getSessionStore();
        if (pref.isEnabled()) {
            registerLifecycle();
        }
    }

    /**
     * Create a splash ad request (type 512).
     *
     * @param tag tag of the request
     * @return Newly created builder
     */
    public EventBuilder createSplashRequest(String tag) {
        return createAdRequest(512, tag);
    }


    /**
     * Create an offer ad request (type 513).
     *
     * @param tag tag of the request
     * @return Newly created builder
     */
    public EventBuilder createOfferRequest(String tag) {
        return createAdRequest(513, tag);
    }

    /**
     * Create a promo ad request (type 511).
     *
     * @param tag tag of the request
     * @return Newly created builder
     */
    public EventBuilder createPromoRequest(String tag) {
        return createAdRequest(511, tag);
    }

    /**
     * Create a video ad request (type 112).
     *
     * @param tag tag of the request
     * @return Newly created builder
     */
    public EventBuilder createVideoRequest(String tag) {
        return createAdRequest(112, tag);
    }

    /**
     * Create an interstitial ad request (type 219).
     *
     * @param tag tag of the request
     * @return Newly created builder
     */
    public EventBuilder createInterstitialRequest(String tag) {
        return createAdRequest(219, tag);
    }


    /**
     * Create a reward ad request (type 216).
     *
     * @param tag tag of the request
     * @return Newly created builder
     */
    public EventBuilder createRewardRequest(String tag) {
        return createAdRequest(216, tag);
    }

    /**
     * Create a banner ad request (type 217).
     *
     * @param tag tag of the request
     * @return Newly created builder
     */
    public EventBuilder createBannerRequest(String tag) {
        return createAdRequest(217, tag);
    }

    public EventBuilder createDefaultRequest(String tag) {
        return createAdRequest(113, tag);
    }

    /**
     * Create an ad request of the given type.
     *
     * @param type request type
     * @param tag  tag of the request
     * @return Newly created builder
     */
    public EventBuilder createRequest(int type, String tag) {
        return createAdRequest(type, tag);
    }

    /**
     * Create a daily store.
     *
     * @param tag        tag of the request
     * @param internalId The SdkEnvironment id for event
     * @return Newly created builder
     */
    public DailyStore createDailyStore(int internalId, String tag) {
        return createAndRegisterDailyStore(internalId, tag);
    }

    /**
     * Find a {@link DailyStore} by event id and tag
     *
     * @param internalId The SdkEnvironment id for event
     * @return existing daily store or null
     */
    public DailyStore findDailyStore(int internalId, String tag) {
        if (registry != null) {
            return registry.find(internalId, tag);
        }
        return null;
    }

    AbstractEventBuilder trackRequest(AbstractEventBuilder builder) {
        if (config != null) {
            config.getLogger().log(builder);
        }
        return builder;
    }


    /**
     * Create a daily store and add it to the registry.
     *
     * @param internalId The SdkEnvironment id for event
     * @param tag        tag of the request
     * @return Newly created builder
     */
    private DailyStore createAndRegisterDailyStore(int internalId, String tag) {
        DailyStore builder = new DailyStore(internalId, tag);
        trackRequest(builder);
        getRegistry().register(builder);
        return builder;
    }


    EventBuilder createAdRequest(int type, String tag) {
        EventBuilder builder = new EventBuilder(type, tag);
        trackRequest(builder);
        getRegistry().register(builder);
        return builder;
    }

    private boolean checkInitialized() {
        if (config == null) {
            config = new AdServiceLocator(getContext());
        }
        return config.isReady();
    }

    /**
     * Lazily creates the registry of ad requests.
     *
     * @return the adRegistry
     */
    public AdRegistry getRegistry() {
        if (registry == null) {
            registry = new AdRegistry();
        }
        return registry;
    }

    /**
     * Obtain the current config used by AdManager
     *
     * @return SDKEnvironment used to manage configuration
     */
    public SdkEnvironment getConfig() {
        return config;
    }

    /**
     * Obtain context used by AdManager
     *
     * @return Context used by AdManager
     */
    public Context getContext() {
        return getConfig().getContext();
    }


    public void setLogLevel(int level) {
        getConfig().getSchedulerHub().setValue(level);
    }

    /**
     * Adds a request to the registry, if one exists.
     */
    public void reportRequest(EventBuilder trackingRequest) {
        if (trackingRequest != null && registry != null) registry.add(trackingRequest);
    }

    public void reportEvent(TimedEvent toTimedEvent) {
        if (toTimedEvent != null && registry != null) registry.addTimed(toTimedEvent);
    }

    /**
     * Adds a daily store to the registry, if one exists.
     */
    public void addDailyStore(DailyStore builder) {
        if (builder != null && registry != null) {
            registry.add(builder);
        }
    }
}
