package com.dravorio.night;

import com.dravorio.game.night.android.R;
import com.dravorio.night.master.AdPointId;

import unnamed.AdConfig;
import unnamed.BannerAdManager;
import unnamed.DebugLog;
import unnamed.ResourceKeys;

class BannerRefreshTask implements Runnable {
    final AdController owner;

    BannerRefreshTask(AdController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity != null && owner.activity.bannerContainer != null) {
            DebugLog.debug(owner.TAG, ResourceKeys.label("") + owner.activity.bannerContainer);
            AdConfig.Builder builder = new AdConfig.Builder(null);
            builder.setPlacement(AdPointId.BANNER_STAGE.statisTag);
            AdConfig adConfig = builder.build();
            BannerAdManager.getInstance().showBannerWithLayout(AdPointId.BANNER_STAGE.positionId, owner.activity, owner.activity.bannerContainer, R.layout.ads_refresh_small_white_layout, adConfig);
        }
    }
}
