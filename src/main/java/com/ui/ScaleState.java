package com.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * A widget's transform record: local position, size, scale (originX/originY), pivot, rotation and
 * skew, plus the world matrix that inherit() computes. version counts changes.
 */
public class ScaleState {
    public static final ScaleState IDENTITY = new ScaleState();

    public float x, y, width, height;
    /** The scale. */
    public float originX = 1, originY = 1;
    public float pivotX, pivotY, rotation, skewX, skewY;
    public float hitScale = 1;
    /** The pivot is the anchor: x/y place the pivot (see inherit). */
    public boolean visible;
    public boolean dirty, keepOrigin;
    public int version, index = -1, dirtyFlags;
    /** The world matrix, under the names the widgets read it by. */
    public final Affine2D affine = new Affine2D(), transform = affine, matrix = affine, worldMatrix = affine, origin = affine;

    /** Computes the world matrix from the parent's world matrix and the local values. */
    public void inherit(ScaleState parent) {
        // Rotation and scale turn about the pivot. As anchor, x/y place the pivot; otherwise
        // they place the unscaled top-left corner.
        float px = pivotX * width, py = pivotY * height;
        float ox = visible ? 0 : px, oy = visible ? 0 : py;
        float rx = (rotation + skewX) * MathUtils.degreesToRadians;
        float ry = (rotation + skewY) * MathUtils.degreesToRadians;
        float a = originX * MathUtils.cos(ry), b = originX * MathUtils.sin(ry);
        float c = -originY * MathUtils.sin(rx), d = originY * MathUtils.cos(rx);
        affine.setConcat(parent.affine, a, b, c, d, x + ox - (a * px + c * py), y + oy - (b * px + d * py));
        dirty = false;
    }

    public Vector2 toLocal(float stageX, float stageY) {
        return affine.applyInverse(stageX, stageY);
    }
}
