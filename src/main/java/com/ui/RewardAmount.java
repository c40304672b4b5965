/*
 * An immutable prize amount: get builds a new instance, so 250 with multiplier 3 yields 750 while
 * the original stays 250.
 */
package com.ui;

/** A prize amount (gold, or cash in 1/10000 of a dollar) that can be taken times a multiplier. */
public class RewardAmount {
    private final long value;

    public RewardAmount(long value) {
        this.value = value;
    }

    /** The amount times the multiplier, as a new RewardAmount. */
    public RewardAmount get(int multiplier) {
        return new RewardAmount(value * multiplier);
    }

    public long getValue() {
        return value;
    }
}
