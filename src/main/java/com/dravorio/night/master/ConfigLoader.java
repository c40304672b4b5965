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
    private final GameScreen m_stage;
    protected final Serializer m_jsonParse;
    public GolbalConfig golbalConfig;
    public StageConfig stageConfig;

    public ConfigLoader(GameScreen stage) {
        m_stage = stage;
        m_jsonParse = stage.dataStore;
    }

    @Override
    public void load() {
        golbalConfig = m_jsonParse.parse(GolbalConfig.class, null, ResourceKeys.label(""));
        stageConfig = m_jsonParse.parse(StageConfig.class, null, ResourceKeys.label(""));
        m_stage.localeStrings = m_jsonParse.parse(ObjectMap.class, ObjectMap.class, ResourceKeys.label(""));
        // the locale tables: per language, an entry by alias
        FileHandle locales = Gdx.files.internal(ResourceKeys.label(""));
        if (locales.exists() && !locales.isDirectory()) {
            for (JsonValue locale : new JsonReader().parse(locales)) {
                m_stage.localeMaps.put(locale.name, m_jsonParse.readValue(ObjectMap.class, AudioContext.LocaleEntry.class, locale));
            }
        }
    }

    @Override
    public void dispose() {
    }
}
