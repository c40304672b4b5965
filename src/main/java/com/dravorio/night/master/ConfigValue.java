/*
 * Holds one named config value with its type, raw JSON and lock flag; reset() marks it dirty and,
 * when saveNow is true, sets saveTimer to the full savePeriod.
 */
package com.dravorio.night.master;

import com.badlogic.gdx.utils.JsonValue;

public class ConfigValue {
    public String name;
    public Class type;
    public boolean dirty = false;
    public float savePeriod = 10f;
    public float saveTimer = 0;
    public boolean locked = false;
    public Object value;
    public JsonValue jsonData;

    public void markDirty() {
        this.dirty = true;
    }

    public <T> T getValue() {
        return (T) value;
    }

    public void reset(boolean saveNow) {
        dirty = true;
        if (saveNow) {
            saveTimer = savePeriod;
        }
    }
}
