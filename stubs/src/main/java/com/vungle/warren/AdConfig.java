// Stand-in for Vungle SDK's com.vungle.warren.AdConfig.
package com.vungle.warren;

public class AdConfig {
    public enum AdSize {
        VUNGLE_MREC("mrec", 300, 250),
        VUNGLE_DEFAULT("default", 0, 0),
        BANNER("banner", 320, 50),
        BANNER_SHORT("banner_short", 300, 50),
        BANNER_LEADERBOARD("banner_leaderboard", 728, 90);

        private final String name;
        private final int width;
        private final int height;

        AdSize(String name, int width, int height) {
            this.name = name;
            this.width = width;
            this.height = height;
        }

        public String getName() {
            return name;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public static boolean isBannerAdSize(AdSize size) {
            return size != VUNGLE_MREC && size != VUNGLE_DEFAULT;
        }
    }

    /**
     * Only the ad size is kept here; the real AdConfig also holds settings such as muting and
     * orientation.
     */
    private AdSize adSize = AdSize.VUNGLE_DEFAULT;

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public AdSize getAdSize() {
        return adSize;
    }
}
