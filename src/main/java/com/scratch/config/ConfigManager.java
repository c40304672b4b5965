/*
 * Loads the reward module's config objects through the GameScreen's Serializer and keeps them in
 * public fields that the rest of the module reads. load parses each config in turn, taking every
 * resource name from ResourceKeys.label. dispose releases nothing, so the parsed objects live as
 * long as the manager.
 */
package com.scratch.config;

import com.badlogic.gdx.utils.IntMap;
import com.dravorio.night.master.GameScreen;
import com.ui.Loadable;
import com.ui.Serializer;

import unnamed.ResourceKeys;

/** Loads the reward module's configs (scratch cards, wheel, reward factors, cash-out, boxes). */
public class ConfigManager implements Loadable {
    private final Serializer parser;
    public GlobalRewardConfig globalRewardConfig;
    public ScratchConfig scratchConfig;
    public IntMap<ScratchMeta> scratchMeta;
    public CashOutConfig cashOutConfig;
    public BoxConfig boxConfig;

    public ConfigManager(GameScreen stage) {
        parser = stage.serializer;
    }

    @Override
    public void load() {
        globalRewardConfig = parser.parse(GlobalRewardConfig.class, null, ResourceKeys.label(""));
        scratchConfig = parser.parse(ScratchConfig.class, null, ResourceKeys.label(""));
        // Passes ScratchMeta as the element class because the target is a bare IntMap, whose value
        // type the class object alone cannot carry; the other configs have typed fields and pass
        // null.
        scratchMeta = parser.parse(IntMap.class, ScratchMeta.class, ResourceKeys.label(""));
        cashOutConfig = parser.parse(CashOutConfig.class, null, ResourceKeys.label(""));
        boxConfig = parser.parse(BoxConfig.class, null, ResourceKeys.label(""));
    }

    @Override
    public void dispose() {
    }
}
