/*
 * Serialized state of the scratch cards, held in public fields that the save layer reads and
 * writes directly. Data is one dealt card with its index, card id and scratch id.
 */
package com.scratch.data;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/** Save table of the scratch cards (DataManager.scratchTable): the dealt deck, cooldown and play counts. */
public class ScratchData {
    public boolean isInCd;
    /** epoch seconds the cooldown ends */
    public long cdTime;
    public int dayPlayCount;
    public int parPlayCount;
    public int curPlayCount;
    public int playCountTotal;
    public boolean isSaveScratchMap;
    public ObjectMap<String, Data> scratchMap = new ObjectMap<>();
    /**
     * These lists hold boxed Integer values, so compare elements with equals rather than ==.
     */
    public Array<Integer> playList = new Array<>();
    public Array<Integer> unlocksList = new Array<>();

    public static class Data {
        public int index;
        public int cardId;
        public int scratchId;

        public Data() {
        }
    }
}
