// Stand-in for AppLovin SDK's com.applovin.sdk.AppLovinSdk: one instance per application; initialisation is
// answered on the main thread. Nothing goes to a server.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    /** Test hook: while true every ad load fails with NO_FILL. */
    public static volatile boolean failLoads;

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static AppLovinSdk instance;

    private final Context context;
    private final AppLovinAdService adService = new AppLovinAdService();
    private final com.applovin.nativeAds.AppLovinNativeAdService nativeAdService = new com.applovin.nativeAds.AppLovinNativeAdService();
    private String mediationProvider;
    private boolean initialized;

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new AppLovinSdk(app != null ? app : context);
        }
        return instance;
    }

    public static void initializeSdk(Context context) {
        initializeSdk(context, null);
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdk sdk = getInstance(context);
        // Completes on the next main-thread turn; the configuration carries only the mediation
        // provider, while AppLovin's also holds settings sent by its servers.
        MAIN.post(() -> {
            AppLovinSdkConfiguration configuration;
            synchronized (sdk) {
                sdk.initialized = true;
                configuration = new AppLovinSdkConfiguration(sdk.mediationProvider);
            }
            if (listener != null) listener.onSdkInitialized(configuration);
        });
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public synchronized void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public synchronized String getMediationProvider() {
        return mediationProvider;
    }

    public Context getApplicationContext() {
        return context;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public com.applovin.nativeAds.AppLovinNativeAdService getNativeAdService() {
        return nativeAdService;
    }
}
