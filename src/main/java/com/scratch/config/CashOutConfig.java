/*
 * Parsed data for the cash-out page, filled by ConfigManager. Withdraw items and coupons each
 * carry a cash figure and a value. getPriceText formats the value through TimeFormatUtils using
 * the caller's type.
 */
package com.scratch.config;

import com.badlogic.gdx.utils.IntMap;

import unnamed.TimeFormatUtils;

/** Cash-out page config: withdraw items and coupons (keys 1..n) and the winners ticker names. */
public class CashOutConfig {
    public IntMap<CashOutItem> cashOut = new IntMap<>();
    public IntMap<CouponsItem> coupons = new IntMap<>();
    public IntMap<BroadcastItem> broadcast = new IntMap<>();

    public static class CashOutItem {
        public int id;
        public int rewardType;
        public long cash;
        public long value;

        /**
         * Formats value, not cash; CouponsItem formats the same way for the same type argument.
         */
        public String getPriceText(int type) {
            return TimeFormatUtils.formatMoneyOrThousands(value, type);
        }
    }

    public static class CouponsItem {
        public int id;
        public long cash;
        public long value;
        public String icon;

        public String getPriceText(int type) {
            return TimeFormatUtils.formatMoneyOrThousands(value, type);
        }
    }

    public static class BroadcastItem {
        public String userId;
    }
}
