package com.dravorio.night;

import com.dravorio.night.master.AdPointId;

import unnamed.AnalyticsEventReporter;
import unnamed.BannerAdManager;
import unnamed.EventParams;

class VideoAdTask implements Runnable {
    final AdPointId point;
    final AdController owner;
    final boolean trackShow;

    VideoAdTask(AdController owner, AdPointId point, boolean trackShow) {
        this.owner = owner;
        this.point = point;
        this.trackShow = trackShow;
    }

    @Override
    public void run() {
        EventParams.Builder builder = new EventParams.Builder(null);
        builder.setTag(this.point.statisTag);
        EventParams adParams = builder.build();
        if(this.trackShow) {
            AnalyticsEventReporter.reportEvent(this.point.videoPositionId, adParams);
        }

        BannerAdManager.getInstance().showWithListener(this.point.videoPositionId, this.owner.activity, new AdCallback(VideoAdTask.this), adParams);
    }
}
