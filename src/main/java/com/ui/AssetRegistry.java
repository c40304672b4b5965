/*
 * Registry of loaded package items, keyed by both key and id in a single map. packages keeps
 * UiPackage objects alongside.
 */
package com.ui;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * Every loaded package item, found by its key ("package/path/name") or by its id.
 */
public class AssetRegistry {
    final ObjectMap<String, AssetEntry> entries = new ObjectMap<>();
    final ObjectMap<String, UiPackage> packages = new ObjectMap<>();

    public AssetEntry get(String key) {
        // A null key returns null without touching the map.
        return key == null ? null : entries.get(key);
    }

    public boolean contains(String key) {
        return key != null && entries.containsKey(key);
    }

    public void add(AssetEntry entry) {
        // Both names go into the same map, so an id equal to another entry's key replaces that
        // entry. A second item with the same key or id also replaces the first.
        if (entry.key != null) entries.put(entry.key, entry);
        if (entry.id != null) entries.put(entry.id, entry);
    }
}
