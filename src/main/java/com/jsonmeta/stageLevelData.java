/*
 * Progress save: finished levels under string keys, each recording its level and stage id, plus a
 * list of finished stage ids.
 */
package com.jsonmeta;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/** Save table of the stage progress (DataManager.stageTable): levels done (key ""+levelId), stages done. */
public class stageLevelData {
    public ObjectMap<String, Level> levelMap = new ObjectMap<>();
    public Array<Integer> stageList = new Array<>();

    public static class Level {
        public int levelId;
        public int stageId;

        public Level() {
        }
    }
}
