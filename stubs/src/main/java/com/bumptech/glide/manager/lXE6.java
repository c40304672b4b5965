// Stand-in for Glide's com.bumptech.glide.manager.LifecycleListener under its obfuscated name com.bumptech.glide.manager.lXE6.
package com.bumptech.glide.manager;

public interface lXE6 {
    void onStart();

    void onStop();

    void onDestroy();
}
