// Stand-in for Glide's com.bumptech.glide.load.Encoder under its obfuscated name com.bumptech.glide.load.ihe0h (Encoder extends it).
package com.bumptech.glide.load;

import java.io.File;

public interface ihe0h<T> {
    boolean encode(T data, File file, Options options);
}
