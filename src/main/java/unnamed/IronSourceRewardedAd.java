/*
 * Holds the loader and instance id of a loaded IronSource demand-only rewarded video. show
 * attaches the loader's listener before the SDK show call, and release detaches it.
 */
package unnamed;

import com.ironsource.mediationsdk.IronSource;

/** A loaded IronSource demand-only rewarded video. */
public class IronSourceRewardedAd {
    private final RewardedAdActivity loader;
    private final String instanceId;

    public IronSourceRewardedAd(RewardedAdActivity loader, String instanceId) {
        this.loader = loader;
        this.instanceId = instanceId;
    }

    public void show() {
        loader.attachListener();
        IronSource.showISDemandOnlyRewardedVideo(instanceId);
    }

    public void release() {
        loader.detachListener();
    }
}
