/*
 * Loads two identity strings and a list of entries from preferences. The pair is stored encoded
 * with StringCodec and split into first and second, while the entries are stored as one delimited
 * string.
 */
package com.dravorio.night.master;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.ui.StringCodec;

import unnamed.ResourceKeys;

public class UserProfile {
    public String first = ResourceKeys.label("");
    public String second = ResourceKeys.label("");
    public Array<String> entries = new Array<>();

    private Preferences prefs;

    public UserProfile() {
        load();
    }

    public void load() {
        prefs = Gdx.app.getPreferences(ResourceKeys.label(""));
        // The fallback is built from the current first and second values, joined the same way they
        // are split below.
        String raw = prefs.getString(ResourceKeys.label(""), StringCodec.encode(first + ResourceKeys.label("") + second));
        String plain = StringCodec.decode(raw);
        String[] id = plain.split(ResourceKeys.label(""));
        first = id[0];
        second = id[1];
        String data = prefs.getString(ResourceKeys.label(""));
        if (data == null || data.length() <= 0) return;
        String[] seen = data.split(ResourceKeys.label(""));
        // entries is not cleared first, so calling load again appends the stored entries a second
        // time.
        for (String s : seen) {
            entries.add(s);
        }
    }
}
