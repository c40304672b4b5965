/*
 * A config holder with a string map of tip keys and four level thresholds, each 0 unless the
 * loaded config sets it.
 */
package com.jsonmeta;

import com.badlogic.gdx.utils.ObjectMap;

/** Global game config (ConfigLoader): tip text keys by ResultCode name, scratch/spin preview and open levels. */
public class GolbalConfig {
    public ObjectMap<String, String> tipsMap = new ObjectMap<>();
    public int scratch_preview_level;
    public int spin_preview_level;
    public int scratch_open_level;
    public int spin_open_level;
}
