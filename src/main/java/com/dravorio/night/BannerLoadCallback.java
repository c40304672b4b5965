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
    final String statTag;
    final int positionId;

    final String placementName;

    BannerLoadCallback(AdController owner, String statTag, int positionId, String placementName) {
        this.owner = owner;
        this.statTag = statTag;
        this.positionId = positionId;
        this.placementName = placementName;
    }

    @Override
    public void onFrameAttached(ViewGroup frame) {
        DebugLog.logInfo(owner.TAG, ResourceKeys.label("") + statTag + ResourceKeys.label("") + positionId);
        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(null);
        builder.setTag(placementName);
        AnalyticsEvent adConfig = builder.build();
        BannerAdManager.getInstance().showBanner(positionId, owner.activity, frame, adConfig);
    }

    @Override
    public void onLayoutReady(LayoutInfo info) {
        owner.stateListener.onResult(info.tag, String.valueOf(info.ratio));
    }
}
