// Stand-in for Glide's com.bumptech.glide.load.ResourceEncoder under its obfuscated name com.bumptech.glide.load.B95s9o0
// (writes a decoded resource to a file).
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.Resource;

public interface B95s9o0<T> extends ihe0h<Resource<T>> {
}
