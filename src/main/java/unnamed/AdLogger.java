/*
 * Debug logging helpers for ad loaders, plus a check deciding whether a loader may join a list of
 * loaders already chosen. The instance log prefixes parts with the loader config's key. The static
 * methods write under a shared tag. isSupportedCombination first logs the list's style names
 * through logDetails, then matches the new loader's type against each entry.
 */
package unnamed;

import com.support.ads.AdTextLookup;

import java.util.List;

public class AdLogger {
    public static final String LOG_TAG = AdTextLookup.lookup("");
    private LoaderConfig config;

    public AdLogger(LoaderConfig config) {
        this.config = config;
    }

    public void log(Object... parts) {
        // Each part is preceded by the same looked-up separator, giving key, separator, part,
        // separator, part.
        StringBuilder sb = new StringBuilder(config.key);
        for (Object part : parts) {
            sb.append(AdTextLookup.lookup("")).append(part);
        }
        DebugLog.debug(LOG_TAG, sb.toString());
    }

    /**
     * Writes at error level, unlike the instance log, which writes at debug level; the
     * single-string calls in isSupportedCombination resolve to this overload.
     */
    public static void log(String... logs) {
        DebugLog.error(LOG_TAG,joinParts(logs));
    }
    private static String joinParts(String... logs){
        StringBuilder stringBuilder = new StringBuilder();
        for (String log : logs) {
            stringBuilder.append(log);
        }
        return stringBuilder.toString();
    }

    // Returns false when the list already holds a loader that conflicts with the given one.
    public static boolean isSupportedCombination(AdLoader loader, List<AdLoader> list) {
        logDetails(list, AdTextLookup.lookup(""));
        // A null or empty list accepts any loader.
        if (list != null && list.size() > 0) {
            // Unity, IronSource, AdColony and Chartboost loaders each conflict with an Applovin
            // loader or another of their own type. For example, a Unity loader against [Applovin]
            // returns false, and against [IronSource] returns true.
            if (loader instanceof UnityVideoAdapter) {
                logMessage(AdTextLookup.lookup(""));
                for (AdLoader other : list) {
                    if (other instanceof ApplovinAdapterBase || other instanceof UnityVideoAdapter) {
                        log(AdTextLookup.lookup(""));
                        return false;
                    }
                }
                return true;
            } else if (loader instanceof IronSourceInitBase) {
                logMessage(AdTextLookup.lookup(""));
                for (AdLoader other : list) {
                    if (other instanceof ApplovinAdapterBase || other instanceof IronSourceInitBase) {
                        log(AdTextLookup.lookup(""));
                        return false;
                    }
                }
                return true;
            } else if (loader instanceof AdColonyInitializer) {
                logMessage(AdTextLookup.lookup(""));
                for (AdLoader other : list) {
                    if (other instanceof ApplovinAdapterBase || other instanceof AdColonyInitializer) {
                        log(AdTextLookup.lookup(""));
                        return false;
                    }
                }
                return true;
            } else if (loader instanceof ChartboostAdBase) {
                logMessage(AdTextLookup.lookup(""));
                for (AdLoader other : list) {
                    if (other instanceof ApplovinAdapterBase || other instanceof ChartboostAdBase) {
                        log(AdTextLookup.lookup(""));
                        return false;
                    }
                }
                return true;
            } else if (loader instanceof ApplovinAdapterBase) {
                logMessage(AdTextLookup.lookup(""));
                for (AdLoader other : list) {
                    if (other instanceof ApplovinAdapterBase || other instanceof UnityVideoAdapter || other instanceof IronSourceInitBase || other instanceof AdColonyInitializer || other instanceof ChartboostAdBase) {
                        log(AdTextLookup.lookup(""));
                        return false;
                    }
                }
                return true;
            } else {
                logMessage(AdTextLookup.lookup("") + loader.getAdStyle().getName() + AdTextLookup.lookup(""));
                return true;
            }
        }
        return true;
    }

    public static void logDetails(List<AdLoader> list, String... logs) {
        StringBuilder sb = new StringBuilder(AdTextLookup.lookup(""));
        if (list != null) {
            for (AdLoader loader : list) {
                // A failure reading one loader's style name is ignored, so the rest of the list is
                // still logged.
                try {
                    sb.append(loader.getAdStyle().getName() + AdTextLookup.lookup(""));
                } catch (Exception e) {
                }
            }
        }
        sb.append(AdTextLookup.lookup(""));
        // The joined messages come first, followed by the list text.
        DebugLog.debug(LOG_TAG, joinParts(logs)+sb);
    }

    public static void logMessage(String... logs) {
        DebugLog.debug(LOG_TAG,joinParts(logs));
    }
}
