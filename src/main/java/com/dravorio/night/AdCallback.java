package com.dravorio.night;

import com.dravorio.night.sdk.AdStateListener;

import unnamed.AdError2;
import unnamed.AdInfo;
import unnamed.LifecycleListener;

class AdCallback extends LifecycleListener {
    final VideoAdTask task;

    AdCallback(VideoAdTask task) {
        this.task = task;
    }

    @Override
    public void onAdReadyWithInfo(AdInfo adInfo, AdError2 result) {
        if (result == null || result.isEarned()) {
            super.onAdReadyWithInfo(adInfo, result);
        }
    }

    @Override
    public void onRewarded() {
        super.onRewarded();
        AdStateListener listener = this.task.owner.stateListener;
        if (listener != null) {
            listener.onPointShown(this.task.point.positionId);
        }
    }

    @Override
    public void onClosed() {
        super.onClosed();
        AdStateListener listener = this.task.owner.stateListener;
        if (listener != null) {
            listener.onPointAdShown(this.task.point.positionId);
        }
    }
}
