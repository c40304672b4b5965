/*
 * Runs on the UI thread, posted by AdController.playVideoAd, to show a video ad for one ad point.
 * It tags an analytics event with the point's statis tag and reports it only when trackShow is
 * set. It then shows the video position with an AdCallback that relays reward and close events.
 */
package com.dravorio.night;

import com.dravorio.night.master.AdPointId;

import unnamed.AnalyticsEventReporter;
import unnamed.BannerAdManager;
import unnamed.AnalyticsEvent;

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
        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(null);
        builder.setTag(this.point.statisTag);
        AnalyticsEvent adParams = builder.build();
        if(this.trackShow) {
            AnalyticsEventReporter.reportEvent(this.point.videoPositionId, adParams);
        }

        BannerAdManager.getInstance().showWithListener(this.point.videoPositionId, this.owner.activity, new AdCallback(VideoAdTask.this), adParams);
    }
}
