/*
 * Loads a Vungle ad for slotId once the SDK is initialized and reports the outcome through the
 * VungleAdBase callbacks. A successful load wraps a VungleAdHolder in a StageHolderScreenWithCache
 * tagged with the slot and MREC size, then passes it to onAdResult. Load errors and an
 * uninitialized SDK go to onLoadFailed with an error message. Playback callbacks map start events
 * to handleShown and the end event to a reward.
 */
package unnamed;

import com.support.ads.AdTextLookup;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleAdLoader extends VungleAdBase {
    @Override
    public void doInit() {
        // Without initialization no load is attempted, and the failure is reported right away
        // instead.
        if (Vungle.isInitialized()) {
            Vungle.loadAd(slotId, new LoadAdCallback() {
                @Override
                public void onAdLoad(String s) {
                    //广告加载成功
                    VungleAdHolder holder = new VungleAdHolder(VungleAdLoader.this);
                    holder.setPlacementId(slotId);
                    StageHolderScreenWithCache vungleAd = new StageHolderScreenWithCache(holder);
                    vungleAd.setTag(slotId);
                    vungleAd.setExtra(com.vungle.warren.AdConfig.AdSize.VUNGLE_MREC);
                    onAdResult(vungleAd);
                }

                @Override
                public void onError(String s, VungleException e) {
                    //广告加载发生异常
                    String errorMsg = AdTextLookup.get("");
                    // When an exception is supplied, its code and localized message are appended;
                    // a null exception gets a fixed suffix instead.
                    if (e != null) {
                        errorMsg += e.getExceptionCode() + AdTextLookup.get("")
                                + e.getLocalizedMessage();
                    } else {
                        errorMsg += AdTextLookup.get("");
                    }
                    onLoadFailed(errorMsg);
                }
            });
        } else {
            //没有初始化，无法进行广告的加载
            String errorMsg = AdTextLookup.get("");
            onLoadFailed(errorMsg);
        }
    }

    public void onAdStarted(String s) {
        //广告展示
        handleShown();
    }

    /**
     * Every ended playback grants a reward with a fresh RewardResult; the string argument is not
     * checked.
     */
    public void onAdEnded(String s) {
        //广告播放结束
        handleReward(new RewardResult());
    }

    public void onAdStart(String s) {
        //广告被观看
        handleShown();
    }

    /**
     * Playback errors go through onLoadFailed, the same path as load failures.
     */
    public void handleError(String s, VungleException e) {
        //广告异常
        String errorMsg = AdTextLookup.get("");
        if (e != null) {
            errorMsg += e.getExceptionCode() + AdTextLookup.get("")
                    + e.getLocalizedMessage();
        } else {
            errorMsg += AdTextLookup.get("");
        }
        onLoadFailed(errorMsg);
    }

}
