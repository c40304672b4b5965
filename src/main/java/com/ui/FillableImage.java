/*
 * Draws a textured quad that can be partly revealed (horizontally, vertically or as a radial
 * sweep), with optional offset copies and a drop shadow. The image comes either from a stage asset
 * entry through applyNodeDef, or from a file loaded into a texture that this widget owns and
 * disposes. Setters mostly record state and then raise a dirty flag or reset transformVersion.
 * updateGeometry later writes color, flips, fill and transform into the vertex array and refills
 * each copy's array from it, and drawSelf submits those arrays. The vertex array holds 5 floats
 * per vertex: one quad of 20 floats, or four quads of 80 floats for the radial style.
 */
package com.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.beltatra.tween.Tween;
import com.beltatra.tween.Tweens;

public class FillableImage extends Widget {
    /**
     * Extra draws of the same image; each keeps its own vertex array, which updateGeometry refills
     * at the copy's offset.
     */
    Array<ImageCopy> copies;
    /**
     * Locale entry stored by the last matchesLocale call with apply set; it is used again when
     * matchesLocale gets a null entry.
     */
    AudioContext.LocaleEntry localized;
    private Shadow shadow;
    private TextureRegion region;
    private String assetName;
    /**
     * True when loadImage read the texture from a file instead of taking it from a stage asset
     * entry.
     */
    private boolean fromFile;
    /**
     * True while this widget holds a file texture it must dispose. unloadTexture clears it, and
     * that is how reloadOnTick knows the texture has to be loaded again.
     */
    private boolean ownsTexture;
    private Tween tweenHandle;

    private FillMethod fillMethod;
    /**
     * 0 fills from coordinate 0 toward the declared width or height; any other value fills from
     * the far edge back toward 0.
     */
    private int fillOrigin;
    /**
     * Fraction of the image shown; the constructor starts it at 1, the whole image.
     */
    private float fillAmount;

    /**
     * Holds 5 floats per vertex: computeVertices writes the positions at offsets 0 and 1, and
     * updateGeometry writes the color at offset 2.
     */
    private float[] vertices;

    private boolean rotated;

    /**
     * Blend factors passed to the renderer with every draw of the main image and its copies;
     * setBlendMode replaces both.
     */
    private int srcBlend;
    private int dstBlend;
    private boolean mirrored;
    private boolean hasShadow;

    private boolean clockwise;
    /**
     * Number of floats drawSelf submits for the main image and for every copy: 20 for one quad, or
     * 20 for each quad the radial fill reports.
     */
    private int vertexCount;

    private Texture texture;
    private String path;
    private boolean flipX;
    private boolean flipY;

    /**
     * Raised when the flips change or the texture coordinates were reset, so that updateGeometry
     * applies flipX and flipY again.
     */
    private boolean flipDirty;

    /**
     * Raised when the fill must be reapplied to the texture coordinates on the next
     * updateGeometry.
     */
    private boolean fillDirty;



    /**
     * Runs from the repeating callback set up by setAutoReload. While the hierarchy is active, a
     * file image whose texture was unloaded is loaded again from path at its current size. While
     * inactive, the owned file texture is released. Asset-entry images are left untouched in both
     * cases.
     */
    private void reloadOnTick() {
        if (isHierarchyActive()) {
            if (fromFile && !ownsTexture) {
                loadImage(path, true);
            }
        } else {
            unloadTexture();
        }
    }

    @Override
    public String getTypeName() {
        return assetName;
    }

    public void setSource(String source) {
        loadImage(source, false);
    }

    /**
     * Updates the vertex arrays in a fixed order: color, then flips, then the rest. The rest (fill
     * coordinates, rotated UV scaling, positions and copies) runs only when the transform version
     * has changed or the fill is dirty.
     */
    @Override
    public void updateGeometry() {
        if (this.colorDirty) {
            this.colorDirty = false;
            float[] verts = this.vertices;
            // Clearing bit 24 keeps the float exponent from being all ones, so the packed color
            // can never read as NaN or infinity.
            float packed = Float.intBitsToFloat(this.packedColor & 0xFEFFFFFF);
            // the color sits at offset 2 of each 5-float vertex
            if (this.fillMethod == FillMethod.Radial360) {
                // The radial style has 16 vertices, four quads, and each one gets the color.
                for (int i = 0; i < 16; i++) {
                    verts[i * 5 + 2] = packed;
                }
            } else {
                // Color slots of the four vertices of the single quad.
                verts[2] = packed;
                verts[7] = packed;
                verts[12] = packed;
                verts[17] = packed;
            }
        }
        TextureRegion tex = this.region;
        if (this.flipDirty) {
            this.flipDirty = false;
            tex.flipU(this.vertices, 0, this.flipX);
            tex.flipV(this.vertices, 0, this.flipY);
        }
        if (this.transformVersion != this.transform.version || this.fillDirty) {
            if (this.fillDirty) {
                FillMethod method = this.fillMethod;
                if (method == FillMethod.Horizontal) {
                    tex.fillHorizontal(this.vertices, this.fillOrigin, 0, this.fillAmount);
                } else if (method == FillMethod.Vertical) {
                    tex.fillVertical(this.vertices, this.fillOrigin, 0, this.fillAmount);
                } else if (method == FillMethod.Radial360) {
                    int i;
                    if (this.clockwise) {
                        i = RadialFill.fillClockwise(this.vertices, 3, 0, 0, tex.width, tex.height, this.fillAmount);
                    } else {
                        i = RadialFill.fillCounterClockwise(this.vertices, 3, 0, 0, tex.width, tex.height, this.fillAmount);
                    }
                    // computeVertices treats RadialFill's result as a quad count (times 20
                    // floats), so i * 4 is the number of vertices handed to cutRadial.
                    tex.cutRadial(this.vertices, 0, i * 4);
                }
                this.fillDirty = false;
            }
            // For a rotated region, the texture coordinates are rescaled by layout size over
            // region size in each axis.
            if (this.rotated) {
                float[] verts = this.vertices;
                ScaleState scale = this.transform;
                float w = scale.width;
                tex.normalizeUV(verts, 0, w / tex.width, scale.height / tex.height);
            }
            this.transformVersion = this.transform.version;
            // The main image gets no extra offset.
            this.computeVertices(0, 0, this.vertices);
            if (this.copies != null) {
                int i = 0;
                while (true) {
                    Array<ImageCopy> array = this.copies;
                    if (i >= array.size) {
                        return;
                    }
                    ImageCopy copy = array.items[i];
                    // Resizes a copy that was added before a radial style grew the vertex array
                    // from 20 to 80 floats.
                    if (copy.vertices.length != this.vertices.length) copy.vertices = new float[this.vertices.length];
                    System.arraycopy(this.vertices, 0, copy.vertices, 0, copy.vertices.length);
                    ScaleState scale = this.transform;
                    Affine2D m = scale.worldMatrix;
                    float sx = scale.scaleX * scale.width;
                    float sy = scale.scaleY * scale.height;
                    // Subtracts the world-matrix image of the scaled size from the copy's offset.
                    // With an identity matrix, scale 1, width 100 and offsetX 10, dx is 10 - 100 =
                    // -90.
                    float dx = copy.offsetX - (m.a * sx + m.c * sy);
                    float dy = copy.offsetY - (m.b * sx + m.d * sy);
                    // Without keepOrigin the size is added back, so the identity example above
                    // ends at dx = 10, which is just the copy's offset.
                    if (!scale.keepOrigin) {
                        dx += sx;
                        dy += sy;
                    }
                    // Rewrites the copied array's positions, shifted by (dx, dy) in world space.
                    this.computeVertices(dx, dy, copy.vertices);
                    i++;
                }
            }
        }
    }

    /**
     * Adds an extra draw of this image shifted by the given offset; its positions are filled on
     * the next updateGeometry.
     */
    public void addCopy(float offsetX, float offsetY) {
        if (this.copies == null) {
            this.copies = new Array<>(ImageCopy.class);
        }
        ImageCopy copy = new ImageCopy();
        copy.offsetX = offsetX;
        copy.offsetY = offsetY;
        // The copy is sized from the vertex array at call time; updateGeometry sizes it again
        // once a radial style has enlarged the vertices.
        copy.vertices = new float[this.vertices.length];
        this.copies.add(copy);
        // -1 matches no transform version, which forces the next updateGeometry to fill the new
        // copy.
        this.transformVersion = -1;
    }

    /**
     * Reads a FillStyle: the shadow, the fill method and origin, and the flip direction. For the
     * radial style it also reads the amount and direction and switches to a larger vertex array.
     * Flips are only ever set to true here, so a direction that matches no case keeps any flips
     * already set.
     */
    @Override
    void applyData(StyleContext pr) {
        super.applyData(pr);
        ElementReader reader = pr.style;
        if (reader != null) {
            FillStyle fill = (FillStyle) reader;
            if (fill.shadowEnabled) {
                this.setShadow(fill.shadow);
            }

            this.fillMethod = fill.fillMethod;
            this.fillOrigin = fill.fillOrigin;
            ElementReader reader1 = pr.style;
            if (reader1 != null) {
                FillStyle fill1 = (FillStyle) reader1;
                switch (fill1.direction) {
                    case Horizontal:
                        this.flipX = true;
                        break;
                    case Vertical:
                        this.flipY = true;
                        break;
                    case Both:
                        this.flipX = true;
                        this.flipY = true;
                        break;
                    default:
                        break;
                }
                // Raised even when no flip was set, so updateGeometry reapplies the current flips.
                this.flipDirty = true;
            }

            if (this.fillMethod == FillMethod.Radial360) {
                // 16 vertices of 5 floats for the four radial quads; fillDirty makes
                // updateGeometry compute them.
                this.vertices = new float[80];
                this.fillDirty = true;
                this.fillAmount = fill.fillAmount;
                this.clockwise = fill.clockwise;
            }
        }
    }

    public Shadow getShadow() {
        return this.shadow;
    }

    @Override
    public void onNameChanged(String name) {
        if (name != null) {
            loadImage(name, true);
        }
    }

    @Override
    protected void onDispose() {
        Array<ImageCopy> array = this.copies;
        if (array != null) {
            array.clear();
            this.copies = null;
        }
        if (this.texture != null) {
            this.unloadTexture();
        }
    }

    @Override
    void applyNodeDef(AssetEntry h) {
        this.assetName = h.name;
        TextureRegion tex = (this.region = h.region);
        int width = h.width;
        this.declaredWidth = width;
        int height = h.height;
        this.declaredHeight = height;
        ScaleState scale = this.transform;
        scale.width = width;
        scale.height = height;
        tex.initVertices(this.vertices, 0);
        // Forces positions to be recomputed on the next updateGeometry.
        this.transformVersion = -1;

        // Stores the entry's rotated flag; a rotated region also gets its vertices rotated.
        if ((this.rotated = h.rotated)) {
            this.region.rotateVertices();
        }
    }


    /**
     * Horizontal and vertical fills update the texture coordinates at once and still raise
     * fillDirty, so that positions are recomputed. The radial style only records the amount and
     * raises the flag. With any other fill method the call does nothing and the amount is not
     * stored.
     */
    public void setFillAmount(float amount) {
        FillMethod method = this.fillMethod;
        if (method == FillMethod.Horizontal) {
            this.fillAmount = amount;
            this.region.fillHorizontal(this.vertices, this.fillOrigin, 0, amount);
            this.fillDirty = true;
        } else if (method == FillMethod.Vertical) {
            this.fillAmount = amount;
            this.region.fillVertical(this.vertices, this.fillOrigin, 0, amount);
            this.fillDirty = true;
        } else if (method == FillMethod.Radial360) {
            this.fillAmount = amount;
            this.fillDirty = true;
        }
    }

    /**
     * Enabling adds at most one repeating reload callback, because the handle is kept. Disabling
     * removes that callback and forgets the handle.
     */
    public void setAutoReload(boolean enabled) {
        if (enabled) {
            FillableImage self;
            if (this.tweenHandle == null) {
                self = this;
                // Delayed callback with delay 0 and repeat count -1, added to this widget's
                // tweens, which runs reloadOnTick.
                Tween handle = Tweens.delayedCallback(0, () -> FillableImage.this.reloadOnTick());
                handle.setRepeat(-1);
                self.addTween(handle);
                self.tweenHandle = handle;
            }
        } else {
            if (this.tweenHandle != null) {
                this.removeTween(this.tweenHandle);
                this.tweenHandle = null;
            }

        }
    }

    /**
     * Disposes only a texture this widget loaded from a file and still owns. Clearing assetName
     * makes the next loadImage of the same source load it again instead of skipping it.
     */
    public void unloadTexture() {
        if (this.fromFile && this.ownsTexture) {
            this.ownsTexture = false;
            Texture texture = this.texture;
            if (texture != null) {
                texture.dispose();
            }
            this.assetName = null;
        }
    }

    public void setMirrored(boolean mirror) {
        this.mirrored = mirror;
    }

    /**
     * Looks up source among the stage assets first and uses the entry's region if one is found;
     * otherwise source is loaded as an internal file into a new owned texture. Either branch is
     * skipped when assetName already equals the name. Loading sets the layout size to the image
     * size, so resize restores the size from before the call: a 100x50 widget given a 256x256 file
     * stays 100x50.
     */
    public void loadImage(String source, boolean resize) {
        float oldWidth = this.getWidth();
        float oldHeight = this.getHeight();
        AssetEntry entry = this.stage.assets.get(source);
        if (entry != null) {
            String current = this.assetName;
            if (current == null || !current.equals(entry.name)) {
                this.unloadTexture();
                // The previous owned texture was released just above; the asset entry's texture is
                // never owned.
                this.fromFile = false;
                this.path = entry.name;
                this.applyNodeDef(entry);
                // applyNodeDef reset the texture coordinates, so the flips are applied again.
                this.flipDirty = true;
                this.transformVersion = -1;
            }
        } else {
            String current = this.assetName;
            if (current == null || !current.equals(source)) {
                this.unloadTexture();
                this.assetName = source;
                this.path = source;
                Texture texture = TextureLoader.load(Gdx.files.internal(source));
                // Linear filtering for both minification and magnification.
                Texture.TextureFilter filter = Texture.TextureFilter.Linear;
                texture.setFilter(filter, filter);
                this.texture = texture;
                this.fromFile = true;
                this.ownsTexture = true;
                // Region covering the whole texture.
                TextureRegion tex = new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight(), false);
                this.region = tex;
                float w = this.declaredWidth = tex.width;
                float h = this.declaredHeight = tex.height;
                ScaleState scale = this.transform;
                scale.width = w;
                scale.height = h;
                tex.initVertices(this.vertices, 0);
                // Flips are applied right away here, whereas the asset branch defers them through
                // flipDirty.
                this.region.flipU(this.vertices, 0, this.flipX);
                this.region.flipV(this.vertices, 0, this.flipY);
                this.transformVersion = -1;
            }
        }
        if (resize) {
            this.setSize(oldWidth, oldHeight);
        }
    }

    @Override
    protected void onLocked() {
        if (this.locked) {
            this.shader = this.stage.batch.grayedShader;
        } else {
            this.shader = this.defaultShader;
        }
    }

    /**
     * Starts with one quad of 20 floats, standard alpha blending and a full fill amount of 1.
     */
    public FillableImage() {
        this.vertices = new float[20];
        this.srcBlend = GL20.GL_SRC_ALPHA;
        this.dstBlend = GL20.GL_ONE_MINUS_SRC_ALPHA;
        this.fillOrigin = 0;
        this.fillAmount = 1f;
        this.fillDirty = false;
        this.flipX = false;
        this.flipY = false;
        this.flipDirty = false;
        this.mirrored = false;
        this.clockwise = false;
        this.vertexCount = 20;
    }

    public FillableImage(String source) {
        this();
        this.setSource(source);
    }

    public static class Shadow {
        float offsetX;
        float offsetY;
        int color;
        float radius;
    }

    /**
     * Writes transformed and projected positions into verts, shifted by (offsetX, offsetY) in
     * world space, and sets vertexCount. scaleX and scaleY map the declared size to the layout
     * size: a declared width of 200 shown at 100 gives 0.5.
     */
    void computeVertices(float offsetX, float offsetY, float[] verts) {
        ScaleState scale = this.transform;
        float scaleX = scale.width / this.declaredWidth;
        float scaleY = scale.height / this.declaredHeight;
        Affine2D world = scale.worldMatrix;
        TextureRegion tex = this.region;
        // A mirrored image is placed with the stage camera matrix instead of its own world matrix.
        if (this.mirrored) {
            world = this.stage.camera.matrix;
        }
        if (this.fillMethod == FillMethod.Radial360) {
            // The radial style is scaled a second time, by layout size over region size.
            scaleX *= scale.width / tex.width;
            scaleY *= scale.height / tex.height;
        }
        // a, b, c and d form the linear part of the transform with the scale folded in; tx and ty
        // are the translation plus the offset.
        float a = world.a * scaleX;
        float b = world.b * scaleX;
        float c = world.c * scaleY;
        float d = world.d * scaleY;
        float tx = world.tx + offsetX;
        float ty = world.ty + offsetY;
        float declaredW = this.declaredWidth;
        float x0 = 0;
        float x1 = (declaredW + 0);
        float declaredH = this.declaredHeight;
        float y0 = 0;
        float y1 = (declaredH + 0);
        FillMethod method = this.fillMethod;
        if (method == FillMethod.Radial360) {
            if (this.clockwise) {
                // The radial fill count is turned into a float count at 20 floats per quad. All 16
                // vertices are then transformed and all four quads projected, whatever the count.
                this.vertexCount = RadialFill.fillClockwise(verts, 0, 0, 0, tex.width, tex.height, this.fillAmount) * 5 * 4;
            } else {
                this.vertexCount = RadialFill.fillCounterClockwise(verts, 0, 0, 0, tex.width, tex.height, this.fillAmount) * 5 * 4;
            }
            for (int i = 0; i < 16; i++) {
                int i1 = i * 5;
                int i2 = i1 + 0;
                float x = verts[i2];
                int i3 = i1 + 1;
                float y = verts[i3];
                verts[i2] = a * x + c * y + tx;
                verts[i3] = b * x + y * d + ty;
            }
            for (int i = 0; i < 4; i++) {
                LayoutUtil.projectQuad(verts, i * (4 * 5), this.stage.batch.projection);
            }
        } else {
            this.vertexCount = 20;
            if (method == FillMethod.Horizontal) {
                // With declared width 200 and amount 0.25, filling from 0 gives x1 = 50; filling
                // from the far edge gives x0 = 150, so only the last quarter shows.
                if (this.fillOrigin == 0) {
                    x1 = (declaredW * this.fillAmount + x0);
                } else {
                    x0 = (declaredW - this.fillAmount * declaredW);
                }
            } else if (method == FillMethod.Vertical) {
                if (this.fillOrigin == 0) {
                    y1 = (declaredH * this.fillAmount + y0);
                } else {
                    y0 = (declaredH - this.fillAmount * declaredH);
                }
            }
            // Corners are written in the order (x0,y0), (x1,y0), (x1,y1), (x0,y1) at float offsets
            // 0, 5, 10 and 15, sharing the partial products between corners.
            float xa = a * x0;
            float ya = c * y0;
            verts[0] = xa + ya + tx;
            float xb = b * x0;
            float yb = y0 * d;
            verts[1] = xb + yb + ty;
            float xc = a * x1;
            verts[5] = ya + xc + tx;
            float yc = x1 * b;
            verts[6] = yb + yc + ty;
            float xd = c * y1;
            verts[10] = xc + xd + tx;
            float yd = d * y1;
            verts[11] = yc + yd + ty;
            verts[15] = xa + xd + tx;
            verts[16] = xb + yd + ty;
            LayoutUtil.projectQuad(verts, 0, this.stage.batch.projection);
        }
    }

    @Override
    public void drawSelf(Batch manager) {
        if (this.region == null) {
            return;
        }
        manager.setActiveEffect(manager.renderer);
        if (this.hasShadow) {
            Shadow s = this.shadow;
            if (s != null) {
                manager.renderer.setShadow(s.color, s.radius, s.offsetX, s.offsetY);
            }
        }
        manager.renderer.draw(this.region.texture, this.shader, this.srcBlend, this.dstBlend, this.vertices, this.vertexCount);
        if (this.hasShadow && this.shadow != null) {
            manager.renderer.flush();
        }
        if (this.copies != null) {
            for (int i = 0; i < this.copies.size; i++) {
                ImageCopy copy = this.copies.items[i];
                manager.renderer.draw(this.region.texture, this.shader, this.srcBlend, this.dstBlend, copy.vertices, this.vertexCount);
            }
        }
        if (this.rotated) {
            manager.endEffect();
        }
    }

    @Override
    public void setBlendMode(BlendMode mode) {
        this.srcBlend = mode.source;
        this.dstBlend = mode.dest;
    }

    @Override
    public boolean matchesLocale(AudioContext.LocaleEntry entry, boolean apply) {
        if (entry == null) {
            entry = this.localized;
        } else if (apply) {
            this.localized = entry;
            if (!entry.values.containsKey("en") && this.assetName != null) {
                entry.values.put("en", this.assetName);
            }
            this.scheduleStageUpdate();
        }
        if (entry != null) {
            String lang = this.stage.getLanguage();
            String s = entry.values.get(lang);
            if (s == null) {
                s = entry.values.get("en");
            }
            if (s != null) {
                float oldWidth = this.getWidth();
                this.onNameChanged(s);
                this.setSize(oldWidth, oldWidth / this.declaredWidth * this.declaredHeight);
                return true;
            }
        }
        return false;
    }

    /**
     * Turns the shadow on and fills this widget's own Shadow, creating it on first use.
     */
    public void setShadowOffset(int offsetX, int offsetY, int color, float radius) {
        this.hasShadow = true;
        if (this.shadow == null) {
            this.shadow = new Shadow();
        }
        Shadow s = this.shadow;
        s.offsetX = offsetX;
        s.offsetY = offsetY;
        s.color = color;
        s.radius = radius;
    }

    /**
     * Copies the fields of source into this widget's own Shadow, so later changes to source do not
     * affect it.
     */
    public void setShadow(Shadow source) {
        this.hasShadow = true;
        if (this.shadow == null) {
            this.shadow = new Shadow();
        }
        Shadow s = this.shadow;
        s.offsetX = source.offsetX;
        s.offsetY = source.offsetY;
        s.color = source.color;
        s.radius = source.radius;
    }

    /**
     * Offset and vertex array for one extra draw; updateGeometry writes the array and drawSelf
     * submits it.
     */
    public static class ImageCopy {
        private float[] vertices;
        float offsetY;
        float offsetX;
    }

}
