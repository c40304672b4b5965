/*
 * Starts the app's SDKs exactly once. init keeps the application context, and a later call returns
 * at once because that context is already set. The saved language is loaded and applied first,
 * then AbManager, AdjustSettings, the tracking initializer and Bugly start in that order.
 * onConfigChanged re-applies the saved language for a given context.
 */
package com.mult;

import android.content.Context;

import unnamed.AbManager;
import unnamed.AdjustSettings;
import unnamed.BuglyInitializer;
import unnamed.TrackingSdkInitializer;

/** In-house SDK: started once (by the Application in the main process); brings up the app's SDKs. */
public class MultSdk {
    private static MultSdk instance;
    private Context context;

    public static synchronized MultSdk getInstance() {
        if (instance == null) {
            instance = new MultSdk();
        }
        return instance;
    }

    public static void init(Context context) {
        MultSdk sdk = getInstance();
        if (sdk.context != null) {
            return;
        }
        sdk.context = context.getApplicationContext();
        // init must come before applySaved, which reads the preferences and does nothing while
        // they are null.
        LanguageHelper.getInstance().init(sdk.context);
        LanguageHelper.getInstance().applySaved(sdk.context);
        AbManager.getInstance().init(sdk.context);
        AdjustSettings.getInstance().load(sdk.context);
        TrackingSdkInitializer.getInstance().init(sdk.context);
        BuglyInitializer.initBugly(sdk.context);
    }

    public void onConfigChanged(Context context) {
        LanguageHelper.getInstance().applySaved(context);
    }
}
