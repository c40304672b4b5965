/*
 * A lazily created singleton whose apply passes the activity to LanguageHelper's applySaved.
 */
package com.mult;

import android.app.Activity;

/** In-house SDK: applies the SDK's saved configuration (the chosen language) to an activity. */
public class ConfigHelper {
    private static ConfigHelper instance;

    /**
     * Synchronized, so two threads can't both create an instance.
     */
    public static synchronized ConfigHelper getInstance() {
        if (instance == null) {
            instance = new ConfigHelper();
        }
        return instance;
    }

    public void apply(Activity activity) {
        LanguageHelper.getInstance().applySaved(activity);
    }
}
