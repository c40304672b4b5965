package com.ui;

/**
 * A GL blend function pair.
 */
public class BlendMode {
    public static final BlendMode NORMAL = new BlendMode(770, 771);
    public static final BlendMode ADD = new BlendMode(770, 1);

    public final int source, dest;

    public BlendMode(int source, int dest) {
        this.source = source;
        this.dest = dest;
    }
}
