/*
 * Turns a string into Base64 text and back by XOR-ing its UTF-8 bytes with a byte that depends on
 * the position.
 */
package com.ui;

import com.badlogic.gdx.utils.Base64Coder;

import java.nio.charset.StandardCharsets;

/** Reversible encryption of the save blobs: UTF-8 bytes XORed with a rolling key, in Base64. */
public class CryptoUtil {
    private static final byte[] KEY = {0x42, 0x38, 0x7B, 0x24, 0x39, 0x38, 0x4F, 0x01};

    private static byte[] xor(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            // Each byte is XORed with KEY[i mod 8] plus i, so the same operation undoes itself,
            // which is why decrypt reuses xor after decoding Base64.
            data[i] ^= KEY[i % KEY.length] + i;
        }
        return data;
    }

    public static String encrypt(String plain) {
        // xor changes the fresh byte array in place before it is encoded.
        return new String(Base64Coder.encode(xor(plain.getBytes(StandardCharsets.UTF_8))));
    }

    public static String decrypt(String encrypted) {
        // The decoded bytes are read back as UTF-8, the same charset encrypt uses.
        return new String(xor(Base64Coder.decode(encrypted)), StandardCharsets.UTF_8);
    }
}
