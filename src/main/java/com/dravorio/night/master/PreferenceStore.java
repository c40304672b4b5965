/*
 * Stores objects as JSON strings in libGDX Preferences, caching one Preferences object per file
 * name. save writes with fastjson, encrypts unless running on desktop, stores the string and
 * flushes; desktop also gets a pretty-printed copy. load decrypts when needed, parses with
 * JsonReader and converts with the Serializer, so setSerializer must be called before load.
 */
package com.dravorio.night.master;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.ObjectMap;
import com.ui.Serializer;
import com.ui.CryptoUtil;
import com.ui.DebugLog;

import unnamed.ResourceKeys;

public class PreferenceStore {
    public static class Entry {
        public Object value;
        public JsonValue json;
    }

    ObjectMap<String, Preferences> preferences = new ObjectMap<String, Preferences>();
    /**
     * Starts true; setSerializer turns it off on desktop, which leaves saved text unencrypted
     * there.
     */
    boolean encrypted = true;
    private Serializer serializer;

    private void writeReadableCopy(String key, Object value) {
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            Preferences pre = getPreferences(key);
            Json json = new Json();
            json.setOutputType(JsonWriter.OutputType.json);
            String str = json.prettyPrint(value, 1);
            pre.putString(ResourceKeys.label(""), str);
            pre.flush();
        }
    }

    public void setSerializer(Serializer serial) {
        this.serializer = serial;
        encrypted = true;

        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            encrypted = false;
        }
    }

    Preferences getPreferences(String key) {
        try {
            Preferences pre = preferences.get(key);
            // Failures are printed and give null, which load treats as missing data and save as
            // nothing to write.
            if (pre == null) {
                pre = Gdx.app.getPreferences(key);
                preferences.put(key, pre);
            }
            return pre;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Entry load(String fileName, Class type) {
        Entry entry = new Entry();
        Preferences prefs = getPreferences(fileName);
        if (prefs != null && prefs.contains(ResourceKeys.label(""))) {
            String json = prefs.getString(ResourceKeys.label(""));

            // Both branches decrypt only when the text lacks the expected prefix, so reading
            // follows the stored text rather than the encrypted flag.
            if (encrypted) {
                if (!json.startsWith(ResourceKeys.label(""))) {
                    json = CryptoUtil.decrypt(json);
                }
            } else {
                if (!json.startsWith(ResourceKeys.label(""))) {
                    json = CryptoUtil.decrypt(json);
                }
            }

            JsonReader reader = new JsonReader();
            JsonValue jsonValue = entry.json = reader.parse(json);
            entry.value = serializer.readValue(type, null, jsonValue);
        } else {
            // With no stored data the value comes from DebugLog.defaultFor and entry.json stays
            // null.
            entry.value = DebugLog.defaultFor(type);
        }

        return entry;
    }

    public void save(String fileName, Object value) {
        Preferences prefs = getPreferences(fileName);
        if (prefs != null) {
            // Written with fastjson but read back through JsonReader and the Serializer.
            String json = com.alibaba.fastjson.JSON.toJSONString(value);
            if (encrypted) {
                json = CryptoUtil.encrypt(json);
            }
            // The readable copy is built from the object itself, not the encrypted string, and
            // only on desktop.
            writeReadableCopy(fileName, value);
            prefs.putString(ResourceKeys.label(""), json);
            prefs.flush();
        }
    }
}
