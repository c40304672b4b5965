package com.dravorio.night;

import unnamed.AdInfo;
import unnamed.LifecycleListener;

class AdCallback extends LifecycleListener {
    final VideoAdTask task;

    AdCallback(VideoAdTask task) {
        this.task = task;
    }

    @Override
    public void onShown() {
        super.onShown();
        this.task.owner.stateListener.onPointShown(this.task.point.positionId);
    }

    @Override
    public void onAdShown(AdInfo adInfo) {
        super.onAdShown(adInfo);
        this.task.owner.stateListener.onPointAdShown(this.task.point.positionId);
    }
}
