package com.dravorio.night.master;

import com.badlogic.gdx.utils.JsonValue;

public class ConfigValue {
    public String name;
    public Class type;
    public boolean dirty = false;
    public float baseValue = 10f;
    public float currentValue = 0;
    public boolean locked = false;
    public Object value;
    public com.badlogic.gdx.utils.JsonValue jsonData;

    public void markDirty() {
        this.dirty = true;
    }

    public <T> T getValue() {
        return (T) value;
    }

    public void reset(boolean emptyValue) {
        dirty = true;
        if (emptyValue) {
            currentValue = baseValue;
        }
    }
}
