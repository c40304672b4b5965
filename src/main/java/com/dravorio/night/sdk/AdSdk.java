/*
 * The contract the game calls for ads, banners, native ads, remote config, event tracking, device
 * actions and external pages. Results return asynchronously through the AdStateListener registered
 * with setStateListener, not through return values.
 */
package com.dravorio.night.sdk;

import com.badlogic.gdx.utils.ObjectMap;
import com.dravorio.night.master.AdPointId;

/** What the game asks of the Android side; AdController implements it. */
public interface AdSdk {
    void stopRewardWatch();

    void startRewardWatch();

    void setBannerOffset(float offset);

    void setBannerVisible(boolean show);

    boolean playVideoAd(AdPointId point, boolean trackShow);

    void trackAdShow(AdPointId point);

    void showInterstitialAd();

    void showAccountCheckDialog(int position, String tag, String entryPoint);

    /**
     * Takes a raw slot number, such as an AdPointId positionId, instead of the enum.
     */
    void showAdByPosition(int position, String tag);

    void showAdWithParams(int pointId, String tag);

    void showBannerAd();

    void showOpenAd(AdPointId point);

    void showOpenAdNow(AdPointId point);

    void showAd(AdPointId point);

    void hideBanner();

    void clearListeners();

    void refreshSdkState();

    void addNativeAd(String adKey, int pointId, String entry, double percent);

    void sendFeedbackMail();

    void sendFeedbackMailOnUi();

    void openPrivacyPolicy();

    void openTermsPage();

    void openRateApp();

    void removeNativeAd(String tag, int pointId);

    void moveNativeAd(String tag, double percent);

    /**
     * Both config readers take a default value supplied by the caller.
     */
    int getConfigInt(String name, String key, int defaultValue);

    boolean getFlag(String key, boolean defaultValue);

    void trackEvent(int eventType, String eventName, Object payload1, Object payload2, ObjectMap<String, Object> payloadMap);

    void vibrate(int milliseconds);

    boolean isStartSwitchLoaded();

    float getStatusBarHeight();

    void setLanguage(String language);

    void setPlayerName(String name);

    /**
     * SdkCallbacks is the listener the game registers here.
     */
    void setStateListener(AdStateListener listener);

    ObjectMap<String, Object> getProperties();

    void loadRemoteConfig();
}
