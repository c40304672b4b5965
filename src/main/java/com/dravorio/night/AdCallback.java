/*
 * Forwards reward and close callbacks from a video ad to the owning AdController's stateListener,
 * tagged with the task's position id, after the base listener handles them.
 */
package com.dravorio.night;

import unnamed.LifecycleListener;

class AdCallback extends LifecycleListener {
    final VideoAdTask task;

    AdCallback(VideoAdTask task) {
        this.task = task;
    }

    @Override
    public void onRewarded() {
        super.onRewarded();
        this.task.owner.stateListener.onVideoRewarded(this.task.point.positionId);
    }

    @Override
    public void onClosed() {
        super.onClosed();
        this.task.owner.stateListener.onVideoClosed(this.task.point.positionId);
    }
}
