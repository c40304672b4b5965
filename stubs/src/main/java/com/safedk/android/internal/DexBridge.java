// Stand-in for SafeDK's (AppLovin) build-time injected com.safedk.android.internal.DexBridge: the app-start hook
// does nothing (no SDK monitoring here).
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static synchronized void appClassOnCreateBefore(Context context) {
    }
}
