package unnamed;

/** What a waterfall adapter reports for its request (AdLoader's names, with their real meaning). */
public interface LoaderListener {
    /** Loaded (holder) or failed / timed out (null). */
    void onLoadResult(AdInfo holder);

    /** Clicked. */
    void onSuccess(AdInfo holder);

    /** Full-screen result: the reward, or not when marked failed. */
    void onFailed(AdInfo holder, AdError2 result);

    /** Closed. */
    void onRequestStart(AdInfo holder);

    /** Shown. */
    void onExpired(AdInfo holder);
}
