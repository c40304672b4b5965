/*
 * add leaves this instance unchanged and returns a new one, so one Amount can be shared safely
 * between holders. getAmount, longValue and toLong all return the same raw units.
 */
package com.ui;

/** A currency amount (gold, or cash in 1/10000 of a dollar); a value: add gives a new Amount. */
public class Amount {
    private long amount;

    public Amount() {
    }

    public Amount(long amount) {
        this.amount = amount;
    }

    public Amount add(long value) {
        return new Amount(amount + value);
    }

    public long getAmount() {
        return amount;
    }

    public long longValue() {
        return amount;
    }

    public long toLong() {
        return amount;
    }

    @Override
    public String toString() {
        // Prints raw units: a cash amount of 12500 prints "12500", not a dollar figure.
        return String.valueOf(amount);
    }
}
