/*
 * Loads the game's JSON configuration for a GameScreen. The global and stage configs go into
 * public fields, and the text table and locale maps go straight into the screen's own fields. load
 * parses all of it through the screen's serializer, and dispose has nothing to release.
 */
package com.dravorio.night.master;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.jsonmeta.GolbalConfig;
import com.jsonmeta.StageConfig;
import com.ui.Serializer;
import com.ui.Loadable;
import com.ui.AudioContext;

import unnamed.ResourceKeys;

public class ConfigLoader implements Loadable {
    private final GameScreen screen;
    protected final Serializer serializer;
    public GolbalConfig golbalConfig;
    public StageConfig stageConfig;

    public ConfigLoader(GameScreen stage) {
        screen = stage;
        serializer = stage.serializer;
    }

    @Override
    public void load() {
        golbalConfig = serializer.parse(GolbalConfig.class, null, ResourceKeys.label(""));
        stageConfig = serializer.parse(StageConfig.class, null, ResourceKeys.label(""));
        screen.localeStrings = serializer.parse(ObjectMap.class, ObjectMap.class, ResourceKeys.label(""));
        // the locale tables: per language, an entry by alias
        FileHandle locales = Gdx.files.internal(ResourceKeys.label(""));
        // The locale file is optional; when it is absent or is a directory, localeMaps is left as
        // it was.
        if (locales.exists() && !locales.isDirectory()) {
            // Each top-level child of the JSON document is stored under its own name and
            // deserialized as a map of LocaleEntry values.
            for (JsonValue locale : new JsonReader().parse(locales)) {
                screen.localeMaps.put(locale.name, serializer.readValue(ObjectMap.class, AudioContext.LocaleEntry.class, locale));
            }
        }
    }

    @Override
    public void dispose() {
    }
}
