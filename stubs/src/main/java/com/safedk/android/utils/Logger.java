// Stand-in for SafeDK's (AppLovin) build-time injected com.safedk.android.utils.Logger: writes to the Android log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
