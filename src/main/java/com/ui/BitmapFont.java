/*
 * Holds a bitmap font as a map from char code to Glyph. read decodes the font header and the glyph
 * table from a BinaryReader, cuts each glyph's region out of the page sprite, and registers every
 * glyph through addGlyph. addGlyph also fills the spaceGlyph and missingGlyph slots. The font
 * always contains a newline glyph, and after read it always has a space glyph.
 */
package com.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * A bitmap font: glyphs on one page texture, in font units of size.
 */
public class BitmapFont {
    public final IntMap<Glyph> glyphMap = new IntMap<>();
    /**
     * missingGlyph is the first glyph added with a code above space, and it is never replaced
     * afterwards.
     */
    public Glyph missingGlyph, spaceGlyph;
    public Texture page;
    public float size, lineHeight, padX, padY, ratio;
    public boolean integerMetrics, colored;

    {
        // Line breaks are glyphs too: TextLabel finds them in glyphMap like any character.
        Glyph newline = new Glyph();
        newline.ch = '\n';
        glyphMap.put('\n', newline);
    }

    /** Adds a glyph; space and the missing glyph get their own slots too. */
    public Glyph addGlyph(Glyph g) {
        glyphMap.put(g.ch, g);
        if (g.ch == ' ') spaceGlyph = g;
        // Control characters and space never become the missing glyph.
        if (missingGlyph == null && g.ch > ' ') missingGlyph = g;
        return g;
    }

    /**
     * Size, line height, padding, ratio and flags, the page sprite id, then per glyph its char,
     * box on the page, offsets and advance.
     */
    void read(BinaryReader reader, ObjectMap<String, AssetEntry> byId) {
        size = reader.readInt();
        lineHeight = reader.readInt();
        padX = reader.readShort();
        padY = reader.readShort();
        ratio = reader.readFloat();
        integerMetrics = reader.readBoolean();
        colored = reader.readBoolean();
        // An unknown sprite id leaves page and every glyph region null, but the metrics are still
        // read.
        AssetEntry sprite = byId.get(reader.readStringRef());
        TextureRegion region = sprite != null ? sprite.region : null;
        page = region != null ? region.texture : null;
        int n = reader.readShort();
        for (int i = 0; i < n; i++) {
            Glyph g = new Glyph();
            g.ch = reader.readChar();
            int x = reader.readShort(), y = reader.readShort();
            g.width = reader.readShort();
            g.height = reader.readShort();
            g.offsetX = reader.readShort();
            g.offsetY = reader.readShort();
            g.advance = reader.readShort();
            g.lineHeight = lineHeight;
            if (page != null) {
                // Glyph boxes are relative to the sprite's place on the page, e.g. u = 0.25 on a
                // 1024-wide page gives px = 256, so a glyph at x = 10 starts at 266.
                float px = region.u * page.getWidth(), py = region.v * page.getHeight();
                g.region = new TextureRegion(page, (int) px + x, (int) py + y, (int) g.width, (int) g.height, false);
            }
            addGlyph(g);
        }
        // A font without a space gets one with advance size/3 (size 24 gives 8), drawn with the
        // missing glyph's region.
        if (spaceGlyph == null) {
            spaceGlyph = new Glyph();
            spaceGlyph.ch = ' ';
            spaceGlyph.advance = size / 3;
            spaceGlyph.region = missingGlyph != null ? missingGlyph.region : null;
        }
    }
}
