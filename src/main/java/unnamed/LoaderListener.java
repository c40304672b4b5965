package unnamed;

/** What a waterfall adapter reports for its request. */
public interface LoaderListener {
    /** Loaded (holder) or failed / timed out (null). */
    void onLoadResult(AdInfo holder);

    /** Clicked. */
    void onAdClicked(AdInfo holder);

    /** Full-screen result: the reward, or not when marked failed. */
    void onAdReward(AdInfo holder, RewardResult result);

    /** Closed. */
    void onAdClosed(AdInfo holder);

    /** Shown. */
    void onAdShown(AdInfo holder);
}
