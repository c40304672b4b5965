package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.support.ads.Lookup;
import com.widget.activity.MaActivity;

/**
 * 插页广告
 *
 */
public class InterstitialAdScreen extends IronSourceInitBase {

    /**
     * 静态监听器，在解注册的时候需要回收引用，可能导致内存泄露
     */
    private static InterstitialAdScreen.InterstitialListener listener = new InterstitialAdScreen.InterstitialListener();


    private void startInterstitialFlow() {
        IronSourceInterstitialAd interstitialImage = new IronSourceInterstitialAd(this, slotId);
        AdBase<IronSourceInterstitialAd> interstitialUnit = new StageHolderScreen(interstitialImage);
        interstitialUnit.setTag(slotId);
        interstitialUnit.setStyle(adStyle);
        onAdResult(interstitialUnit);
    }

    /**
     * 加载错误
     */
    private void showLoadError(String message) {
        onLoadFailed(message);
    }

    @Override
    protected void doLoad() {
    }

    private void loadInterstitialAd() {
        logDebug(Lookup.lookup(""));
        listener.setTarget(this);
        IronSource.setISDemandOnlyInterstitialListener(listener);
        IronSource.shouldTrackNetworkState(getContext(), true);
        IronSource.loadISDemandOnlyInterstitial(slotId);
    }

    @Override
    protected void doInit() {
        if (sdkInitialized) {
            //SDK已初始化
            loadInterstitialAd();
        } else {
            MaActivity.requestActivity(getContext(), new MaActivity.ActivityCallback() {
                @Override
                public void onActivity(Activity context) {

                    if (!sdkInitialized) {
                        InterstitialAdScreen.this.initIronSource(context);
                        sdkInitialized = true;
                        logDebug(Lookup.lookup(""));
                    }

                    loadInterstitialAd();
                }

                @Override
                public void onFailed() {
                    showLoadError(Lookup.lookup(""));
                }
            });
        }
    }

    @Override
    protected void runSafely(Runnable runnable) {
        if (TextUtils.isEmpty(adContext.getAppKey())) {
            showLoadError(Lookup.lookup(""));
        } else {
            runnable.run();
        }
    }

    @Override
    public void attachListener() {
        listener.setTarget(this);
    }

    private static class InterstitialListener implements ISDemandOnlyInterstitialListener {
        InterstitialAdScreen target;

        public InterstitialListener() {
        }

        public void setTarget(InterstitialAdScreen target) {
            this.target = target;
        }

        /**
         * Invoked when the interstitial ad was loaded succesfully.
         *
         * @param instanceId - is the instance ID if the loaded instance is a DemandOnly instance
         */
        @Override
        public void onInterstitialAdReady(String instanceId) {
            LogUtils.logInfo(Lookup.lookup(""), Lookup.lookup("") + instanceId);
            if (target != null) {
                String slotId = target.slotId;
                if (TextUtils.equals(instanceId, slotId)) {
                    target.startInterstitialFlow();
                }
            }
        }

        /**
         * called when the ad fails to load.
         *
         * @param instanceId - is the instance ID if the loaded instance is a DemandOnly instance
         */
        @Override
        public void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
            LogUtils.logInfo(Lookup.lookup(""), Lookup.lookup("") + instanceId + "  " + error);
            if (target != null) {
                String slotId = target.slotId;
                if (TextUtils.equals(instanceId, slotId)) {
                    target.showLoadError(Lookup.lookup("") + ((error == null) ? "" : error.toString()));
                }
            }
        }

        /**
         * called when the ad was opened and is on the screen.
         *
         * @param instanceId - is the instance ID if the loaded instance is a DemandOnly instance
         */
        @Override
        public void onInterstitialAdOpened(String instanceId) {

            LogUtils.logInfo(Lookup.lookup(""), Lookup.lookup("") + instanceId);

            if (target != null) {
                String slotId = target.slotId;
                if (TextUtils.equals(instanceId, slotId)) {
                    target.handleShown();
                }
            }

        }

        /**
         * invoked when the Interstitial ad closed and the user goes back to the application screen.
         *
         * @param instanceId - is the instance ID if the loaded instance is a DemandOnly instance
         */
        @Override
        public void onInterstitialAdClosed(String instanceId) {
            LogUtils.logInfo(Lookup.lookup(""), Lookup.lookup("") + instanceId);
            if (target != null) {
                String slotId = target.slotId;
                if (TextUtils.equals(instanceId, slotId)) {
                    target.handleCancel();
                    target.clearListenerTarget();
                }
            }
        }


        /**
         * called when the ad failed to show.
         */
        @Override
        public void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {
            LogUtils.logInfo(Lookup.lookup(""), Lookup.lookup("") + instanceId + " " + error.toString());
            if (target != null) {
                String slotId = target.slotId;
                if (TextUtils.equals(instanceId, slotId)) {
                    target.handleShowFailed(error.getErrorMessage());
                    target.handleCancel();
                    target.clearListenerTarget();
                }
            }
        }

        /**
         * called when the end user clicked on the ad.
         *
         * @param instanceId - is the instance ID if the loaded instance is a DemandOnly instance
         */
        @Override
        public void onInterstitialAdClicked(String instanceId) {
            LogUtils.logInfo(Lookup.lookup(""), Lookup.lookup("") + instanceId);
            if (target != null) {
                String slotId = target.slotId;
                if (TextUtils.equals(instanceId, slotId)) {
                    target.handleClicked();
                }
            }
        }
    }

    /**
     * 停止使用listener引用target
     * 解决内存泄露问题
     */
    public void clearListenerTarget() {
        if (listener == null) {
            return;
        }
        listener.setTarget(null);
    }


}
