/*
 * Delegates to libGDX Base64Coder, so decode returns exactly what encode was given.
 */
package com.ui;

import com.badlogic.gdx.utils.Base64Coder;

/** Reversible encoding of small stored strings (profile ids, clock state): UTF-8 in Base64. */
public class StringCodec {
    public static String encode(String plain) {
        return Base64Coder.encodeString(plain);
    }

    public static String decode(String encoded) {
        return Base64Coder.decodeString(encoded);
    }
}
