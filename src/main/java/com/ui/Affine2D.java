/*
 * Two-dimensional affine transform. setConcat composes a parent with a local transform, apply maps
 * a point forward and applyInverse maps it back. set is the one place that keeps the letter fields
 * and their m copies equal; writing a field directly updates only that field.
 */
package com.ui;

import com.badlogic.gdx.math.Vector2;

/**
 * 2x3 matrix: x' = a*x + c*y + tx, y' = b*x + d*y + ty. m00..m12 hold the same values
 * (m00 = a, m01 = b, m10 = c, m11 = d, m02 = tx, m12 = ty).
 */
public class Affine2D {
    public float a = 1, b, c, d = 1, tx, ty;
    public float m00 = 1, m01, m02, m10, m11 = 1, m12;

    public Affine2D set(float a, float b, float c, float d, float tx, float ty) {
        this.a = m00 = a;
        this.b = m01 = b;
        this.c = m10 = c;
        this.d = m11 = d;
        this.tx = m02 = tx;
        this.ty = m12 = ty;
        return this;
    }

    /** this = parent * local, where local is given by its six values. */
    public Affine2D setConcat(Affine2D p, float a, float b, float c, float d, float tx, float ty) {
        // All six arguments are computed from p before set writes, so p may be this. Example: a
        // parent with tx 10 and a local scale of 2 give a = d = 2 and tx = 10, and apply(1, 1)
        // then yields (12, 2).
        return set(p.a * a + p.c * b, p.b * a + p.d * b, p.a * c + p.c * d, p.b * c + p.d * d,
                p.a * tx + p.c * ty + p.tx, p.b * tx + p.d * ty + p.ty);
    }

    public Vector2 apply(float x, float y) {
        // Allocates a new Vector2 on each call; pass out to reuse one.
        return apply(x, y, new Vector2());
    }

    public Vector2 apply(float x, float y, Vector2 out) {
        return out.set(a * x + c * y + tx, b * x + d * y + ty);
    }

    public Vector2 applyInverse(float x, float y) {
        return applyInverse(x, y, new Vector2());
    }

    public Vector2 applyInverse(float x, float y, Vector2 out) {
        float det = a * d - b * c;
        // A singular matrix, such as a zero scale, has no inverse, so every point maps to (0, 0).
        if (det == 0) {
            return out.set(0, 0);
        }
        x -= tx;
        y -= ty;
        // With a = d = 2 and tx = 10, the point (12, 2) becomes (2, 2) after the shift and (1, 1)
        // after dividing by det 4.
        return out.set((d * x - c * y) / det, (a * y - b * x) / det);
    }
}
