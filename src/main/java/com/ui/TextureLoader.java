/*
 * Creates a texture with linear filtering for both minification and magnification. The caller owns
 * the texture and must dispose it, and a GL context is needed.
 */
package com.ui;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

/**
 * Loads a loose image file (not a package item) as a texture.
 */
public class TextureLoader {
    public static Texture load(FileHandle file) {
        Texture texture = new Texture(file);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texture;
    }
}
