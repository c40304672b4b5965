// Stand-in for Glide's com.bumptech.glide.load.DataSource (where loaded data came from).
package com.bumptech.glide.load;

public enum DataSource {
    /**
     * Glide also has cache sources.
     */
    LOCAL, REMOTE
}
