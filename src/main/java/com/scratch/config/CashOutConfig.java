package com.scratch.config;

import com.badlogic.gdx.utils.IntMap;

/** Cash-out page config: withdraw items and coupons (keys 1..n) and the winners ticker names. */
public class CashOutConfig {
    public IntMap<CashOutItem> cashOut = new IntMap<>();
    public IntMap<CouponsItem> coupons = new IntMap<>();
    public IntMap<BroadcastItem> broadcast = new IntMap<>();

    /** The price as shown: cash as "$ " with 1/10000 units, gold as a plain number. */
    static String priceText(long value, int type) {
        if (ScratchConst.isCashReward(type)) {
            return "$ " + String.format(java.util.Locale.US, "%.2f", value / 10000.0);
        }
        return String.format(java.util.Locale.US, "%,d", value);
    }

    public static class CashOutItem {
        public int id;
        public int rewardType;
        public long cash;
        public long value;

        public String getPriceText(int type) {
            return priceText(value, type);
        }
    }

    public static class CouponsItem {
        public int id;
        public long cash;
        public long value;
        public String icon;

        public String getPriceText(int type) {
            return priceText(value, type);
        }
    }

    public static class BroadcastItem {
        public String userId;
    }
}
