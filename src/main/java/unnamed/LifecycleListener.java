/*
 * Maps AdEventListener callbacks onto no-argument hooks that subclasses override. Shown, closed,
 * reward-ready and error events each run their hook on BackgroundExecutor; click and ready events
 * go to EventDispatcher.
 */
package unnamed;

public class LifecycleListener implements AdEventListener {
    private void runSafely(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        BackgroundExecutor.execute(runnable);
    }

    @Override
    public void onAdShown(AdInfo adInfo) {
        runSafely(this::onShown);
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        runSafely(this::onClosed);
    }

    @Override
    public void onAdReadyWithInfo(AdInfo adInfo, RewardResult loadError) {
        runSafely(this::onRewarded);
    }

    @Override
    public void onAdError(AdLoadError adError) {
        // Errors reuse the closed hook, so onClosed runs both after a close and after an ad error.
        runSafely(this::onClosed);
    }

    public void onShown() {
    }

    public void onClosed() {
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
        EventDispatcher.dispatchEvent(this, adInfo);
    }

    @Override
    public void onAdReady(AdInfo adInfo) {
        EventDispatcher.handleEvent(this, adInfo);
    }

    public void onClicked() {
    }

    public void onRewarded() {
    }

}
