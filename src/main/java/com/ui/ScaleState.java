/*
 * Holds a widget's local transform values and turns them into a world matrix in inherit. inherit
 * combines the parent's world matrix with a local matrix built from scale, rotation plus skew, and
 * the pivot, then clears dirty. toLocal inverts that stored matrix, so it only reflects values as
 * they were at the last inherit call.
 */
package com.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * A widget's transform record: local position, size, scale (scaleX/scaleY), pivot, rotation and
 * skew, plus the world matrix that inherit() computes. version counts changes.
 */
public class ScaleState {
    public static final ScaleState IDENTITY = new ScaleState();

    public float x, y, width, height;
    /** The scale. */
    public float scaleX = 1, scaleY = 1;
    public float pivotX, pivotY, rotation, skewX, skewY;
    public float hitScale = 1;
    /** The pivot is the anchor: x/y place the pivot (see inherit). */
    public boolean pivotAsAnchor;
    public boolean dirty, keepOrigin;
    public int version, index = -1, dirtyFlags;
    /** The world matrix. */
    public final Affine2D worldMatrix = new Affine2D();

    /** Computes the world matrix from the parent's world matrix and the local values. */
    public void inherit(ScaleState parent) {
        // Rotation and scale turn about the pivot. As anchor, x/y place the pivot; otherwise
        // they place the unscaled top-left corner.
        float px = pivotX * width, py = pivotY * height;
        // Example without anchor: width 100, pivotX 0.5, scaleX 2, x 10 gives px 50, a 2 and a
        // translation of 10+50-100 = -40, so local 0..100 spans -40..160 and the pivot stays at
        // 60; with the anchor the translation is -90 and the pivot lands on x = 10.
        float ox = pivotAsAnchor ? 0 : px, oy = pivotAsAnchor ? 0 : py;
        // skewX is added to the angle of the y axis (c, d) and skewY to the angle of the x axis
        // (a, b), so unequal skews shear the box.
        float rx = (rotation + skewX) * MathUtils.degreesToRadians;
        float ry = (rotation + skewY) * MathUtils.degreesToRadians;
        float a = scaleX * MathUtils.cos(ry), b = scaleX * MathUtils.sin(ry);
        float c = -scaleY * MathUtils.sin(rx), d = scaleY * MathUtils.cos(rx);
        worldMatrix.setConcat(parent.worldMatrix, a, b, c, d, x + ox - (a * px + c * py), y + oy - (b * px + d * py));
        dirty = false;
    }

    /**
     * Uses the matrix from the most recent inherit call; changes made since then are not seen
     * until inherit runs again.
     */
    public Vector2 toLocal(float stageX, float stageY) {
        return worldMatrix.applyInverse(stageX, stageY);
    }
}
