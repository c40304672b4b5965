/*
 * Renders one block of bitmap-font text as a widget. Every text setter ends in setContent, which
 * stores the displayed string and counts its drawable characters. It then calls updateGlyphs to
 * map each character to a font glyph and layoutText to measure the lines, which may resize the
 * widget depending on wrapMode. updateGeometry later fills a float array with 20 floats per
 * drawable glyph quad, rebuilding when the dirty flag or the transform version changes. drawSelf
 * hands that array to a FontBatch, either in one call or glyph by glyph. Stroke, shadow and
 * per-character colour from a GlyphLayout are set by applyData from a TextStyle and affect both
 * which font asset is chosen and how colours are written and drawn.
 */
package com.ui;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ObjectMap;

public class TextLabel extends Widget
{
    /**
     * Text currently shown. It may differ from sourceText after locale lookup, token substitution or
     * GlyphLayout processing.
     */
    String content = "";
    /**
     * Set from the style; when true, applyData creates the tokens map and matchesLocale sends text
     * through applyTokens instead of setContent.
     */
    public boolean formatEnabled;
    private boolean hasStroke;
    private boolean hasShadow;
    private boolean hasGlyphLayout;
    /**
     * Becomes true once setFontStyle finds a font for a key; after that, an unknown key falls back
     * to the default font instead of being ignored.
     */
    private boolean fallbackFont;
    /**
     * Created only when formatEnabled is set, so setToken stores nothing and applyTokens returns
     * at once while it is null.
     */
    public ObjectMap<String, Object> tokens;
    public String sourceText;
    /**
     * Holds one glyph per character of content, spaces and newlines included, and can be longer
     * than glyphCount because it is reallocated only when too small or more than 16 slots too
     * large.
     */
    private Glyph[] glyphs = new Glyph[0];
    /**
     * Holds 20 floats per drawable glyph, four corners of five floats each: positions sit at
     * offsets 0-1, 5-6, 10-11 and 15-16, and colour at 2, 7, 12 and 17.
     */
    private float[] vertices = new float[0];
    /**
     * singleTexture is true when every drawn glyph shares one texture, which lets drawSelf use a
     * single call; dirty makes updateGeometry re-init texture data and positions.
     */
    private boolean singleTexture, dirty = false;
    /**
     * glyphCount is the length of content, while visibleCount counts only characters other than 0,
     * space and newline, the only ones that get a quad.
     */
    private int glyphCount = 0, visibleCount = 0;
    /**
     * lineSpacing is added in pixels between lines; fontSize is the target size, and scale is
     * fontSize / font.size.
     */
    private float lineSpacing = 3, fontSize = 24;
    private float contentWidth, contentHeight;
    private Texture texture;
    private BitmapFont font;
    private String fontKey;
    private GlyphLayout glyphLayout;
    /**
     * Each array has one entry per line; updateGlyphs sizes them and layoutText fills them.
     */
    private FloatArray lineHeights = new FloatArray();
    private FloatArray lineWidths = new FloatArray();
    private int srcBlend = GL20.GL_SRC_ALPHA, dstBlend = GL20.GL_ONE_MINUS_SRC_ALPHA;
    AudioContext.LocaleEntry dataSource;
    /**
     * Mode 1 makes layoutText size the widget to the text and mode 2 sets only its height; modes 0
     * and 3 keep the declared size and shrink the text to fit in updateGeometry.
     */
    private int wrapMode = 1;
    /**
     * A value of 0 keeps lines at the left, 1 centres them and 2 pushes them to the right, both in
     * getLineOffset and in the fit path of updateGeometry.
     */
    private byte horizontalAlign = 0;
    private byte verticalAlign = 0;
    private StrokeStyle stroke;
    private ShadowStyle shadow;

    private void loadFontByName(String key)
    {
        // Skips the asset lookup when the requested key is already loaded; applyFontData repeats
        // the same check against the entry's own key.
        if (fontKey != null && fontKey.equals(key)) { return; }
        applyFontData(GameContext.assets.get(key));
    }

    private void updateGlyphs()
    {
        // cap is how many more slots are needed. For example, 40 glyphs in a 64-slot array gives
        // -24, past the -16 slack, so the array shrinks to 40, while 50 glyphs in 64 slots gives
        // -14 and the array is reused.
        int cap = glyphCount - glyphs.length;

        if (cap > 0 || cap < -16)
        {
            glyphs = new Glyph[glyphCount];
        }

        // Starts at 1 because text without a newline is still one line; each newline adds one, so
        // "a\nb" sizes the line arrays to 2.
        int lineIndex = 1;

        for (int i = 0; i < glyphCount; i++)
        {
            // A character missing from the font gets missingGlyph, so every slot up to glyphCount
            // holds a glyph, and layoutText and updateGeometry read the slots without null checks.
            Glyph glyph = font.glyphMap.get(content.charAt(i));

            if (glyph == null)
            {
                glyph = font.missingGlyph;

                if (DebugLog.enabled) { DebugLog.log("TextField", "lost:" + content.charAt(i)); }
            }

            // Every newline starts a line, as layoutText counts them.
            if (glyph.ch == '\n')
            {
                lineIndex++;
            }

            glyphs[i] = glyph;
        }

        // Sizing both arrays here lets layoutText write through items by line index; their size is
        // the line count.
        lineHeights.setSize(lineIndex);
        lineWidths.setSize(lineIndex);
    }

    private void applyFontData(AssetEntry entry)
    {
        if (entry == null) {return;}
        String key = entry.key;
        if (fontKey != null && fontKey.equals(key)) { return; }
        fontKey = key;
        font = entry.font;
        // The font page is the first draw texture; updateGeometry replaces it with the shared
        // glyph texture when all drawn glyphs use one.
        texture = font.page;
        // Marks the geometry for a rebuild, so the next updateGeometry re-inits texture data from
        // the new font's regions.
        dirty = true;
    }

    private void layoutText()
    {
        // For example, a fontSize of 24 on a font built at 32 gives a scale of 0.75, applied to
        // advances, offsets and heights.
        float scale = this.fontSize / font.size;
        float spaceWidth = font.spaceGlyph.advance;
        float spaceAdvance = spaceWidth * scale;

        if (!font.integerMetrics)
        {
            spaceAdvance = (float)Math.ceil(spaceWidth * scale * scale);
        }

        // ops is the index of the current line and moves on at each newline; cCount counts
        // characters on the current line, so the first one uses its own offsetX instead of the
        // previous glyph's advance.
        int ops = 0;
        float lineHeight = 0, lineWidth = 0, maxWidth = 0;
        int cCount = 0;

        for (int i = 0; i < glyphCount; i++)
        {
            Glyph glyph = glyphs[i];
            char ch = glyph.ch;

            if (ch == '\n')
            {
                // An empty line takes the font's lineHeight, or its size if that is zero, so blank
                // lines still take up height.
                if (lineHeight == 0) { lineHeight = font.lineHeight; }
                if (lineHeight == 0) { lineHeight = font.size; }
                lineHeights.items[ops] = lineHeight;
                lineWidths.items[ops] = lineWidth;
                ops++; lineHeight = lineWidth = 0; cCount = 0;
            }
            else
            {
                // A line's height is the tallest glyph.lineHeight on it, kept in unscaled font
                // units until the end.
                float vertY = glyph.lineHeight;
                float cL = 0;

                if (cCount == 0)
                {
                    if (!glyph.ignoreOffset)
                    {
                        cL = glyph.offsetX * scale;
                    }
                }
                else
                {
                    // Width grows by the previous glyph's advance plus its kerning with this one,
                    // or by spaceAdvance after a space, so a glyph's own advance is counted when
                    // the next glyph arrives.
                    Glyph prevGlyph = glyphs[i - 1];
                    cL = prevGlyph.ch == 32 ? spaceAdvance : (prevGlyph.advance + prevGlyph.kerning(ch)) * scale;
                }

                // The last character of the whole text adds its own advance, or spaceAdvance for a
                // space, which the stepping above would otherwise leave out; this happens only for
                // the final glyph, not before a newline.
                if (i == glyphCount - 1)
                {
                    if (glyph.ch == 32)
                    {
                        cL += spaceAdvance;
                    }
                    else
                        cL += glyph.advance * scale;
                }

                lineWidth += cL;
                if (lineWidth > maxWidth) { maxWidth = lineWidth; }
                if (vertY > lineHeight) { lineHeight = vertY; }
                cCount++;
            }
        }

        // Stores the last line, which has no trailing newline; for single-line text this fills
        // index 0.
        lineHeights.items[ops] = lineHeight;
        lineWidths.items[ops] = lineWidth;

        // calc contentHeight

        if (ops != 0)
        {
            float total = 0;

            for (int i = 0; i < lineHeights.size; i++)
            {
                total += lineHeights.items[i];
            }

            // With several lines, the height is the sum of line heights plus the spacing between
            // lines divided by scale, since the result is multiplied by scale below. For example,
            // heights of 30 and 30, spacing 3 and scale 0.75 give 60 + 4 = 64 units, or 48 pixels.
            lineHeight = total + (lineHeights.size - 1) * lineSpacing / scale;
        }

        // contentWidth is already in pixels because every step was scaled; only the height is
        // scaled here.
        contentWidth = maxWidth;
        contentHeight = lineHeight * scale;

        // The widget size adds the font's padding on both sides of the measured text.
        float cW = maxWidth + font.padX * 2;
        float cH = contentHeight + font.padY * 2;

        if (wrapMode == 1)
        {
            setSize(cW, cH);
        }
        else if (wrapMode == 2)
        {
            setHeight(cH);
        }
    }

    public void setFont(String key)
    {
        loadFontByName(key);
    }

    /**
     * Returns the x shift of one line under horizontal alignment, but only in wrapMode 1 and for a
     * measured line. For example, a width of 200 and a line width of 120 gives 40 when centred and
     * 80 when right-aligned; every other case returns 0.
     */
    public float getLineOffset(int lineIndex)
    {
        float offset = 0;

        if (wrapMode == 1 && lineIndex < lineWidths.size)
        {
            if (horizontalAlign == 1)
            {
                offset = (getWidth() - lineWidths.items[lineIndex]) / 2f;
            }
            else if (horizontalAlign == 2)
            {
                offset = getWidth() - lineWidths.items[lineIndex];
            }
        }

        return offset;
    }

    @Override
    void applyNodeDef(AssetEntry entry)
    {
        applyFontData(entry);
        // Takes the font's native size, so scale starts at 1 for a font given by a node
        // definition.
        this.fontSize = font.size;
    }

    /**
     * Looks up a font entry by key; an unknown key is ignored until an earlier hit has set
     * fallbackFont, after which the default font is used. With stroke, the stroked asset named
     * from base name, size and stroke offset replaces the plain one.
     */
    public void setFontStyle(String key)
    {
        FontEntry fontEntry = GameContext.fonts.get(key);
        boolean valid = true;

        if (fontEntry == null)
        {
            if (fallbackFont)
            {
                fontEntry = GameContext.defaultFont;
            }
            else {valid = false;}
        }
        else
        {
            fallbackFont = true;
        }

        if (valid)
        {
            AssetEntry entry = GameContext.assets.get(fontEntry.path);
            String font;

            if (hasStroke)
            {
                font = DebugLog.formatFontName(fontEntry.baseName, fontEntry.size, stroke.offset);
                entry = GameContext.assets.get(font);
            }

            applyFontData(entry);
        }
    }

    /** write text */
    public void setText(String initText)
    {
        // A null text becomes empty, and unchanged text returns early so glyphs and layout are not
        // rebuilt.
        if (initText == null) {initText = "";}
        if (content != null && content.equals(initText)) {return;}
        setContent(initText);
        // sourceText keeps the raw text so the locale lookup can replace what is displayed.
        if (dataSource != null) {sourceText=initText;matchesLocale(dataSource, false);}
    }

    @Override
    public void setTitle(String value)
    {
        setText(value);
    }

    public String getContent() {return content;}

    /**
     * Finds the asset for a style's font and throws FuiException when no candidate is loaded.
     * Without a name it starts from the default font entry; with a name, a font with integer
     * metrics under stroke is swapped for its stroked variant at the font's native size.
     */
    AssetEntry resolveFont(String name, int size)
    {
        AssetEntry dist;

        if (name == null)
        {
            FontEntry fontEntry = GameContext.defaultFont;
            name = fontEntry.path;

            if (hasStroke)
            {
                // The requested size is tried first, then the default entry's own size, and only
                // then does it fail.
                name = DebugLog.formatFontName(fontEntry.baseName, size, stroke.offset);

                if (!GameContext.assets.contains(name))
                {
                    name = DebugLog.formatFontName(fontEntry.baseName, fontEntry.size, stroke.offset);

                    if (!GameContext.assets.contains(name))
                    {
                        throw new FuiException("font not load:" + fontEntry.family + ", size:" + fontEntry.size + ", stroke:" + stroke.offset);
                    }
                }
            }
            else
            {
                // Builds the name for the requested size with stroke offset 0; if no such asset is
                // loaded, the entry's path is used instead.
                name = DebugLog.formatFontName(fontEntry.baseName, size, 0);

                if (!GameContext.assets.contains(name))
                {
                    name = fontEntry.path;

                    if (!GameContext.assets.contains(name))
                    {
                        throw new FuiException("font not load:" + fontEntry.family + ", size:" + fontEntry.size);
                    }
                }
            }

            dist = GameContext.assets.get(name);
        }
        else
        {
            if (!GameContext.assets.contains(name))
            {
                throw new FuiException("font not load:" + name + ", size:" + size);
            }

            dist = GameContext.assets.get(name);

            if (dist.font.integerMetrics)
            {
                if (name != null)
                {
                    if (hasStroke)
                    {
                        name = DebugLog.formatFontName(name, (int)dist.font.size, stroke.offset);
                        dist = GameContext.assets.get(name);

                        if (!GameContext.assets.contains(name))
                        {
                            throw new FuiException("font not load:" + name + ", size:" + (int)dist.font.size + ", stroke:" + stroke.offset);
                        }
                    }
                }
                else
                {
                    FontEntry fontEntry = GameContext.defaultFont;

                    if (hasStroke)
                    {
                        name = DebugLog.formatFontName(fontEntry.baseName, fontEntry.size, stroke.offset);

                        if (GameContext.assets.contains(name))
                        {
                            dist = GameContext.assets.get(name);
                        }
                        else
                        {
                            throw new FuiException("font not load:" + fontEntry.family + ", size:" + fontEntry.size + ", stroke:" + stroke.offset);
                        }
                    }
                }
            }

            if (!GameContext.assets.contains(name))
            {
                throw new FuiException("font not load:" + name + ", size:" + size + ", stroke:" + (hasStroke ? stroke.offset : 0));
            }
        }

        return dist;
    }

    @Override
    void applyData(StyleContext config)
    {
        // Base widget data is applied first; without a style, the label keeps its defaults.
        super.applyData(config);

        ElementReader visualDef = config.style;

        if (visualDef == null)
        {
            return;
        }

        TextStyle textStyle = (TextStyle)visualDef;
        this.formatEnabled = textStyle.tokensEnabled;
        if (formatEnabled) { tokens = new ObjectMap<>(); }
        // hasStroke and stroke must be set before resolveFont and setColor below, because both
        // branch on hasStroke and read stroke.offset or stroke.color.
        boolean strokeEnabled = hasStroke = textStyle.strokeEnabled;
        boolean shadowEnabled = hasShadow = textStyle.shadowEnabled;
        hasGlyphLayout = textStyle.glyphLayoutEnabled;

        if (strokeEnabled)
        {
            stroke = new StrokeStyle();
            stroke.offset = textStyle.strokeOffset;
            stroke.width = textStyle.strokeWidth;
            stroke.color = textStyle.strokeColor;
        }

        if (shadowEnabled)
        {
            shadow = new ShadowStyle();
            shadow.offsetX = textStyle.shadowOffsetX;
            shadow.offsetY = textStyle.shadowOffsetY;
            shadow.color = textStyle.shadowColor;
        }

        // The font is resolved after stroke is configured, so the stroked variant is picked.
        // fontSize then takes the style's size, so scale is the style size over the font's native
        // size.
        applyFontData(resolveFont(textStyle.fontName, textStyle.fontSize));
        this.fontSize = textStyle.fontSize;
        lineSpacing = textStyle.lineSpacing;
        short flags = textStyle.flags;
        boolean enabled = textStyle.enabled;

        this.wrapMode = textStyle.wrapMode;
        // sourceText is not displayed here; onDataLoaded later passes it to setText.
        sourceText = textStyle.text;
        horizontalAlign = textStyle.horizontalAlign;
        verticalAlign = textStyle.verticalAlign;
        transform.width = declaredWidth;
        transform.height = declaredHeight;

        // For coloured fonts, the widget colour comes from strokeColor; with stroke enabled,
        // setColor writes into stroke.color instead.
        if (font.colored) { setColor(textStyle.strokeColor); }
    }

    /**
     * Lays the text out again at once, which resizes the widget in wrapMode 1 or 2; dirty makes
     * updateGeometry rebuild the quads.
     */
    public void setFontSize(float vci)
    {
        if (fontSize != vci)
        {
            fontSize = vci;
            dirty = true;
            layoutText();
        }
    }

    @Override
    public void onDataLoaded(StyleContext config)
    {
        setText(sourceText);
    }

    public void setText(String text, boolean changeOrigin)
    {
        if (text == null) {text = "";}
        if (content != null && content.equals(text)) {return;}
        setContent(text);
        // changeOrigin records the displayed text, after any GlyphLayout processing, as the new
        // source.
        if (changeOrigin) {sourceText = content;}
        if (dataSource != null) {sourceText=content;matchesLocale(dataSource, false);}
    }

    @Override
    protected void onLocked()
    {
        if (!locked)
        {
            shader = defaultShader;
        }
    }

    /**
     * Stores the new text, lets GlyphLayout replace it when enabled, counts drawable characters,
     * then rebuilds glyphs and layout in that order, because layoutText reads the glyphs and line
     * arrays that updateGlyphs sets up.
     */
    void setContent(String content)
    {
        this.content = content;

        if (hasGlyphLayout)
        {
            if (glyphLayout == null) {this.glyphLayout = new GlyphLayout();}
            glyphLayout.setText(content);
            // Only the text GlyphLayout returns is measured and drawn; colorDirty makes
            // updateColors apply its per-character colours.
            this.content = glyphLayout.getText();
            colorDirty = true;
        }

        glyphCount = this.content.length();
        dirty = true;
        visibleCount = 0;

        for (int i = 0; i < glyphCount; i++)
        {
            char ch = this.content.charAt(i);

            // Characters 0, space and newline get no quad; updateGeometry, updateColors and
            // drawSelf use the same test, and they must agree for quad indices to line up.
            if (ch != 0 && ch != ' ' && ch != '\n') {visibleCount++;}
        }

        updateGlyphs();
        layoutText();
    }

    @Override
    public void updateGeometry()
    {
        if (dirty)
        {
            // Compares the quads needed with the array's capacity and reallocates only when it is
            // too small or more than 8 quads too large; for example, 10 visible glyphs in a
            // 20-quad array gives -10, and the array becomes 200 floats.
            int cap = visibleCount - vertices.length / 20;

            if (cap > 0 || cap < -8)
            {vertices = new float[visibleCount * 20];}

            // Colours are rewritten because the quads may now belong to different characters.
            colorDirty = true;
        }

        if (colorDirty)
        {
            colorDirty = false;
            updateColors();
        }


        // Positions are rewritten only when the transform version has changed or the text is
        // dirty; colours were handled above either way.
        if (transformVersion == transform.version && !dirty) {return;}
        transformVersion = transform.version;
        float[] vertices = this.vertices;
        if (dirty)
        {
            dirty = false;
            int vI = 0;

            // initVertices writes each drawable glyph's texture data into quad vI, so quad order
            // follows drawable characters, not character indices.
            for (int i = 0; i < glyphCount; i++)
            {
                if (glyphs[i].ch != 0 && glyphs[i].ch != ' ' && glyphs[i].ch != '\n')
                {
                    glyphs[i].region.initVertices(vertices, vI * 20);
                    vI++;
                }
            }
        }

        if (visibleCount < 0) {return;}

        // Write the vertices for each character in order.
        float offX = 0, offY = 0;
        int index = 0, off = 0;
        float lineHeight;
        char ch;
        Glyph glyph;
        Glyph lastGlyph = null;
        float spaceAdvance;
        Affine2D matrix = transform.worldMatrix;
        float vXX = matrix.m00, vXY = matrix.m10;
        float vYX = matrix.m01, vYY = matrix.m11;
        float vDX = matrix.tx;
        float vDY = matrix.ty;
        float scale = this.fontSize / font.size;
        spaceAdvance = font.spaceGlyph.advance * scale;

        if (!font.integerMetrics)
        {
            spaceAdvance = (float)Math.ceil(font.spaceGlyph.advance * scale * scale);
        }

        Texture anyTexture = null;
        offX += font.padX;
        offY += font.padY;
        float glyphOffsetY;

        // Modes 0 and 3 keep the declared box, and text wider than the box minus padding is scaled
        // down. For example, 180 pixels of text in a 120-pixel client area gives a fit of 0.667,
        // and every offset and advance shrinks by that factor.
        if (wrapMode == 1 + 2 || wrapMode == 0)
        {
            float clientWidth = declaredWidth - font.padX * 2;
            float fit = 1;

            if (clientWidth < contentWidth)
            {
                fit = clientWidth / contentWidth;
                scale *= fit;
                spaceAdvance *= fit;
            }

            float dW = declaredWidth - font.padX * 2;
            float dH = declaredHeight - font.padY * 2;

            // Alignment inside the box uses the fitted content size, so shrunken text is still
            // centred or right-aligned correctly.
            if (horizontalAlign == 1) {offX += (dW - contentWidth * fit)/2;}
            else if (horizontalAlign == 2) {offX += dW - contentWidth * fit + font.padX;}

            if (verticalAlign == 1) {offY += (dH - (contentHeight + font.ratio * contentHeight) * fit)/2;}
            else if (verticalAlign == 2) {offY += dH - contentHeight * fit + font.padY;}
        }

        // offX already holds padX (and the fit alignment); later lines restart from lineStartX.
        float lineStartX = offX;
        // Only wrapMode 1 gives the first line a non-zero offset from getLineOffset.
        offX += getLineOffset(0);
        glyphOffsetY = 0;
        singleTexture = true;
        int i2 = 0;

        for (int i = 0; i < glyphCount; i++, lastGlyph = glyph)
        {
            glyph = glyphs[i];
            // i2 is the current line index, used for the line height and to fetch the next line's
            // offset at each newline.
            lineHeight = lineHeights.items[i2];
            glyphOffsetY = glyph.offsetY;
            ch = glyph.ch;

            if (ch == '\n')
            {
                // A newline moves down by the scaled line height plus lineSpacing in pixels and
                // restarts x at the next line's alignment offset.
                offY += lineHeight * scale + lineSpacing;
                offX = lineStartX + getLineOffset(i2 + 1);
                i2++;
                continue;
            }

            float cL = 0;

            // Uses the same stepping as layoutText: the first character uses its own offsetX, and
            // later ones use the previous glyph's advance plus kerning, or spaceAdvance after a
            // space.
            if (i == 0)
            {
                if (!glyph.ignoreOffset)
                {
                    cL = glyph.offsetX * scale;
                }
            }
            else
            {
                if (lastGlyph.ch == 32)
                {
                    cL = spaceAdvance;
                }
                else
                {
                    cL = (lastGlyph.advance + lastGlyph.kerning(ch)) * scale;
                }
            }

            offX += cL;

            // Spaces and NUL move the pen forward but produce no quad.
            if (ch == ' ' || ch == 0) {continue;}

            // The first drawn glyph's texture is recorded, and any different texture clears
            // singleTexture.
            if (anyTexture == null)
            {
                anyTexture = glyph.region.texture;
            }
            else if (anyTexture != glyph.region.texture)
            {
                singleTexture = false;
            }

            // Corners are mapped through the affine matrix: x' = x*m00 + y*m10 + tx, y' = x*m01 +
            // y*m11 + ty, as the other widgets map them.
            float x = glyph.offsetX * scale + offX;
            // The quad runs from (x, y), which includes the glyph's own offsets, to the far corner
            // (w, h) in local space before the matrix is applied.
            float w = glyph.width * scale + x;
            float y = glyphOffsetY * scale + offY;
            float h = glyph.height * scale + y;

            // index counts drawable glyphs in the same order initVertices used, so positions land
            // in the quad that already holds this glyph's texture data.
            off = index * 20;
            vertices[off + 0]  = x * vXX + y * vXY + vDX;
            vertices[off + 1] = x * vYX + y * vYY + vDY;

            vertices[off + 5]  = w * vXX + y * vXY + vDX;
            vertices[off + 6] = w * vYX + y * vYY + vDY;

            vertices[off + 10]  = w * vXX + h * vXY + vDX;
            vertices[off + 11] = w * vYX + h * vYY + vDY;

            vertices[off + 15]  = x * vXX + h * vXY + vDX;
            vertices[off + 16] = x * vYX + h * vYY + vDY;

            DebugLog.projectQuad(vertices, off, GameContext.whiteRegion.texture);
            index++;
        }

        // When one texture covers every drawn glyph, it becomes the draw texture for drawSelf's
        // single-call path.
        if (singleTexture)
        {
            this.texture = anyTexture;
        }
    }

    /**
     * Writes colour into floats 2, 7, 12 and 17 of each quad. Without GlyphLayout, every quad gets
     * packedColor. With it, each drawable character gets GlyphLayout's colour at its index in
     * content, defaulting to the stroke colour when stroked and combined with combinedAlpha.
     */
    private void updateColors()
    {
        float[] vertices = this.vertices;

        if (!hasGlyphLayout)
        {
            for (int i = 0; i < visibleCount; i++)
            {
                int v = i * 20;
                vertices[v + 2]  = Float.intBitsToFloat(packedColor);
                vertices[v + 7]  = Float.intBitsToFloat(packedColor);
                vertices[v + 12]  = Float.intBitsToFloat(packedColor);
                vertices[v + 17]  = Float.intBitsToFloat(packedColor);
            }
        }
        else
        {
            char ch;
            int vIndex = 0;
            int limit = content.length();
            int colorInt = color;

            if (hasStroke) {colorInt = stroke.color;}

            for (int i = 0; i < limit; i++)
            {
                ch = this.content.charAt(i);

                // The same drawable test as setContent keeps vIndex aligned with the quads.
                if (ch != 0 && ch != ' ' && ch != '\n')
                {
                    int off = vIndex * 20;
                    float color = Float.intBitsToFloat(DebugLog.packColor(this.combinedAlpha, glyphLayout.colorAt(i, colorInt)));

                    vertices[off + 2]  = color;
                    vertices[off + 7]  = color;
                    vertices[off + 12]  = color;
                    vertices[off + 17]  = color;
                    vIndex++;
                }
            }
        }
    }

    @Override
    public void setColor(int vci)
    {
        // With stroke, the colour goes to stroke.color, which drawSelf passes to setTextColors,
        // instead of the widget colour.
        if (hasStroke)
        {
            stroke.color = vci;
        }
        else
            super.setColor(vci);
    }

    @Override
    public void setBlendMode(BlendMode blendMode)
    {
        srcBlend = blendMode.source;
        dstBlend = blendMode.dest;
    }

    /**
     * Returns this for chaining; nothing is stored unless formatEnabled created the tokens map.
     */
    public TextLabel setToken(String text, Object data)
    {
        if (tokens != null)
        {
            tokens.put(text, data);
        }

        return this;
    }

    /**
     * Starts from the localized text, or sourceText if none, and replaces each {key} with its value.
     * Values must be non-null, because toString is called on each.
     */
    public TextLabel applyTokens()
    {
        if (tokens == null)
        {
            return this;
        }

        // For example, a sourceText of "Score: {n}" with a token n set to 5 becomes "Score: 5".
        String content = getLocalizedString(dataSource, sourceText);
        if (content == null) {content = sourceText;}
        ObjectMap.Entries<String, Object> dct = tokens.iterator();

        while (dct.hasNext())
        {
            ObjectMap.Entry<String, Object> item = dct.next();
            content = content.replace("{" + item.key + "}", item.value.toString());
        }

        // Calling setContent directly skips setText's equality check, so the substituted text is
        // always laid out again.
        setContent(content);
        return this;
    }

    @Override
    public boolean matchesLocale(AudioContext.LocaleEntry dataSource, boolean locked)
    {
        if (dataSource == null)
        {
            dataSource = this.dataSource;
        }
        else if (locked)
        {
            this.dataSource = dataSource;
            scheduleStageUpdate();
        }

        String content = getLocalizedString(dataSource, sourceText);

        if (content != null)
        {
            setFontStyle(GameContext.getLocale());
            // Type 0 entries overwrite sourceText with the localized string, so later token passes
            // start from it.
            if (dataSource.type == 0)
            {
                sourceText = content;
            }
            this.content = null;
            if (formatEnabled && tokens != null)
            {
                applyTokens();
            }
            else
                setContent(content);
            return true;
        }

        return false;
    }

    @Override
    public void drawSelf(Batch ShaderManager)
    {
        // Draws nothing when there are no drawable glyphs or no texture yet.
        if (visibleCount <= 0) {return;}
        if (texture == null) {return;}
        ShaderManager.setActiveEffect(ShaderManager.renderer);
        FontBatch fontBatch = ShaderManager.renderer;

        // Stroke and shadow state are set on the batch before drawing and cleared after it; with
        // stroke, the shadow colour is a fixed value instead of shadow.color.
        if (hasStroke)
        {
            fontBatch.setTextColors(stroke.color, stroke.width, locked);
        }

        if (hasShadow)
        {
            int color = shadow.color;

            if (hasStroke)
            {
                color = 0x222222;
            }

            fontBatch.setShadow(color, 0.8f, shadow.offsetX, shadow.offsetY);
        }

        // A single call covers every quad when they share a texture, unless GlyphLayout and stroke
        // are both active, in which case per-character stroke colours need separate calls.
        if (singleTexture && (!hasGlyphLayout || !hasStroke || glyphLayout == null)) // fast path
        {
            if (texture != null)
            {
                fontBatch.draw(texture, shader, srcBlend, dstBlend, vertices, visibleCount * 20);
            }
        }
        else
        {
            char glyphChar;
            int i2 = 0;
            Glyph glyph;
            int lastColor = color;

            if (hasStroke) {lastColor = stroke.color;}

            for (int i = 0; i < glyphCount; i++)
            {
                glyph = glyphs[i];
                glyphChar = glyph.ch;
                if (glyphChar == ' ' || glyphChar == '\n' || glyphChar == 0) {continue;}
                // The glyph still owns a packed quad, so i2 moves past it.
                if (glyph.region.texture == null) {i2++; continue;}

                if (hasGlyphLayout)
                {
                    if (hasStroke)
                    {
                        if (glyphLayout != null)
                        {
                            // The stroke colour comes from GlyphLayout for each character, and the
                            // batch is updated only when it differs from the previous glyph's
                            // colour.
                            int colorInt = glyphLayout.colorAt(i, stroke.color);

                            if (colorInt != lastColor)
                            {
                                fontBatch.setTextColors(colorInt, stroke.width, locked);
                                lastColor = colorInt;
                            }
                        }
                    }
                }

                // Each call draws one 20-float quad starting at i2 * 20.
                fontBatch.draw(glyph.region.texture, shader, srcBlend, dstBlend, vertices, i2 * 20, 20);
                i2++;
            }
        }

        if (hasShadow)
        {
            fontBatch.disableShadow();
        }

        if (hasStroke && stroke != null)
        {
            fontBatch.useNormalShader();
        }
    }

    /**
     * Holds the stroke settings from TextStyle; offset also selects a stroked font asset by name,
     * and color starts as white.
     */
    private static class StrokeStyle
    {
        int color = 0xffffff;
        int width;
        int offset;
    }

    /**
     * Holds the shadow settings from TextStyle; the offsets are passed to setShadow each time the
     * label is drawn.
     */
    private static class ShadowStyle
    {
        int color;
        float offsetX;
        float offsetY;
    }
}
