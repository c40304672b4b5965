/*
 * Serialized cash-out state: the list of requests and a counter of those already tipped, held as
 * public fields the save layer reads and writes.
 */
package com.scratch.data;

import com.badlogic.gdx.utils.Array;

/** Save table of the cash-out state (DataManager.cashOutTable). */
public class CashOutData {
    /** cash-out requests, in the order made */
    public Array<Record> records = new Array<>();
    /** records whose "cash-out in process" tip was already shown on a payout */
    public int tippedCount;

    public static class Record {
        public int type;
        public int id;
        public long cash;
        /** epoch seconds */
        public long time;
    }
}
