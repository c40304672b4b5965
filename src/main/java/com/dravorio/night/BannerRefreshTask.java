/*
 * Runnable that shows the stage banner inside the activity's bannerParent, using a fixed refresh
 * layout and an analytics event tagged with the BANNER_STAGE statistics tag.
 */
package com.dravorio.night;

import com.dravorio.game.night.android.R;
import com.dravorio.night.master.AdPointId;

import unnamed.AnalyticsEvent;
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
        // Returns without doing anything when the activity or its banner container is null, so
        // running it before the layout exists or after teardown shows nothing.
        if (owner.activity != null && owner.activity.bannerParent != null) {
            DebugLog.debug(owner.TAG, ResourceKeys.label("") + owner.activity.bannerParent);
            AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(null);
            builder.setTag(AdPointId.BANNER_STAGE.statisTag);
            AnalyticsEvent adConfig = builder.build();
            BannerAdManager.getInstance().showBannerWithLayout(AdPointId.BANNER_STAGE.positionId, owner.activity, owner.activity.bannerParent, R.layout.ads_refresh_small_white_layout, adConfig);
        }
    }
}
