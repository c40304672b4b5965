/*
 * Process-wide static references read by code that has no widget at hand. Every field except fonts
 * starts null until something assigns it. getLocale asks AudioContext.current on every call and
 * keeps no copy.
 */
package com.ui;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * Static view of the running engine context (AudioContext.current), for code without a widget.
 */
public class GameContext {
    public static AssetRegistry assets;
    /** Locale fonts by locale, and the font of locales without one. */
    public static ObjectMap<String, FontEntry> fonts = new ObjectMap<>();
    public static FontEntry defaultFont;
    /** A white region for untextured quads. */
    public static TextureRegion whiteRegion;
    public static SoundManager soundManager;

    public static String getLocale() {
        return AudioContext.current.getLocale();
    }
}
