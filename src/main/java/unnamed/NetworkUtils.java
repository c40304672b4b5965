/*
 * Static helpers that read the device's connectivity state from ConnectivityManager and the JVM's
 * proxy properties. isConnected, isNetworkAvailable and hasConnection all give the same answer.
 * Every check treats a missing ConnectivityManager as no network.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.text.TextUtils;

/** Network state of the device: connection, its type, VPN and proxy. */
public class NetworkUtils {
    /**
     * Returns null when there is no ConnectivityManager or no active network, and callers treat
     * that as disconnected.
     */
    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean hasConnection(Context context) {
        return isConnected(context);
    }

    /** The ConnectivityManager type of the active network, -1 without one. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that exists but is not connected also gives -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /** The type name of the active network ("WIFI", "MOBILE"...), "" without one. */
    public static String getNetworkName(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() ? info.getTypeName() : "";
    }

    public static boolean isVpnConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // getActiveNetwork needs API level 23; a missing network or missing capabilities reads as
        // no VPN.
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public static boolean isProxyEnabled() {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // True only when both properties are non-empty and the port is not -1: a host with port
        // 8080 is true, while a host with port -1, or an empty host, is false.
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && !"-1".equals(port);
    }
}
