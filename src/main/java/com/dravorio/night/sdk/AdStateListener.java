/*
 * Five callbacks from the ad side into the game. SdkCallbacks implements them by posting each one
 * onto the render thread.
 */
package com.dravorio.night.sdk;

/** Callbacks from the Android side (AdController) into the game. */
public interface AdStateListener {
    /** A rewarded video at this position was watched to its reward. */
    void onVideoRewarded(int positionId);

    /** The rewarded video at this position was closed. */
    void onVideoClosed(int positionId);

    /** An answer the game asked for (account e-mail, native frame size) under its tag. */
    void onResult(String tag, String value);

    /**
     * Delivers a new remote config snapshot.
     */
    void onStateChanged(AdConfigState state);

    void onTimeUpdate(long time);
}
