// Stand-in for Glide's com.bumptech.glide.util.ByteBufferUtil.toBytes.
package com.bumptech.glide.util;

import java.nio.ByteBuffer;

public final class ByteBufferUtil {
    public static byte[] toBytes(ByteBuffer byteBuffer) {
        // Always copies, whereas Glide can return the backing array itself.
        ByteBuffer copy = byteBuffer.duplicate();
        copy.rewind();
        byte[] result = new byte[copy.remaining()];
        copy.get(result);
        return result;
    }
}
