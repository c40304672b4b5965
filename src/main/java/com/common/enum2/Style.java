/*
 * Each constant pairs a network number (1 to 10) with a format number (1 banner, 2 full-screen, 3
 * rewarded, 4 native). The predicates test one of these numbers or compare against a single
 * constant. parse matches a config name case-insensitively. The three size parsers turn a config
 * string into an AdColony, ironSource or Vungle banner size, or return null when nothing matches.
 */
package com.common.enum2;

import com.adcolony.sdk.AdColonyAdSize;
import com.ironsource.mediationsdk.ISBannerSize;
import com.vungle.warren.AdConfig;

/** One waterfall entry's kind: ad network × ad format. */
public enum Style {
    /**
     * fb_native_banner carries format 5, which none of the named format constants covers, so
     * isBanner is false for it.
     */
    fb_banner(1, 1), fb_interstitial(1, 2), fb_native(1, 4), fb_native_banner(1, 5), fb_rewards_video(1, 3),
    unity_interstitial_video(2, 2), unity_rewards_video(2, 3),
    applovin_native(3, 4), applovin_banner(3, 1), applovin_interstitial(3, 2), applovin_rewards_video(3, 3),
    max_full(4, 2), max_reward_video(4, 3),
    vungle_banner(5, 1), vungle_video(5, 2), vungle_mrec(5, 4),
    ironsource_banner(6, 1), ironsource_full(6, 2), ironsource_reward_video(6, 3),
    adcolony_banner(7, 1), adcolony_full(7, 2), adcolony_reward_video(7, 3),
    mtg_reward_video(8, 3),
    topon_reward_video(9, 3),
    chartboost_full(10, 2), chartboost_rewards_video(10, 3);

    private static final int BANNER = 1, FULL = 2, REWARD = 3, NATIVE = 4;
    private final int network;
    private final int format;

    Style(int network, int format) {
        this.network = network;
        this.format = format;
    }

    /**
     * Returns the declared name, for example "vungle_mrec", which parse accepts back in any case.
     */
    public String getName() {
        return name();
    }

    /** The style a config names, or null. */
    public static Style parse(String name) {
        // A linear scan over all 26 constants. A null name matches nothing, because
        // equalsIgnoreCase is false for null, so the result is null.
        for (Style style : values()) {
            if (style.name().equalsIgnoreCase(name)) return style;
        }
        return null;
    }

    /**
     * Just a null test, and null is also what parse returns for an unknown name.
     */
    public static boolean isEmpty(Style style) {
        return style == null;
    }

    /**
     * True for the five format-1 styles: fb_banner, applovin_banner, vungle_banner,
     * ironsource_banner and adcolony_banner.
     */
    public boolean isBanner() { return format == BANNER; }
    /**
     * Network predicates test the shared network number. For example, isVungle holds for
     * vungle_banner, vungle_video and vungle_mrec alike.
     */
    public boolean isFbAd() { return network == 1; }
    public boolean isUnityAd() { return network == 2; }
    public boolean isApplovin() { return network == 3; }
    public boolean isMax() { return network == 4; }
    public boolean isVungle() { return network == 5; }
    public boolean isIronsource() { return network == 6; }
    public boolean isAdColony() { return network == 7; }
    public boolean isMtg() { return network == 8; }
    public boolean isTopOn() { return network == 9; }
    public boolean isChartboost() { return network == 10; }

    /**
     * Unlike the network checks, these compare identity with one constant, so each is true for
     * exactly one style.
     */
    public boolean isFbBanner() { return this == fb_banner; }
    public boolean isFbInterstitial() { return this == fb_interstitial; }
    public boolean isFbNative() { return this == fb_native; }
    public boolean isFbNativeBanner() { return this == fb_native_banner; }
    public boolean isFbRewardsVedio() { return this == fb_rewards_video; }
    public boolean isUnityInterstitialVideo() { return this == unity_interstitial_video; }
    public boolean isUnityRewardsVedio() { return this == unity_rewards_video; }
    public boolean isApplovinNative() { return this == applovin_native; }
    public boolean isApplovinBanner() { return this == applovin_banner; }
    public boolean isApplovinInterstitial() { return this == applovin_interstitial; }
    public boolean isApplovinRewardsVedio() { return this == applovin_rewards_video; }
    public boolean isMaxFull() { return this == max_full; }
    public boolean isMaxRewardVideo() { return this == max_reward_video; }
    public boolean isVungleBanner() { return this == vungle_banner; }
    public boolean isVungleVideo() { return this == vungle_video; }
    public boolean isVungleMrec() { return this == vungle_mrec; }
    public boolean isIronsourceBanner() { return this == ironsource_banner; }
    public boolean isIronsourceFull() { return this == ironsource_full; }
    public boolean isIronsourceRewardVideo() { return this == ironsource_reward_video; }
    public boolean isAdColonyBanner() { return this == adcolony_banner; }
    public boolean isAdColonyFull() { return this == adcolony_full; }
    public boolean isAdColonyRewardVideo() { return this == adcolony_reward_video; }
    public boolean isTopOnRewardVideo() { return this == topon_reward_video; }
    public boolean isChartboostFull() { return this == chartboost_full; }
    public boolean isChartboosRewardtVideo() { return this == chartboost_rewards_video; }

    /** The size a config names, or null. */
    public static AdColonyAdSize parseAdColonyBannerSize(String size) {
        // Matches three names case-insensitively; any other string, including null, gives null.
        if ("MEDIUM_RECTANGLE".equalsIgnoreCase(size)) return AdColonyAdSize.MEDIUM_RECTANGLE;
        if ("LEADERBOARD".equalsIgnoreCase(size)) return AdColonyAdSize.LEADERBOARD;
        if ("SKYSCRAPER".equalsIgnoreCase(size)) return AdColonyAdSize.SKYSCRAPER;
        return null;
    }

    /**
     * Same scheme for ironSource: LARGE, RECTANGLE or SMART in any case, otherwise null.
     */
    public static ISBannerSize parseIronSourceBannerSize(String size) {
        if ("LARGE".equalsIgnoreCase(size)) return ISBannerSize.LARGE;
        if ("RECTANGLE".equalsIgnoreCase(size)) return ISBannerSize.RECTANGLE;
        if ("SMART".equalsIgnoreCase(size)) return ISBannerSize.SMART;
        return null;
    }

    public static AdConfig.AdSize parseVungleBannerSize(String size) {
        // Unlike the two parsers above, this one accepts any AdConfig.AdSize constant name, found
        // by a case-insensitive scan of values().
        for (AdConfig.AdSize adSize : AdConfig.AdSize.values()) {
            if (adSize.name().equalsIgnoreCase(size)) return adSize;
        }
        return null;
    }
}
