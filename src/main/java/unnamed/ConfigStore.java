/*
 * Each call wraps a new LocalConfig around a private SharedPreferences of the application context.
 * The default store is named after the package, so package a.b uses a.b_local.
 */
package unnamed;

import android.content.Context;

/** Opens the app's local setting stores: the default one or one by name. */
public class ConfigStore {
    public static LocalConfig get(Context context) {
        return getLocalConfig(context);
    }

    public static LocalConfig getLocalConfig(Context context) {
        return getLocalConfig(context, context.getPackageName() + "_local");
    }

    public static LocalConfig getLocalConfig(Context context, String name) {
        return new LocalConfig(context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
