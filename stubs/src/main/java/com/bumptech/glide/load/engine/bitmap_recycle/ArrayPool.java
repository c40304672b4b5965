// Stand-in for Glide's com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool (reused arrays).
package com.bumptech.glide.load.engine.bitmap_recycle;

public interface ArrayPool {
    /** An array of at least this size. */
    <T> T get(int size, Class<T> arrayClass);

    <T> void put(T array);
}
