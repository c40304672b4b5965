// Stand-in for Glide's com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream: a buffered stream whose buffer
// comes from an ArrayPool; G48() is the obfuscated name of release(), which gives the buffer back.
package com.bumptech.glide.load.resource.bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class RecyclableBufferedInputStream extends BufferedInputStream {
    private final ArrayPool pool;

    public RecyclableBufferedInputStream(InputStream in, ArrayPool pool) {
        super(in, 1);
        this.pool = pool;
        buf = pool.G48(64 * 1024, byte[].class);
    }

    /** release */
    public synchronized void G48() {
        if (buf != null) {
            pool.put(buf);
            buf = null;
        }
    }
}
