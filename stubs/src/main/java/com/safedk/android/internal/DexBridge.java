// Stand-in for SafeDK's (AppLovin) build-time injected com.safedk.android.internal.DexBridge: the app-start hook
// only records that the application started (no SDK monitoring here).
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    private static Context appContext;

    public static synchronized void appClassOnCreateBefore(Context context) {
        appContext = context;
    }

    public static synchronized Context getAppContext() {
        return appContext;
    }
}
