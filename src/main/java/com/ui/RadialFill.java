/*
 * Computes the positions of a pie-shaped fill. Each started quarter turn gives one quad whose
 * first vertex is the centre and whose other three lie on the box edge. fill returns how many
 * quads it wrote, 0 to 4, and the caller must leave 20 floats per quad from off.
 */
package com.ui;

import com.badlogic.gdx.math.MathUtils;

/**
 * A radial 360 fill of a w x h box from the top centre: up to four quads (one per quarter, each a
 * fan from the centre), written as positions at off and off+1 of 5-float vertices.
 */
class RadialFill {
    static int fillClockwise(float[] v, int off, float x, float y, float w, float h, float amount) {
        return fill(v, off, x, y, w, h, amount, 1);
    }

    static int fillCounterClockwise(float[] v, int off, float x, float y, float w, float h, float amount) {
        return fill(v, off, x, y, w, h, amount, -1);
    }

    static int fill(float[] v, int off, float x, float y, float w, float h, float amount, int dir) {
        // amount 0.6 gives 216 degrees: quarters 0 and 1 are full, quarter 2 covers 180 to 216,
        // and quarter 3 is skipped, so three quads.
        float end = 360 * MathUtils.clamp(amount, 0, 1);
        float cx = x + w / 2, cy = y + h / 2;
        int quads = 0;
        for (int k = 0; k < 4; k++) {
            float start = 90 * k;
            if (end <= start) break;
            float stop = Math.min(end, start + 90);
            // the quarter's corner, as an angle from the top, turning clockwise in y-down space
            float corner = start + MathUtils.atan2(k % 2 == 0 ? w : h, k % 2 == 0 ? h : w) * MathUtils.radiansToDegrees;
            int q = off + quads * 20;
            put(v, q, cx, cy);
            edge(v, q + 5, cx, cy, w, h, start, dir);
            edge(v, q + 10, cx, cy, w, h, stop > corner ? corner : stop, dir);
            edge(v, q + 15, cx, cy, w, h, stop, dir);
            quads++;
        }
        return quads;
    }

    static void edge(float[] v, int p, float cx, float cy, float w, float h, float deg, int dir) {
        // The unit direction points deg clockwise from the top, with negative dy meaning up; dir
        // -1 mirrors x. t is the distance to whichever edge the ray reaches first. In a 100x50 box
        // at 45 degrees, x needs 70.7 and y needs 35.4, so the point lands on the top edge at
        // (cx+25, cy-25).
        float dx = dir * MathUtils.sinDeg(deg), dy = -MathUtils.cosDeg(deg);
        float t = Math.min(Math.abs(dx) < 1e-6f ? Float.MAX_VALUE : w / 2 / Math.abs(dx),
            Math.abs(dy) < 1e-6f ? Float.MAX_VALUE : h / 2 / Math.abs(dy));
        put(v, p, cx + dx * t, cy + dy * t);
    }

    static void put(float[] v, int p, float x, float y) {
        v[p] = x;
        v[p + 1] = y;
    }
}
