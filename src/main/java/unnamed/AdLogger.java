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
        StringBuilder sb = new StringBuilder(config.key);
        for (Object part : parts) {
            sb.append(AdTextLookup.lookup("")).append(part);
        }
        DebugLog.debug(LOG_TAG, sb.toString());
    }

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
    public static boolean isSupportedCombination(AdLoader j, List<AdLoader> list) {
        logDetails(list, AdTextLookup.lookup(""));
        if (list != null && list.size() > 0) {
            if (j instanceof UnityVideoAdapter) {
                logMessage(AdTextLookup.lookup(""));
                for (AdLoader j2 : list) {
                    if (j2 instanceof AppLovinAdBase || j2 instanceof UnityVideoAdapter) {
                        log(AdTextLookup.lookup(""));
                        return false;
                    }
                }
                return true;
            } else if (j instanceof IronSourceInitBase) {
                logMessage(AdTextLookup.lookup(""));
                for (AdLoader j3 : list) {
                    if (j3 instanceof AppLovinAdBase || j3 instanceof IronSourceInitBase) {
                        log(AdTextLookup.lookup(""));
                        return false;
                    }
                }
                return true;
            } else if (j instanceof AdColonyInitializer) {
                logMessage(AdTextLookup.lookup(""));
                for (AdLoader j4 : list) {
                    if (j4 instanceof AppLovinAdBase || j4 instanceof AdColonyInitializer) {
                        log(AdTextLookup.lookup(""));
                        return false;
                    }
                }
                return true;
            } else if (j instanceof ChartboostAdBase) {
                logMessage(AdTextLookup.lookup(""));
                for (AdLoader j5 : list) {
                    if (j5 instanceof AppLovinAdBase || j5 instanceof ChartboostAdBase) {
                        log(AdTextLookup.lookup(""));
                        return false;
                    }
                }
                return true;
            } else if (j instanceof AppLovinAdBase) {
                logMessage(AdTextLookup.lookup(""));
                for (AdLoader j6 : list) {
                    if (j6 instanceof AppLovinAdBase || j6 instanceof UnityVideoAdapter || j6 instanceof IronSourceInitBase || j6 instanceof AdColonyInitializer || j6 instanceof ChartboostAdBase) {
                        log(AdTextLookup.lookup(""));
                        return false;
                    }
                }
                return true;
            } else {
                logMessage(AdTextLookup.lookup("") + j.getAdStyle().getName() + AdTextLookup.lookup(""));
                return true;
            }
        }
        return true;
    }

    public static void logDetails(List<AdLoader> list, String... logs) {
        StringBuilder sb = new StringBuilder(AdTextLookup.lookup(""));
        if (list != null) {
            for (AdLoader j : list) {
                try {
                    sb.append(j.getAdStyle().getName() + AdTextLookup.lookup(""));
                } catch (Exception e) {
                }
            }
        }
        sb.append(AdTextLookup.lookup(""));
        DebugLog.debug(LOG_TAG, joinParts(logs)+sb);
    }

    public static void logMessage(String... logs) {
        DebugLog.debug(LOG_TAG,joinParts(logs));
    }
}
