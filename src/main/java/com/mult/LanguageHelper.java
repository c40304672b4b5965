/*
 * Keeps the user's chosen language in a private SharedPreferences file and pushes it into Android
 * resource configurations. MultSdk.init calls init and then applySaved once at startup.
 * applyLanguage saves a new choice, starting the preferences itself if needed, and updates both
 * the application's and the activity's resources. updateResources does the locale change for one
 * context. LocaleSetting wraps the stored string, where an empty or missing value means the system
 * language.
 */
package com.mult;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * In-house SDK: the app's language. The chosen language is kept in the SDK's preferences and applied to the
 * resources of the app and of the activity.
 */
public class LanguageHelper {
    private static final String PREFS = "mult_language";
    private static final String KEY = "language";
    private static LanguageHelper instance;
    /**
     * Null until init runs; getSavedSetting checks for null and applyLanguage calls init first.
     */
    private SharedPreferences prefs;

    public static synchronized LanguageHelper getInstance() {
        if (instance == null) {
            instance = new LanguageHelper();
        }
        return instance;
    }

    void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getSystemLanguage(Context context) {
        // Reads the system-wide Resources rather than any context's, so the context argument is
        // not used; the JVM default is used only when the first entry is null.
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        return locale == null ? Locale.getDefault().getLanguage() : locale.getLanguage();
    }

    /** The saved choice, or null before the SDK is started. */
    public LocaleSetting getSavedSetting() {
        if (prefs == null) {
            return null;
        }
        // A missing key gives a LocaleSetting holding null, which isDefault treats as no choice.
        return new LocaleSetting(prefs.getString(KEY, null));
    }

    public void applyLanguage(Activity activity, String language) {
        if (prefs == null) {
            // init takes the application context from the activity, so the activity itself is not
            // held by the preferences.
            init(activity);
        }
        prefs.edit().putString(KEY, language).apply();
        // Both are updated because the application and the activity each hold their own Resources;
        // an empty language is still saved but leaves both unchanged.
        updateResources(activity.getApplicationContext(), language);
        updateResources(activity, language);
    }

    /** Applies the saved language, if one is saved, to the context's resources. */
    void applySaved(Context context) {
        LocaleSetting setting = getSavedSetting();
        // Before init, and when the saved value is empty, the resources stay on the system locale.
        if (setting != null && !setting.isDefault()) {
            updateResources(context, setting.getLocale().getLanguage());
        }
    }

    static void updateResources(Context context, String language) {
        if (TextUtils.isEmpty(language)) {
            return;
        }
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // Changes the Configuration object these Resources return, then hands it back; only a
        // language code is used, so "pt" gives a locale with no country.
        config.setLocale(new Locale(language));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static class LocaleSetting {
        private final String language;

        LocaleSetting(String language) {
            this.language = language;
        }

        /** True when no language was chosen: the system one is used. */
        public boolean isDefault() {
            return TextUtils.isEmpty(language);
        }

        public Locale getLocale() {
            return isDefault() ? Locale.getDefault() : new Locale(language);
        }
    }
}
