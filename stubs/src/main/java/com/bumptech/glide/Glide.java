// Stand-in for Glide's com.bumptech.glide.Glide: the entry point of image requests.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    /**
     * Unlike Glide, never reused.
     */
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
