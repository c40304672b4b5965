/*
 * Static helpers that apply only the 2D part of a projection matrix, with z taken as 0 and w as 1,
 * to stage points.
 */
package com.ui;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Stage-to-clip-space helpers for the quad vertices (x, y, colour, u, v) and the scissor box.
 */
public class LayoutUtil {

    /** Maps the four stage positions of one quad (stride 5) through the projection. */
    public static void projectQuad(float[] v, int off, Matrix4 projection) {
        float[] m = projection.val;
        // Each vertex is 5 floats, so positions sit at off, off+5, off+10 and off+15. Colour and
        // uv are left as they are.
        for (int i = off; i < off + 20; i += 5) {
            float x = v[i], y = v[i + 1];
            v[i] = m[Matrix4.M00] * x + m[Matrix4.M01] * y + m[Matrix4.M03];
            v[i + 1] = m[Matrix4.M10] * x + m[Matrix4.M11] * y + m[Matrix4.M13];
        }
    }

    /** The stage rectangle (x, y, w, h) in window pixels, for ScissorStack. */
    public static Rectangle calculateScissor(float x, float y, float w, float h, Matrix4 projection, Rectangle out) {
        float[] m = projection.val;
        // Reads the viewport of the current context on every call.
        Viewport vp = AudioContext.current.camera;
        float x0 = m[Matrix4.M00] * x + m[Matrix4.M01] * y + m[Matrix4.M03];
        float y0 = m[Matrix4.M10] * x + m[Matrix4.M11] * y + m[Matrix4.M13];
        float x1 = m[Matrix4.M00] * (x + w) + m[Matrix4.M01] * (y + h) + m[Matrix4.M03];
        float y1 = m[Matrix4.M10] * (x + w) + m[Matrix4.M11] * (y + h) + m[Matrix4.M13];
        // Clip space runs from -1 to 1, and (c + 1) / 2 maps it to 0..1 of the viewport. For
        // example, clip x -0.5 on an 800-wide viewport at screen x 0 gives 200.
        float sx = vp.getScreenX() + (Math.min(x0, x1) + 1) * 0.5f * vp.getScreenWidth();
        float sy = vp.getScreenY() + (Math.min(y0, y1) + 1) * 0.5f * vp.getScreenHeight();
        // Taking min and abs keeps the width and height positive even when the projection flips an
        // axis.
        out.set(sx, sy, Math.abs(x1 - x0) * 0.5f * vp.getScreenWidth(), Math.abs(y1 - y0) * 0.5f * vp.getScreenHeight());
        return out;
    }
}
