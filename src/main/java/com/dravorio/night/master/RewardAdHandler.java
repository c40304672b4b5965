/*
 * Connects the game to the ad SDK: it shows and hides banners, requests rewarded videos and,
 * through the SDK callbacks onAdFinished and onAdClose, grants rewards and announces each closed
 * ad as a queued game event. requestAd records the pending ad point, and rewardGranted tracks
 * whether a reward arrived for it. onAdFinished must come before onAdClose for the close event to
 * report a reward.
 */
package com.dravorio.night.master;

import com.ui.DebugLog;
import com.dravorio.night.sdk.AdSdk;

import unnamed.ResourceKeys;

public class RewardAdHandler {
    private final String logTag = ResourceKeys.label("");
    /**
     * Set by onAdFinished and reset after onAdClose reports it, so each close carries whether its
     * own video gave a reward.
     */
    private boolean rewardGranted;
    private AdPointId pendingAdPoint = null;
    GameScreen context;
    AdSdk adSdk;

    static {
        ResourceKeys.label("");
    }

    public RewardAdHandler(GameScreen ctx) {
        this.context = ctx;
        adSdk = context.sdkHost;
    }

    public void hideBanner() {
        DebugLog.log(logTag, new Object[]{ResourceKeys.label(""),});
        adSdk.hideBanner();
    }

    public void showAd(AdPointId point) {
        adSdk.showAd(point);
    }

    //显示banner广告
    public void showBanner() {
        adSdk.showBannerAd();
        context.reporter.reportSimple(AdPointId.BANNER_STAGE.statisTag);
        // The offset is a fraction of world height: with scale 2 and world height 800, 160 / 2 =
        // 80 and 80 / 800 = 0.1.
        float height = 160.0F / context.getScale();
        adSdk.setBannerOffset(height / context.camera.getWorldHeight());
    }

    /** 触发：广告已经关闭 */
    public void onAdClose() {
        AdPointId lastAdPoint = pendingAdPoint;
        DebugLog.log(logTag, new Object[]{ResourceKeys.label(""), ResourceKeys.label("") + lastAdPoint});
        context.gameManager.dispatchEvent(PlayerEventType.OnAdClose, lastAdPoint, rewardGranted);
        rewardGranted = false;
    }

    public void requestAd(AdPointId point, boolean needReward) {
        GameManager game = context.gameManager;
        // 加载广告过程中，重复点击不显示广告
        if (game.timeline.isRunning(ResourceKeys.label(""))) {
            return;
        }
        // 开启广告计时
        game.timeline.start(0.3f, null, ResourceKeys.label(""));
        DebugLog.log(logTag, new Object[]{ResourceKeys.label(""), point.videoPositionId});
        // 保存广告位
        pendingAdPoint = point;
        // 请求广告
        adSdk.playVideoAd(point, needReward);
    }

    public void startAd(AdPointId point, boolean needReward) {
        requestAd(point, needReward);
    }

    public void onAdFinished(int positionId) {
        // positionId is not used; the reward goes to the point saved by the last requestAd, and
        // nothing happens if no ad was ever requested.
        if (pendingAdPoint != null) {
            rewardGranted = true;
            context.gameManager.timeline.stop(ResourceKeys.label(""));
            AdPointId point = pendingAdPoint;
            context.gameManager.onVideoReward(point);
        }
    }

    public boolean canShowAd(AdPointId point) {
        if (DebugLog.enabled) {
            DebugLog.log(logTag, ResourceKeys.label(""), ResourceKeys.label("") + point, ResourceKeys.label("") + point.fullPositionId);
        }
        boolean canShow = false;
        // Only the lucky-reward and super-box points can pass; any other point leaves canShow
        // false and returns without showing anything.
        switch (point) {
            case VIDEO_LUCKY_REWARD:
                canShow = context.gameManager.rewardCounter.consumeLuckyReward();
                break;
            case VIDEO_SUPER_BOX:
                canShow = context.gameManager.rewardCounter.consumeSuperBox();
                break;
        }
        if (!canShow) {
            return false;
        }
        DebugLog.log(logTag, new Object[]{ResourceKeys.label(""), ResourceKeys.label("") + point});
        context.reporter.reportSimple(point.statisTag + ResourceKeys.label(""));
        adSdk.showAdByPosition(point.fullPositionId, point.statisTag + ResourceKeys.label(""));
        return true;
    }

    public void tryShowReward(AdPointId point) {
        switch (point) {
            case VIDEO_LUCKY_REWARD:
                if (context.gameManager.rewardCounter.isLuckyRewardReady()) {
                    DebugLog.log(logTag, new Object[]{ResourceKeys.label(""), ResourceKeys.label("") + point});
                    adSdk.showAdWithParams(point.fullPositionId, point.statisTag);
                }
                break;
            case VIDEO_SUPER_BOX:
                if (context.gameManager.rewardCounter.isSuperBoxReady()) {
                    DebugLog.log(logTag, new Object[]{ResourceKeys.label(""), ResourceKeys.label("") + point});
                    adSdk.showAdWithParams(point.fullPositionId, point.statisTag);
                }
                break;
        }
    }
}
