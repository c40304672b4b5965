/*
 * True on API level 16 (Jelly Bean) and above, computed once when the class loads.
 */
package unnamed;

import android.os.Build;

/** API-level gate of the AppLovin SDKs. */
public class AdFlags {
    public static final boolean enabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
}
