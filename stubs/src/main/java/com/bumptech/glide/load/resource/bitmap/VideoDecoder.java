// Stand-in for Glide's com.bumptech.glide.load.resource.bitmap.VideoDecoder (its TARGET_FRAME option; -1 asks for the default thumbnail).
package com.bumptech.glide.load.resource.bitmap;

import com.bumptech.glide.load.Option;

public class VideoDecoder {
    public static final Option<Long> TARGET_FRAME = Option.memory("VideoDecoder.TargetFrame", -1L);
}
