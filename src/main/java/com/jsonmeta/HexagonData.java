/*
 * A single save field holding the remaining hints, starting at 3.
 */
package com.jsonmeta;

/** Save table of the hints (DataManager.hexagonTable). */
public class HexagonData {
    public int tipsCount = 3;
}
