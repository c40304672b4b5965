/*
 * Produces and keeps a device identifier and, separately, a cached advertising ID. getDeviceId
 * looks first in key-value storage, moving entries from the default config into a named config. It
 * then looks in a file under the app's OBB directory, and finally generates a random UUID, which
 * it saves in the named config. A later call copies a stored ID into that file if the file is
 * empty. The advertising ID comes from Google Play services and is cached under its own key, and
 * callers get it at once or later through IdCallback. All keys and names are set once in the
 * static block through StringResolver.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;
import java.util.UUID;

/**
 * 设备唯一标识管理类
 */
public class DeviceIdentifier {
    public static final String prefsName;
    private static final String primaryIdKey;
    @Deprecated
    public static final String legacyIdKey;
    private static final String cachedIdKey;
    private static final String idFileName;
    private static final String obbDirName;
    /**
     * Named config that getPrefs creates on first use and reuses afterwards.
     */
    private static LocalConfig prefs;

    static {
        StringResolver.resolve("");
        StringResolver.resolve("");
        StringResolver.resolve("");
        StringResolver.resolve("");
        StringResolver.resolve("");
        StringResolver.resolve("");
        legacyIdKey = StringResolver.resolve("");
        StringResolver.resolve("");
        StringResolver.resolve("");
        prefsName = StringResolver.resolve("");
        primaryIdKey = StringResolver.resolve("");
        cachedIdKey = StringResolver.resolve("");
        idFileName = StringResolver.resolve("");
        obbDirName = StringResolver.resolve("");
    }

    /**
     * 获取 Google 广告 ID
     */
    private static String fetchAdvertisingId(Context context) {
        // Probes for a class with Class.forName before calling the client. It returns an empty
        // string when the info or its id is null, or on any Throwable, so callers get neither an
        // exception nor null.
        try {
            Class.forName(StringResolver.resolve(""));
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return info != null && info.getId() != null ? info.getId() : "";
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String generateUuid(Context context) {
        return UUID.randomUUID().toString();
    }

    public interface IdCallback {
        void onResult(String deviceId);
    }

    /**
     * 同步获取设备ID
     */
    public static String getDeviceId(Context context) {
        // A non-empty stored value wins and is copied to the backup file. Otherwise the file is
        // tried, then a new UUID, and the result is saved to prefs so the next call takes the
        // first branch.
        String deviceId = readStoredId(context);
        if (TextUtils.isEmpty(deviceId)) {
            String dir = getObbDirPath(context);
            FileUtil.ensureDir(dir);
            deviceId = FileUtil.readText(dir + File.separator + DigestUtil.digestString(idFileName));
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = generateUuid(context);
            }
            storeId(context, deviceId);
        } else {
            backupIdToFile(context, deviceId);
        }
        return deviceId;
    }

    /**
     * 保存设备ID
     */
    public static void saveDeviceId(Context context, String id) {
        // Writes under cachedIdKey, the advertising-ID slot that getStoredId reads, not the key
        // that getDeviceId uses.
        getPrefs(context).put(cachedIdKey, id);
    }

    private static LocalConfig getPrefs(Context context) {
        if (prefs != null) {
            return prefs;
        }
        prefs = ConfigStore.getLocalConfig(context, prefsName);
        return prefs;
    }

    /**
     * Moves a value found under primaryIdKey or, failing that, legacyIdKey from the default config
     * into the named config under primaryIdKey, and deletes the old entry so the move happens
     * once. With nothing to move, it reads the named config.
     */
    private static String readStoredId(Context context) {
        LocalConfig base = ConfigStore.getLocalConfig(context);
        LocalConfig prefs = getPrefs(context);
        String id = base.getString(primaryIdKey, "");
        if (!TextUtils.isEmpty(id)) {
            prefs.put(primaryIdKey, id);
            base.remove(primaryIdKey);
            return id;
        }
        id = base.getString(legacyIdKey, "");
        if (!TextUtils.isEmpty(id)) {
            prefs.put(primaryIdKey, id);
            base.remove(legacyIdKey);
            return id;
        }
        return getPrefs(context).getString(primaryIdKey, "");
    }

    /**
     * Writes only when readText returns an empty value, so an existing backup is not overwritten.
     */
    private static void backupIdToFile(Context context, String id) {
        String dir = getObbDirPath(context);
        FileUtil.ensureDir(dir);
        String path = dir + File.separator + DigestUtil.digestString(idFileName);
        String cached = FileUtil.readText(path);
        if (TextUtils.isEmpty(cached)) {
            FileUtil.writeText(id, path);
        }
    }

    public static String getStoredId(Context context) {
        LocalConfig config = getPrefs(context);
        // Returns null only when the key is absent; a saved empty string comes back as empty, and
        // fetchAndStoreAdId treats that as already fetched.
        return !config.contains(cachedIdKey) ? null : config.getString(cachedIdKey, null);
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        return "";
    }

    @SuppressLint("MissingPermission")
    public static String getSerial(Context context) {
        return "";
    }

    public static String fetchAndStoreAdId(Context context) {
        // Fetches only when nothing was ever saved. An empty result from a failed lookup is saved
        // as well, so this method does not look it up again.
        String id = getStoredId(context);
        if (id == null) {
            id = fetchAdvertisingId(context);
            saveDeviceId(context, id);
        }
        return id;
    }

    public static String getStoredIdOrEmpty(Context context) {
        String id = getStoredId(context);
        if (TextUtils.isEmpty(id)) {
            // Schedules a background fetch and returns empty at once; the fetched ID shows up only
            // in later calls.
            BackgroundExecutor.execute(() -> fetchAndStoreAdId(context));
            if (TextUtils.isEmpty(id)) {
                return "";
            }
        }
        return id;
    }

    @TargetApi(11)
    private static String getObbDirPath(Context context) {
        // The app's OBB directory plus a fixed subfolder name.
        return context.getApplicationContext().getObbDir() + File.separator + obbDirName;
    }

    public static void requestDeviceId(Context context, IdCallback callback) {
        // The callback runs on the caller's thread when a non-empty ID is cached, and otherwise on
        // the background executor after the fetch. A null callback still triggers the fetch.
        String storedId = getStoredId(context);
        if (TextUtils.isEmpty(storedId)) {
            BackgroundExecutor.execute(() -> {
                String id = fetchAndStoreAdId(context);
                if (callback != null) {
                    callback.onResult(id);
                }
            });
        } else if (callback != null) {
            callback.onResult(storedId);
        }
    }

    private static void storeId(Context context, String id) {
        // Saves under primaryIdKey, the slot readStoredId falls back to.
        getPrefs(context).put(primaryIdKey, id);
    }
}
