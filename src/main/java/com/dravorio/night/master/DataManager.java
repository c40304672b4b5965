/*
 * Keeps a set of persistent data tables, each a ConfigValue bound to a storage name and a class,
 * and saves them through a PreferenceStore. init must run first: it builds the user profile, takes
 * the base path from it and registers every table. loadAll then fills each table's value from
 * storage, and update, called each frame, writes dirty tables back once their save period has
 * passed. Tables are checked in registration order.
 */
package com.dravorio.night.master;

import com.badlogic.gdx.utils.Array;
import com.jsonmeta.AdData;
import com.jsonmeta.EditData;
import com.jsonmeta.GameData;
import com.jsonmeta.GuideData;
import com.jsonmeta.HexagonData;
import com.jsonmeta.stageLevelData;
import com.ui.DebugLog;
import com.scratch.data.CashOutData;
import com.scratch.data.ScratchData;
import com.scratch.data.SpinData;

import unnamed.ResourceKeys;

public class DataManager {
    private String logTag = ResourceKeys.label("");
    public ConfigValue gameTable;
    public ConfigValue adTable;
    public ConfigValue guideTable;
    public ConfigValue hexagonTable;
    public ConfigValue stageTable;
    public ConfigValue editTable;
    public ConfigValue scratchTable;
    public ConfigValue spinTable;
    public ConfigValue cashOutTable;

    private PreferenceStore preferenceStore = new PreferenceStore();
    private String basePath = ResourceKeys.label("");
    private UserProfile profile;
    /**
     * Every table created by registerTable is kept here, and loadAll and update walk it by index.
     */
    private Array<ConfigValue> tables = new Array<>(ConfigValue.class);

    void init(GameManager game) {
        profile = new UserProfile();
        basePath = profile.first;
        DebugLog.log(logTag, new Object[]{ResourceKeys.label("") + basePath});
        preferenceStore.setSerializer(game.context.serializer);
        gameTable = registerTable(ResourceKeys.label(""), GameData.class);
        adTable = registerTable(ResourceKeys.label(""), AdData.class);
        guideTable = registerTable(ResourceKeys.label(""), GuideData.class);
        hexagonTable = registerTable(ResourceKeys.label(""), HexagonData.class);
        stageTable = registerTable(ResourceKeys.label(""), stageLevelData.class);
        editTable = registerTable(ResourceKeys.label(""), EditData.class);
        scratchTable = registerTable(ResourceKeys.label(""), ScratchData.class);
        spinTable = registerTable(ResourceKeys.label(""), SpinData.class);
        cashOutTable = registerTable(ResourceKeys.label(""), CashOutData.class);
        // Only the game table gets an explicit save period here; the others keep whatever default
        // ConfigValue gives.
        gameTable.savePeriod = 3.0f;
    }

    void loadAll() {
        int i;
        ConfigValue cfg;
        for (i = 0; i < tables.size; i++) {
            cfg = tables.get(i);
            PreferenceStore.Entry entry = preferenceStore.load(cfg.name, cfg.type);
            cfg.value = entry.value;
            cfg.jsonData = entry.json;
        }
        // The raw JSON kept during the first pass is dropped only after every table has been
        // loaded.
        for (i = 0; i < tables.size; i++) {
            cfg = tables.get(i);
            cfg.jsonData = null;
        }
    }

    ConfigValue registerTable(String tableName, Class type) {
        ConfigValue config = new ConfigValue();
        // With no table name the storage name is just the base path; otherwise it is the base
        // path, a separator label and the table name joined.
        if (tableName == null || tableName.isEmpty()) {
            config.name = basePath;
        } else {
            config.name = basePath + ResourceKeys.label("") + tableName;
        }
        config.type = type;
        tables.add(config);
        return config;
    }

    /** 每帧调用。不断累加 deltaTime，达到周期后执行一次存储。 */
    public void update(float deltaTime) {
        for (int i = 0; i < tables.size; i++) {
            ConfigValue config = tables.get(i);
            //锁定了，不保存了
            if (config.locked) {
                DebugLog.log(logTag, new Object[]{ResourceKeys.label(""), config.name,});
                continue;
            }
            // 未标记为需要保存，跳过
            if (!config.dirty) {
                continue;
            }
            // 累加时间，达到存储周期后保存
            config.saveTimer += deltaTime;
            // Example: with savePeriod 3.0 and frames of 0.5 seconds, a dirty table is written on
            // its sixth dirty frame, and then its timer restarts from zero.
            if (config.saveTimer < config.savePeriod) {
                continue;
            }
            config.saveTimer = 0f;
            // The flag is cleared before saving, so a table marked dirty again later starts a
            // fresh period.
            config.dirty = false;
            if (DebugLog.enabled) {
                long startTime = System.nanoTime();
                preferenceStore.save(config.name, config.value);
                long endTime = System.nanoTime();
                DebugLog.log(logTag, ResourceKeys.label(""), config.name, (endTime - startTime) / 1000000.0f);
            } else {
                preferenceStore.save(config.name, config.value);
            }
            // At most one table is written per call; other due tables wait for later frames and
            // are checked again from the start of the list.
            break;
        }
    }
}
