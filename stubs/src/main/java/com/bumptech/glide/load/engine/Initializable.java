// Stand-in for Glide's com.bumptech.glide.load.engine.Initializable (a resource that prepares itself off the main thread).
package com.bumptech.glide.load.engine;

public interface Initializable {
    void initialize();
}
