/*
 * Pairs a GL source blend factor with a destination factor.
 */
package com.ui;

import com.badlogic.gdx.graphics.GL20;

/**
 * A GL blend function pair.
 */
public class BlendMode {
    /**
     * Standard alpha blending.
     */
    public static final BlendMode NORMAL = new BlendMode(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    /**
     * Additive blending: the destination is kept in full, and the source is added weighted by its
     * alpha.
     */
    public static final BlendMode ADD = new BlendMode(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

    public final int source, dest;

    public BlendMode(int source, int dest) {
        this.source = source;
        this.dest = dest;
    }
}
