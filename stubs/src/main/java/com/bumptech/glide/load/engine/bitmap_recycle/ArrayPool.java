// Stand-in for Glide's com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool (reused arrays); G48(int, Class) is the
// obfuscated name of get(int, Class).
package com.bumptech.glide.load.engine.bitmap_recycle;

public interface ArrayPool {
    /** get: an array of at least this size. */
    <T> T G48(int size, Class<T> arrayClass);

    <T> void put(T array);
}
