/*
 * Maps an atlas box to texture coordinates and writes them into quads of 5-float vertices.
 * initVertices writes the base u/v; the fill methods rewrite one edge; flipU and flipV swap
 * corners of whatever is already written. initVertices overwrites earlier values, so the flips
 * must run after any fill.
 */
package com.ui;

import com.badlogic.gdx.graphics.Texture;

/**
 * A region of a texture. Quads are 4 vertices of 5 floats (x, y, colour, u, v) in the corner
 * order (x0,y0), (x1,y0), (x1,y1), (x0,y1); the region writes the u/v part.
 */
public class TextureRegion {
    public Texture texture;
    public float width, height;
    public float u, v, u2, v2;
    boolean rotated;

    public TextureRegion(Texture texture, int x, int y, int width, int height, boolean rotated) {
        this.texture = texture;
        this.rotated = rotated;
        // A rotated region is stored turned by 90 degrees, so its atlas box is height x width.
        this.width = width;
        this.height = height;
        // Without a texture the divisor is 1, so u/v hold pixel positions.
        float tw = texture != null ? texture.getWidth() : 1, th = texture != null ? texture.getHeight() : 1;
        u = x / tw;
        v = y / th;
        // Example: a 256-wide texture, x 64, width 32 gives u 0.25 and u2 0.375. If the region is
        // rotated with height 16, u2 becomes 80/256.
        u2 = (x + (rotated ? height : width)) / tw;
        v2 = (y + (rotated ? width : height)) / th;
    }

    public void initVertices(float[] out, int off) {
        // A rotated region writes corners 0..3 as (u,v2), (u,v), (u2,v), (u2,v2), which turns the
        // image by 90 degrees.
        if (rotated) {
            uv(out, off, 0, u, v2);
            uv(out, off, 1, u, v);
            uv(out, off, 2, u2, v);
            uv(out, off, 3, u2, v2);
        } else {
            uv(out, off, 0, u, v);
            uv(out, off, 1, u2, v);
            uv(out, off, 2, u2, v2);
            uv(out, off, 3, u, v2);
        }
    }

    static void uv(float[] out, int off, int corner, float u, float v) {
        // Corner k keeps u at offset k*5+3 and v at k*5+4, so corners 0..3 use slots 3/4, 8/9,
        // 13/14 and 18/19.
        out[off + corner * 5 + 3] = u;
        out[off + corner * 5 + 4] = v;
    }

    /** Swaps the left and right texture coordinates. */
    public void flipU(float[] out, int off, boolean flip) {
        // Swaps corners 0 with 1 and 3 with 2, both u and v.
        if (flip) {
            swap(out, off + 3, off + 8);
            swap(out, off + 4, off + 9);
            swap(out, off + 13, off + 18);
            swap(out, off + 14, off + 19);
        }
    }

    /** Swaps the top and bottom texture coordinates. */
    public void flipV(float[] out, int off, boolean flip) {
        // Swaps corners 0 with 3 and 1 with 2, both u and v.
        if (flip) {
            swap(out, off + 3, off + 18);
            swap(out, off + 4, off + 19);
            swap(out, off + 8, off + 13);
            swap(out, off + 9, off + 14);
        }
    }

    static void swap(float[] a, int i, int j) {
        float t = a[i];
        a[i] = a[j];
        a[j] = t;
    }

    /**
     * Shows amount of the width, from the left (origin 0) or from the right. A rotated region
     * runs along v from v2 (left) to v.
     */
    public void fillHorizontal(float[] out, int origin, int off, float amount) {
        initVertices(out, off);
        if (rotated) {
            // Rotated case: origin 0 moves v on corners 1 and 2 from v2 toward v, and any other
            // origin moves corners 0 and 3; amount 1 leaves the full span.
            int a = origin == 0 ? 9 : 4, b = origin == 0 ? 14 : 19;
            float e = origin == 0 ? v2 - (v2 - v) * amount : v + (v2 - v) * amount;
            out[off + a] = e;
            out[off + b] = e;
        } else if (origin == 0) {
            // Only the u of the right corners (1 and 2) moves; with u 0.25, u2 0.375 and amount
            // 0.25 it becomes 0.28125. Positions are not touched here.
            float e = u + (u2 - u) * amount;
            out[off + 8] = e;
            out[off + 13] = e;
        } else {
            float e = u2 - (u2 - u) * amount;
            out[off + 3] = e;
            out[off + 18] = e;
        }
    }

    /**
     * Shows amount of the height, from the top (origin 0) or from the bottom. A rotated region
     * runs along u from u (top) to u2.
     */
    public void fillVertical(float[] out, int origin, int off, float amount) {
        initVertices(out, off);
        if (rotated) {
            // Rotated case: origin 0 moves u on corners 2 and 3 up from u, and any other origin
            // moves corners 0 and 1 down from u2.
            int a = origin == 0 ? 13 : 3, b = origin == 0 ? 18 : 8;
            float e = origin == 0 ? u + (u2 - u) * amount : u2 - (u2 - u) * amount;
            out[off + a] = e;
            out[off + b] = e;
        } else if (origin == 0) {
            // Origin 0 moves v on corners 2 and 3; other origins move corners 0 and 1 from v2.
            float e = v + (v2 - v) * amount;
            out[off + 14] = e;
            out[off + 19] = e;
        } else {
            float e = v2 - (v2 - v) * amount;
            out[off + 4] = e;
            out[off + 9] = e;
        }
    }

    /** Turns local positions that RadialFill wrote into the u/v slots into texture coordinates. */
    public void cutRadial(float[] out, int off, int count) {
        for (int i = 0; i < count; i++) {
            int p = off + i * 5 + 3;
            // Positions become fractions of the region size; for example, local x 16 with width 32
            // gives 0.5, which maps to the middle of the u range. A rotated region takes u from y
            // and counts v down from v2 by x.
            float x = out[p] / width, y = out[p + 1] / height;
            out[p] = rotated ? u + y * (u2 - u) : u + x * (u2 - u);
            out[p + 1] = rotated ? v2 - x * (v2 - v) : v + y * (v2 - v);
        }
    }

    /**
     * For a rotated region after a size change: its coordinates, the fill's included, are already
     * written turned (initVertices and the fills), and a stretch moves positions only, so they
     * are kept.
     */
    public void normalizeUV(float[] out, int off, float sx, float sy) {
    }

    /** Marks the region as stored turned by 90 degrees. */
    public void rotateVertices() {
        // Only the flag changes; u, v, u2 and v2 keep the values the constructor computed, and the
        // next initVertices writes them in turned order.
        rotated = true;
    }
}
