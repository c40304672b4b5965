/*
 * Connects a banner frame to the ad manager. Once the frame is attached, the banner for the stored
 * position is shown in it with an analytics event tagged by statsTag. When layout info arrives,
 * its tag and ratio go to the controller's state listener.
 */
package com.dravorio.night;

import android.view.ViewGroup;

import unnamed.AnalyticsEvent;
import unnamed.AdFrameListener;
import unnamed.BannerAdManager;
import unnamed.DebugLog;
import unnamed.LayoutInfo;
import unnamed.ResourceKeys;

class BannerLoadCallback implements AdFrameListener {
    final AdController owner;
    final String adKey;
    final int positionId;

    final String statsTag;

    BannerLoadCallback(AdController owner, String adKey, int positionId, String statsTag) {
        this.owner = owner;
        this.adKey = adKey;
        this.positionId = positionId;
        this.statsTag = statsTag;
    }

    @Override
    public void onFrameAttached(ViewGroup frame) {
        DebugLog.logInfo(owner.TAG, ResourceKeys.label("") + adKey + ResourceKeys.label("") + positionId);
        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(null);
        builder.setTag(statsTag);
        AnalyticsEvent adConfig = builder.build();
        BannerAdManager.getInstance().showBanner(positionId, owner.activity, frame, adConfig);
    }

    @Override
    public void onLayoutReady(LayoutInfo info) {
        // The ratio is forwarded in its String.valueOf form, next to the layout's own tag rather
        // than adKey or statsTag.
        owner.stateListener.onResult(info.tag, String.valueOf(info.ratio));
    }
}
