// Stand-in for Glide's com.bumptech.glide.load.Encoder: writes data to a file (ihe0h is its obfuscated name).
package com.bumptech.glide.load;

public interface Encoder<T> extends ihe0h<T> {
}
