/*
 * Bridges game-side requests for ads, banners, analytics, mail and links to Android and SDK
 * managers, posting nearly all work onto the activity's UI thread and usually checking first that
 * the activity is not finishing. initSdk must run before refreshSdkState has any effect, because
 * it sets started, and it records the lastShowTime that reportRewardTime measures from.
 * loadRemoteConfig copies remote A/B values into the shared AdConfigState and pushes it to
 * stateListener. The same listener gets time updates and, through VideoAdTask and AdCallback,
 * reward and close events. setBannerVisible keeps banner visibility as a counter, and getFlag and
 * getProperties read back the flags and properties maps.
 */
package com.dravorio.night;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.badlogic.gdx.utils.ObjectMap;
import com.mult.LanguageHelper;
import com.dravorio.game.night.android.R;
import com.dravorio.night.master.AdPointId;
import com.dravorio.night.sdk.AdConfigState;
import com.dravorio.night.sdk.AdSdk;
import com.dravorio.night.sdk.AdStateListener;
import com.safedk.android.utils.Logger;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;

import unnamed.AbManager;
import unnamed.AccountCheckDialog;
import unnamed.AccountSession;
import unnamed.AdManager;
import unnamed.AdManagerRegistry;
import unnamed.AdPlacement;
import unnamed.AnalyticsEventReporter;
import unnamed.AppStorageConfig;
import unnamed.BannerAdManager;
import unnamed.BuySwitchManager;
import unnamed.ConfigKeys;
import unnamed.DebugLog;
import unnamed.DeviceIdentifier;
import unnamed.EventBuilder;
import unnamed.AnalyticsEvent;
import unnamed.FirstLaunchTracker;
import unnamed.InterceptAdManager;
import unnamed.NetworkUtils;
import unnamed.RewardTimer;
import unnamed.SdkInitializer;
import unnamed.StringResources;

public class AdController implements AdSdk {
    final String TAG = AdController.class.getName();
    /**
     * Boolean switches filled in by the constructor and initSdk and read back through getFlag.
     */
    private final ObjectMap<String, Boolean> flags = new ObjectMap<String, Boolean>();
    /**
     * getProperties hands out this same map, so entries added later, for example by setPlayerName,
     * are visible to code that already holds it.
     */
    private final ObjectMap<String, Object> properties = new ObjectMap<String, Object>();
    /**
     * Net count of show requests minus hide requests. It starts at 1 so the banner begins shown,
     * and it can drop below zero, after which it needs as many shows to come back.
     */
    private int visibleCount = 1;
    /**
     * Last visibility applied to bannerParent, so setBannerVisible touches the view only when the
     * computed visibility changes.
     */
    private boolean bannerVisible = true;
    AppActivity activity;
    /**
     * Config snapshot that loadRemoteConfig overwrites and passes whole to
     * stateListener.onStateChanged.
     */
    AdConfigState state = new AdConfigState();
    private boolean jiAbEnabled = false;
    /**
     * Receives time, state, reward and close callbacks. It is null until setStateListener runs,
     * and refreshSdkState and loadRemoteConfig skip it while it is null.
     */
    public AdStateListener stateListener;
    /**
     * Set by initSdk; until then refreshSdkState returns at once.
     */
    private boolean started;
    /**
     * Timestamp in seconds taken by initSdk; reportRewardTime measures elapsed time from it.
     */
    private long lastShowTime;
    /**
     * Set by startRewardWatch and cleared by stopRewardWatch; reportRewardTime sends nothing while
     * it is false.
     */
    private boolean watching = false;

    /**
     * Seeds the flags from storage and the debug switch and stores the network name. A saved
     * non-default locale wins over the system language, and the chosen language is applied to the
     * activity and stored in properties.
     */
    public AdController(AppActivity activity) {
        this.activity = activity;
        this.flags.put(StringResources.label(""), AppStorageConfig.getBoolean(StringResources.label("")));
        this.flags.put(StringResources.label(""), AppStorageConfig.getBoolean(StringResources.label("")));
        this.flags.put(StringResources.label(""), DebugLog.isEnabled());
        this.properties.put(StringResources.label(""), NetworkUtils.getNetworkName(activity));
        String language = LanguageHelper.getSystemLanguage(activity);
        LanguageHelper.LocaleSetting setting = LanguageHelper.getInstance().getSavedSetting();
        if (setting != null && !setting.isDefault()) {
            language = setting.getLocale().getLanguage();
        }
        LanguageHelper.getInstance().applyLanguage(activity, language);
        this.properties.put(StringResources.label(""), language);
    }

    /**
     * Loads the app label from the package's own info. If the package is not found, the stack
     * trace is printed and an empty string is returned.
     */
    public static String getAppName(Context context) {
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        String string = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            string = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        }
        catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Joins versionName, a separator label and versionCode. Null package info or any exception
     * leaves the initial label as the result.
     */
    public static String getVersionName(Context context) {
        String s = StringResources.label("");
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                s = packageInfo.versionName + StringResources.label("") + packageInfo.versionCode;
            }
        } catch (Exception e) {}

        return s;
    }

    /**
     * Whole seconds since the epoch; integer division drops the milliseconds, so 1999 ms gives 1.
     */
    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Returns the A/B JSON for name, which may be null; callers treat null as missing config. key
     * and arg only appear in the debug log.
     */
    private JSONObject readConfigObject(String name, String key, Object arg) {
        JSONObject abJson = AbManager.getInstance().readAbJson(name);
        if (DebugLog.isEnabled()) {
            DebugLog.debug(TAG, StringResources.label("") + name + StringResources.label("") + abJson + StringResources.label("") + key + StringResources.label("") + arg);
        }
        return abJson;
    }

    /**
     * Only the int 1 counts as true. A missing key falls back to 1 or 2 to match defaultValue:
     * default false with no key gives 2, so false, and a stored 0 or 3 also gives false.
     */
    private boolean getConfigBoolean(String name, String key, boolean defaultValue) {
        JSONObject configObject = readConfigObject(name, key, defaultValue);
        if (configObject != null) {
            return configObject.optInt(key, defaultValue ? 1 : 2) == 1;
        }
        return defaultValue;
    }

    /**
     * Returns the int at key, or defaultValue when either the config object or the key is missing.
     */
    private int readConfigInt(String name, String key, int defaultValue) {
        JSONObject configObject = readConfigObject(name, key, defaultValue);
        if (configObject != null) {
            return configObject.optInt(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * String counterpart of readConfigInt, with the same fallback on missing config or key.
     */
    private String getConfigString(String name, String key, String defaultValue) {
        JSONObject configObject = readConfigObject(name, key, defaultValue);
        if (configObject != null) {
            return configObject.optString(key, defaultValue);
        }
        return defaultValue;
    }

    private void preInit() {}

    /**
     * Stored switch that makes refreshSdkState report wall-clock time instead of RewardTimer's
     * elapsed time.
     */
    public boolean usesDeviceTime() {
        return AppStorageConfig.getBoolean(StringResources.label(""));
    }

    // Reports the seconds since the SDK start, capped at 61, while a reward is being watched.
    private void reportRewardTime() {
        if(watching) {
            long seconds = 1L;
            // Example: 10 s after initSdk gives 11 and 100 s gives 61. A negative gap such as -5
            // gives -4, which fails the > 0 check, so seconds stays 1.
            long elapsed = currentTimeSeconds() - this.lastShowTime;
            long capped;
            if(elapsed > 60L) {
                capped = 61L;
            } else {
                capped = 1L + elapsed;
            }
            if(capped > 0L) {
                seconds = capped;
            }
            // Goes out through trackEvent as type 513, so it is dropped when the activity is
            // finishing. The payloads are the buy switch load status and the seconds value.
            trackEvent(513, StringResources.label(""), Integer.valueOf(BuySwitchManager.getInstance().getLoadStatus()),
                    Integer.valueOf((int) seconds), null);
        }
    }

    /**
     * True while an activity is attached and not finishing; most public methods return early when
     * it is false.
     */
    private boolean isActivityAlive() {
        return this.activity != null && !activity.isFinishing();
    }

    @Override
    public void stopRewardWatch() {
        this.watching = false;
    }

    /**
     * watching is set only while the activity is alive, but stopRewardWatch clears it in every
     * case.
     */
    @Override
    public void startRewardWatch() {
        if(!isActivityAlive()) {
            return;
        }
        this.watching = true;
    }

    /**
     * Applies the visible ratio on the UI thread, then schedules a BannerRefreshTask two seconds
     * later. The Handler is created inside the UI runnable, so it posts to the main looper.
     * Exceptions thrown while posting are swallowed.
     */
    @Override
    public void setBannerOffset(final float offset) {
        if(!isActivityAlive()) {
            return;
        }
        try {
            if(this.activity != null && this.activity.bannerParent != null) {
                runOnUi(() -> {
                        this.activity.setBannerVisibleRatio(offset);
                        (new Handler()).postDelayed(new BannerRefreshTask(AdController.this),2000L);
                    }
                );
            }
        } catch(Exception e) {
            ;
        }

    }

    // Counts show/hide requests; the banner is visible while the count stays above zero.
    @Override
    public void setBannerVisible(boolean show) {
        if(!isActivityAlive()) {
            return;
        }
        runOnUi(() -> {
            // Checked again because the activity may start finishing between posting and running.
            if(!isActivityAlive()) {
                return;
            }
                boolean visible = true;
                if(show) {
                    // Example starting from 1: a hide gives 0 and hides the banner, a second hide
                    // gives -1, one show gives 0 and it stays hidden, and the next show gives 1
                    // and shows it.
                    visibleCount = visibleCount + 1;
                } else {
                    visibleCount = visibleCount - 1;
                }
                if(visibleCount <= 0) {
                    visible = false;
                }
                // The view changes only on a real change of visibility, so extra show calls while
                // visible just raise the count.
                if(bannerVisible != visible) {
                    bannerVisible = visible;
                    if(DebugLog.isEnabled()) {
                        DebugLog.logInfo(AdController.this.TAG, StringResources.label("") + show);
                    }
                    if(visible) {
                        this.activity.bannerParent.setVisibility(View.VISIBLE);
                    } else {
                        // GONE rather than INVISIBLE, so the banner container also stops taking
                        // layout space.
                        this.activity.bannerParent.setVisibility(View.GONE);
                    }
                }

        });
    }

    /**
     * Posts a VideoAdTask to the UI thread and returns false on every path, so the result never
     * says whether an ad was shown. Outcomes arrive later through AdCallback.
     */
    @Override
    public boolean playVideoAd(AdPointId point, boolean trackShow) {
        if (!isActivityAlive()) {
            return false;
        } else {
            this.activity.runOnUiThread(new VideoAdTask(this, point, trackShow));
        }
        return false;
    }

    /**
     * Sends the event on the calling thread, keyed by the point's video position id and tagged
     * with its statis tag as a string.
     */
    @Override
    public void trackAdShow(AdPointId adPoint) {
        if (!isActivityAlive()) {
            return;
        } else {
            AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(null);
            builder.setTag("" + adPoint.statisTag);
            AnalyticsEvent adParams = builder.build();
            AnalyticsEventReporter.sendEvent(adPoint.videoPositionId, adParams);
        }
    }

    /**
     * Posts to the UI thread, and showAdPoint posts again, so the interstitial for the fixed id
     * 1008 runs two queue hops later.
     */
    @Override
    public void showInterstitialAd() {
        if (!isActivityAlive()) {
            return;
        } else {
            runOnUi(() -> showAdPoint(1008));
        }
    }

    /**
     * Waits two seconds before calling showInterstitialAd. The no-argument Handler binds to the
     * calling thread's Looper, so this must be called from a thread that has one.
     */
    public void scheduleInterstitialAd() {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AdController.this.showInterstitialAd();
            }
        }, 2000L);
    }

    /**
     * Shows the interstitial for id through BannerAdManager on the UI thread; showInterstitialAd
     * and showAd both go through here.
     */
    public void showAdPoint(int id) {
        if (!isActivityAlive()) {
            return;
        }
        runOnUi(() -> BannerAdManager.getInstance().showInterstitial(id, activity));
    }

    /**
     * Builds the dialog on the UI thread after a second liveness check and gives AdRewardCallback
     * the position, the tag and the dialog itself. entryPoint is not passed on.
     */
    @Override
    public void showAccountCheckDialog(final int position, final String tag, final String entryPoint) {
        if(!isActivityAlive()) {
            return;
        }
        runOnUi(() -> {
            if(!isActivityAlive()) {
                return;
            }
            AccountCheckDialog dialog = new AccountCheckDialog(this.activity);
            dialog.setListener(new AdRewardCallback(AdController.this, position, tag, dialog));
            dialog.show();
        });
    }

    /**
     * Looks up the placement registered for position and does nothing if there is none. The
     * activity is attached before showAd so the placement has something to present on.
     */
    @Override
    public void showAdByPosition(int position, String tag) {
        if(!isActivityAlive()) {
            return;
        }
        runOnUi(() -> {
            DebugLog.logInfo(AdController.this.TAG, StringResources.label("") + position);
            AdPlacement manager = AdManagerRegistry.getInstance().get(position);
            if(manager == null) {
                return;
            }
            manager.attachActivity(activity);
            manager.showAd();
        });
    }

    /**
     * Tags an analytics event with tag and asks BannerAdManager to show pointId only if it is
     * ready, passing the event along.
     */
    @Override
    public void showAdWithParams(final int pointId, String tag) {
        if(!isActivityAlive()) {
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(null);
                builder.setTag(tag);
                AnalyticsEvent adParams = builder.build();
                DebugLog.logInfo(AdController.this.TAG, StringResources.label("") + pointId);
                BannerAdManager.getInstance().showIfReady(pointId, activity, adParams);
            }
        });
    }

    /**
     * Checks activity and bannerParent again on the UI thread. The banner placement then gets the
     * activity, then bannerParent with the small refresh layout, and only then showAd.
     */
    @Override
    public void showBannerAd() {
        if (!isActivityAlive()) {
            return;
        } else {
            runOnUi(() -> {
                if (activity != null && activity.bannerParent != null) {
                    AdPlacement adManager = AdManagerRegistry.getInstance().get(AdPointId.BANNER_STAGE.positionId);
                    adManager.attachActivity(activity);
                    adManager.attachContainer(activity.bannerParent, R.layout.ads_refresh_small_layout);
                    adManager.showAd();
                }
            });
        }
    }

    /**
     * Uses the point's full-screen position id, whereas playVideoAd uses videoPositionId.
     */
    @Override
    public void showAd(AdPointId point) {
        showAdPoint(point.fullPositionId);
    }

    @Override
    public void hideBanner() {
        setBannerVisible(false);
    }

    @Override
    public void setPlayerName(String name) {
        this.properties.put(StringResources.label(""), name);
    }

    public void prepareBannerLayout() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
            }
        });
    }

    /**
     * Loads the open ad into adContainer rather than showing it, and always uses AdPointId.OPEN_AD
     * whatever point is passed.
     */
    @Override
    public void showOpenAd(AdPointId point) {
        if (!isActivityAlive()) {
            return;
        } else {
            runOnUi(() -> {
                AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(null);
                builder.setTag("" + AdPointId.OPEN_AD.statisTag);
                AnalyticsEvent adParams = builder.build();
                AdPlacement adManager = AdManagerRegistry.getInstance().get(AdPointId.OPEN_AD.positionId);
                adManager.attachContainer(this.activity.adContainer, 0);
                adManager.attachActivity(this.activity);
                adManager.load(AnalyticsEventReporter.toParams(adParams));
            });
        }
    }

    /**
     * Calls showAd on the OPEN_AD placement attached to bannerParent, not the adContainer that
     * showOpenAd uses; point is not read.
     */
    @Override
    public void showOpenAdNow(AdPointId point) {
        if (!isActivityAlive()) {
            return;
        } else {
            runOnUi(() -> {
                AdPlacement adManager = AdManagerRegistry.getInstance().get(AdPointId.OPEN_AD.positionId);
                adManager.attachContainer(this.activity.bannerParent, 0);
                adManager.attachActivity(this.activity);
                adManager.showAd();
            });
        }
    }

    /**
     * Order matters. started and lastShowTime are set first so that later refreshSdkState and
     * reportRewardTime calls work, and the SDK initializer runs before BuySwitchManager starts.
     * The switch flag is stored only after start, and the interstitial is scheduled last.
     */
    public void initSdk() {
        this.started = true;
        this.clearListeners();

        this.lastShowTime = currentTimeSeconds();
        this.preInit();
        SdkInitializer.getInstance().init(activity);
        int abInt = AbManager.getInstance().readAbInt(ConfigKeys.FunKeys.jiAb);
        BuySwitchManager.getInstance().start(abInt, activity);
        this.flags.put(StringResources.label(""), BuySwitchManager.getInstance().isSwitchEnabled());
        BuySwitchManager.getInstance().tryShowBuyDialog(activity);
        // Reads the same A/B int again and passes it to InterceptAdManager together with the mail
        // address from the config JSON.
        int ab = AbManager.getInstance().readAbInt(ConfigKeys.FunKeys.jiAb);
        JSONObject configJson = ConfigKeys.getConfigJson(activity);
        String mail = configJson.optString(ConfigKeys.UrlKeys.mail);
        InterceptAdManager.getInstance().init(ab, mail, activity);

        this.scheduleInterstitialAd();
    }

    @Override
    public void clearListeners() {
    }

    public void setMuted(boolean muted) {
    }

    /**
     * Does nothing before initSdk. With device time on, the listener gets
     * System.currentTimeMillis(). Otherwise it gets RewardTimer's elapsed millis, or 0 when the
     * timer is not running.
     */
    @Override
    public void refreshSdkState() {
        if(!started) {
            return;
        }
        runOnUi(() -> {
                if(usesDeviceTime()) {
                    long currentTime = System.currentTimeMillis();
                    if (stateListener != null) {
                        stateListener.onTimeUpdate(currentTime);
                    }
                    DebugLog.debug(StringResources.label(""), StringResources.label(""));
                } else {
                    long elapsed = 0L;
                    if(RewardTimer.INSTANCE.isRunning()) {
                        elapsed = RewardTimer.INSTANCE.elapsedMillis();
                    }
                    AdStateListener listener = stateListener;
                    if(listener != null) {
                        listener.onTimeUpdate(elapsed);
                    }
                }

        });
    }

    public void releaseResources() {
    }

    /**
     * Adds a native ad under adKey on the UI thread, with a BannerLoadCallback that carries adKey,
     * pointId and entry; percent is not used. No liveness check is made first, but runOnUi still
     * skips a finishing activity.
     */
    @Override
    public void addNativeAd(final String adKey, final int pointId, final String entry, double percent) {
        runOnUi(() -> {
                DebugLog.logInfo(AdController.this.TAG, StringResources.label("") + adKey + StringResources.label("") + pointId);
                activity.nativeAdManager.addNative(activity, adKey, new BannerLoadCallback(AdController.this, adKey, pointId, entry));
        });
    }

    /**
     * Reads the address from config on the calling thread, then builds and launches a mail chooser
     * on the UI thread. The body joins app name, version, device model (empty when blank), device
     * id, target SDK and days since first launch. Any Throwable is swallowed, so a failed launch
     * is silent.
     */
    @Override
    public void sendFeedbackMail() {
        String feedbackEmailAddress = ConfigKeys.getConfigJson(this.activity).optString(ConfigKeys.UrlKeys.mail);
        this.runOnUi(() -> {
            try {
                Intent intent = new Intent(StringResources.label(""));
                intent.setType(StringResources.label(""));
                String[] tos = {feedbackEmailAddress};
                intent.putExtra(StringResources.label(""), tos);
                String content = StringResources.label("") + getAppName(this.activity) + getVersionName(this.activity)
                        + StringResources.label("") + (TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL)
                        + StringResources.label("") + DeviceIdentifier.getDeviceId(this.activity)
                        + StringResources.label("") + this.activity.getApplicationInfo().targetSdkVersion
                        + StringResources.label("") + FirstLaunchTracker.getDaysSinceStart(this.activity, System.currentTimeMillis());
                intent.putExtra(StringResources.label(""), content);
                intent.putExtra(StringResources.label(""), "");
                startActivitySafely(activity, Intent.createChooser(intent, StringResources.label("")));
            } catch (Throwable e) {}
        });
    }

    /**
     * Sends the same mail as sendFeedbackMail but checks liveness before posting and again when
     * the runnable runs.
     */
    @Override
    public void sendFeedbackMailOnUi() {
        String feedbackEmailAddress = ConfigKeys.getConfigJson(this.activity).optString(ConfigKeys.UrlKeys.mail);
        if(!isActivityAlive()) {
            return;
        }
        this.activity.runOnUiThread(() -> {
            if(!isActivityAlive()) {
                return;
            }
            try {
                Intent intent = new Intent(StringResources.label(""));
                intent.setType(StringResources.label(""));
                String[] tos = {feedbackEmailAddress};
                intent.putExtra(StringResources.label(""), tos);
                String content = StringResources.label("") + getAppName(this.activity) + getVersionName(this.activity)
                        + StringResources.label("") + (TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL)
                        + StringResources.label("") + DeviceIdentifier.getDeviceId(this.activity)
                        + StringResources.label("") + this.activity.getApplicationInfo().targetSdkVersion
                        + StringResources.label("") + FirstLaunchTracker.getDaysSinceStart(this.activity, System.currentTimeMillis());
                intent.putExtra(StringResources.label(""), content);
                intent.putExtra(StringResources.label(""), "");
                startActivitySafely(activity, Intent.createChooser(intent, StringResources.label("")));
            } catch (Throwable e) {}
        });
    }

    /**
     * Parses the configured privacy URL into the intent's data and launches it on the UI thread;
     * launch exceptions are printed, not thrown.
     */
    @Override
    public void openPrivacyPolicy() {
        this.runOnUi(() -> {
            String string = ConfigKeys.getConfigJson(this.activity).optString(ConfigKeys.UrlKeys.privacyUrl);
            Uri uri = Uri.parse(string);
            Intent intent = new Intent();
            intent.setAction(StringResources.label(""));
            intent.setData(uri);
            try {
                startActivitySafely(activity, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Works like openPrivacyPolicy but uses the terms URL from the same config JSON.
     */
    @Override
    public void openTermsPage() {
        this.runOnUi(() -> {
            String string = ConfigKeys.getConfigJson(this.activity).optString(ConfigKeys.UrlKeys.termsUrl);
            Uri uri = Uri.parse(string);
            Intent intent = new Intent();
            intent.setAction(StringResources.label(""));
            intent.setData(uri);
            try {
                startActivitySafely(activity, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Tries the first URI built from the package name and uses the second only if nothing resolves
     * the first. When neither resolves, nothing happens.
     */
    @Override
    public void openRateApp() {
        if(!isActivityAlive()) {
            return;
        }
        runOnUi(() -> {
            Intent intent = new Intent(StringResources.label(""));
            intent.setData(Uri.parse(StringResources.label("") + this.activity.getPackageName()));
            if(intent.resolveActivity(this.activity.getPackageManager()) != null) {
                startActivitySafely(activity, intent);
            } else {
                intent.setData(Uri.parse(StringResources.label("") + this.activity.getPackageName()));
                if(intent.resolveActivity(this.activity.getPackageManager()) != null) {
                    startActivitySafely(activity, intent);
                }
            }
        });
    }

    /**
     * Removes the native view for tag, then asks BannerAdManager to reload pointId, in that order
     * on the UI thread.
     */
    @Override
    public void removeNativeAd(final String tag, final int pointId) {
        this.runOnUi(new Runnable() {
            @Override
            public void run() {
                activity.nativeAdManager.removeNative(tag);
                BannerAdManager.getInstance().reload(pointId);
            }
        });
    }

    @Override
    public void moveNativeAd(final String tag, final double percent) {
        this.runOnUi(new Runnable() {
            @Override
            public void run() {
                activity.nativeAdManager.moveNative(tag, percent);
            }
        });
    }

    /**
     * Public variant of readConfigInt that logs the whole config object. It returns defaultValue
     * when the config is null or optInt throws, and logs which path was taken.
     */
    @Override
    public int getConfigInt(String name, String key, int defaultValue) {
        JSONObject configObject = AbManager.getInstance().readAbJson(name);
        if (configObject != null) {
            DebugLog.logInfo(this.TAG, StringResources.label("") + name + StringResources.label("") + configObject.toString());

            try {
                int optInt = configObject.optInt(key, defaultValue);
                DebugLog.logInfo(this.TAG, StringResources.label("") + name + StringResources.label("") + key + StringResources.label("") + optInt);
                return optInt;
            } catch (Exception e) {}
        }

        DebugLog.logInfo(this.TAG, StringResources.label("") + name + StringResources.label("") + key + StringResources.label("") + defaultValue);
        return defaultValue;
    }

    /**
     * Returns a stored flag only if the constructor or initSdk put its key; any other key gives
     * defaultValue.
     */
    @Override
    public boolean getFlag(String key, boolean defaultValue) {
        if (flags.containsKey(key)) {
            return flags.get(key).booleanValue();
        }
        return defaultValue;
    }

    // Event type 512 builds a splash request, 513 an offer request.
    @Override
    public void trackEvent(final int eventType, final String eventName, final Object eventPayload1, final Object eventPayload2, final ObjectMap<String, Object> eventPayloadMap) {
        if(!isActivityAlive()) {
            return;
        }
        // Runs on the UI thread. Event types other than 512 and 513 leave offerRequest null and
        // send nothing.
        this.activity.runOnUiThread(() -> {
            if(!isActivityAlive()) {
                return;
            }
            EventBuilder offerRequest = null;
            if(eventType == 512) {
                offerRequest = AdManager.getInstance().createSplashRequest(eventName);
            } else if(eventType == 513) {
                offerRequest = AdManager.getInstance().createOfferRequest(eventName);
            }
            if(offerRequest != null) {
                String k1;
                // Each payload goes under a key chosen by its runtime type: Number, Boolean, Date,
                // or otherwise its toString(). A null payload is skipped.
                if(eventPayload1 != null) {
                    if(eventPayload1 instanceof Number) {
                        k1 = StringResources.label("");
                        offerRequest.putNumber(k1, (Number) eventPayload1);
                    } else if(eventPayload1 instanceof Boolean) {
                        k1 = StringResources.label("");
                        offerRequest.putBoolean(k1, (Boolean) eventPayload1);
                    } else if(eventPayload1 instanceof Date) {
                        k1 = StringResources.label("");
                        offerRequest.putDate(k1, (Date) eventPayload1);
                    } else {
                        k1 = StringResources.label("");
                        offerRequest.putString(k1, eventPayload1.toString());
                    }
                }
                if(eventPayload2 != null) {
                    if(eventPayload2 instanceof Number) {
                        k1 = StringResources.label("");
                        offerRequest.putNumber(k1, (Number) eventPayload2);
                    } else if(eventPayload2 instanceof Boolean) {
                        k1 = StringResources.label("");
                        offerRequest.putBoolean(k1, (Boolean) eventPayload2);
                    } else if(eventPayload2 instanceof Date) {
                        k1 = StringResources.label("");
                        offerRequest.putDate(k1, (Date) eventPayload2);
                    } else {
                        k1 = StringResources.label("");
                        offerRequest.putString(k1, eventPayload2.toString());
                    }
                }
                // Map entries are copied into the request params after the typed payloads; the
                // size check skips the iterator for an empty map.
                if(eventPayloadMap != null && eventPayloadMap.size > 0) {
                    Iterator itr = eventPayloadMap.iterator();
                    while(itr.hasNext()) {
                        ObjectMap.Entry e = (ObjectMap.Entry) itr.next();
                        offerRequest.getParams().put((String) e.key, e.value);
                    }
                }
                if(DebugLog.isEnabled()) {
                    DebugLog.debug(TAG, StringResources.label("") + offerRequest.toString());
                }
                offerRequest.send();
            }
        });
    }

    @Override
    public void vibrate(int milliseconds) {
        // Stops the current vibration on the UI thread before starting one of the given length.
        this.runOnUi(() -> {
            VibrationUtils.stopVibration(activity);
            VibrationUtils.vibrate(activity, milliseconds);
        });
    }

    /**
     * Reports whether BuySwitchManager has finished loading and logs the value when DebugLog is
     * enabled.
     */
    @Override
    public boolean isStartSwitchLoaded() {
        if (DebugLog.isEnabled()) {
            DebugLog.info(StringResources.label("") + BuySwitchManager.getInstance().isLoadFinished() );
        }
        return BuySwitchManager.getInstance().isLoadFinished();
    }

    /**
     * Returns the notch height on notched screens and 0 otherwise.
     */
    @Override
    public float getStatusBarHeight() {
        return com.gyf.immersionbar.NotchUtils.hasNotchScreen(this.activity) ? com.gyf.immersionbar.NotchUtils.getNotchHeight(this.activity) : 0.0F;
    }

    /**
     * Applies the language on the UI thread. Unlike the constructor, it does not update the
     * language entry in properties.
     */
    @Override
    public void setLanguage(String languageArg) {
        this.runOnUi(() -> {
            DebugLog.debug(StringResources.label(""), StringResources.label("") + languageArg);
            LanguageHelper.getInstance().applyLanguage(this.activity, languageArg);
        });
    }

    @Override
    public void setStateListener(AdStateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public ObjectMap<String, Object> getProperties() {
        return properties;
    }

    /**
     * Overwrites AdConfigState from A/B configs on the UI thread, with each read falling back to
     * the field's current value, then hands the whole state to stateListener.
     */
    @Override
    public void loadRemoteConfig() {
        runOnUi(() -> {
                // Keeps the old jiAb so that reportRewardTime fires only on a false-to-true
                // change: false then true reports once, while true then true does not.
                boolean jiAb = this.state.jiAb;
                boolean abbool = this.getConfigBoolean(ConfigKeys.FunKeys.jiAb, StringResources.label(""), false);
                this.jiAbEnabled = abbool;
                this.state.jiAb = abbool;
                if(!jiAb && abbool) {
                    this.reportRewardTime();
                }
                if(DebugLog.isEnabled()) {
                    DebugLog.debug(TAG, StringResources.label("") + jiAbEnabled);
                }
                this.state.funRateSwitch = this.getConfigString(ConfigKeys.FunKeys.funRateSwitch, StringResources.label(""), this.state.funRateSwitch);
                // User id and token are refreshed only when a session exists; otherwise the
                // earlier values stay.
                AccountSession session = AccountSession.current();
                if(session != null) {
                    this.state.userId = session.profile().getUserId();
                    this.state.sessionToken = session.profile().getToken();
                }
                // Scratch card values go through the logging getConfigInt, while turntable and
                // free-reward values go through readConfigInt. Both keep the current field when
                // config is missing.
                this.state.mode = this.getConfigInt(ConfigKeys.FunKeys.scratchCardFunId, StringResources.label(""), this.state.mode);
                this.state.scratchCardNeedGames = this.getConfigInt(ConfigKeys.FunKeys.scratchCardFunId, StringResources.label(""), this.state.scratchCardNeedGames);
                this.state.scratchCardCoins = this.getConfigInt(ConfigKeys.FunKeys.scratchCardFunId, StringResources.label(""), this.state.scratchCardCoins);
                this.state.spinGroup = this.readConfigInt(ConfigKeys.FunKeys.turntableFunId, StringResources.label(""), this.state.spinGroup);
                this.state.dailyVideoLimit = this.readConfigInt(ConfigKeys.FunKeys.turntableFunId, StringResources.label(""), this.state.dailyVideoLimit);
                this.state.spinLimit = this.readConfigInt(ConfigKeys.FunKeys.turntableFunId, StringResources.label(""), this.state.spinLimit);
                this.state.level = this.readConfigInt(ConfigKeys.FunKeys.freeRewardsLevel, StringResources.label(""), this.state.level);
                this.state.rewardCount = this.readConfigInt(ConfigKeys.FunKeys.freeRewardsLevel, StringResources.label(""), this.state.rewardCount);
                AdStateListener listener = this.stateListener;
                if(listener != null) {
                    listener.onStateChanged(this.state);
                }
        });
    }

    // Starts the activity unless the intent is null.
    public static void startActivitySafely(Activity activity, Intent intent) {
        // Logs a fixed line before the null check, so the line is written even for a null intent.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Checks liveness only when posting. The runnable may still run after the activity starts
     * finishing, which is why several callers check again inside it.
     */
    private void runOnUi(Runnable r) {
        if(this.activity != null && !this.activity.isFinishing()) {
            this.activity.runOnUiThread(r);
        }
    }
}
