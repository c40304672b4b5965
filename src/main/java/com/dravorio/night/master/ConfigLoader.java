package com.dravorio.night.master;

import com.jsonmeta.GolbalConfig;
import com.jsonmeta.StageConfig;
import com.ui.Serializer;
import com.ui.Loadable;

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
    }

    @Override
    public void dispose() {
    }
}
