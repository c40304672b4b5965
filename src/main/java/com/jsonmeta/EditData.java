/*
 * Holds one string-keyed map from board key to Hexagon.Map slot.
 */
package com.jsonmeta;

import com.badlogic.gdx.utils.ObjectMap;

/** Save table of the level editor (DataManager.editTable): every board map by key. */
public class EditData {
    public ObjectMap<String, Hexagon.Map> bottomMap = new ObjectMap<>();
}
