/*
 * One loaded package item. type tells which payload field is filled: region, sound or music, font,
 * data or style. raw holds a BinaryReader for the item's bytes.
 */
package com.ui;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * One package item: an image region, movie clip, sound, font, atlas or component.
 */
public class AssetEntry {
    public static final int IMAGE = 0, MOVIE_CLIP = 1, SOUND = 2, COMPONENT = 3, ATLAS = 4, FONT = 5, MISC = 7;

    public int type;
    public ObjectType objectType;
    public String id, name, path, key, locale, file;
    public int width, height;
    public TextureRegion region;
    public boolean rotated;
    public Sound sound;
    public Music music;
    public BitmapFont font;
    public Animation data;
    public ComponentData style;
    BinaryReader raw;
}
