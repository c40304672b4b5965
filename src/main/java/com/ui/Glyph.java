/*
 * Per-character metrics read by text layout. Kerning pairs sit in an optional map keyed by the
 * next character.
 */
package com.ui;

import com.badlogic.gdx.utils.IntIntMap;

/**
 * One character of a bitmap font: its box relative to the pen, its advance and its region.
 */
public class Glyph {
    public char ch;
    public float offsetX, offsetY, width, height, advance, lineHeight;
    public boolean ignoreOffset;
    public TextureRegion region;
    IntIntMap kernings;

    /** Extra advance before next, in font units. */
    public float kerning(char next) {
        // With no map, or no entry for next, the extra advance is 0.
        return kernings == null ? 0 : kernings.get(next, 0);
    }
}
