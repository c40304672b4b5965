// Stand-in for the multidex support library's android.support.multidex.MultiDex. The Android runtime this app targets (API 21+, ART)
// loads every dex file itself, where the real library also does nothing but say so.
package android.support.multidex;

import android.content.Context;
import android.util.Log;

public final class MultiDex {
    public static void install(Context context) {
        Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
    }
}
