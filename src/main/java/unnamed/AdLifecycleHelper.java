/*
 * Ties an ad placement's display state to a countdown timer. The timer's limit comes from the
 * placement's retry limit, and its duration is re-read from the placement config on every start or
 * resume. showing is true between start and pause. Config flags decide whether the ad's showAd is
 * called after a 1000 ms delay (scheduleClose) or immediately at the end (onEnd).
 */
package unnamed;

public class AdLifecycleHelper {
    private AdPlacement ad;
    private AdConfig config;
    private CountdownTimer timer;
    private boolean showing;

    /**
     * @param ad ad instance that will be managed
     */
    AdLifecycleHelper(AdPlacement ad) {
        this.ad = ad;
        this.config = ad.getConfig().adConfig;
        this.timer = new CountdownTimer(ad.getRetryLimit());
    }

    /** pauses the countdown timer. */
    void pause() {
        showing = false;
        timer.pause();
    }

    void onStart(AdInfo adInfo) {
    }

    void scheduleClose(AdInfo adInfo) {
        if (config.isAutoClose()) {
            BackgroundExecutor.executeDelayed(() -> ad.showAd(), 1000L);
        }
    }

    void onEnd(AdInfo adInfo) {
        if (config.isCloseOnEnd()) {
            ad.showAd();
        }
    }

    void cancel() {
        timer.cancel();
    }

    boolean isShowing() {
        return showing;
    }

    void start() {
        start(null);
    }

    void start(AdInfo tag) {
        showing = true;
        timer.setDuration(ad.getConfig().duration);
        timer.bind(tag);
    }

    /**
     * Unlike start, this resets and starts the timer and leaves showing unchanged.
     */
    void resume() {
        timer.reset();
        timer.setDuration(ad.getConfig().duration);
        timer.start();
    }

    boolean isTimerFinished() {
        return timer.isFinished();
    }
}
