// Stand-in for Glide's com.bumptech.glide.request.RequestListener; the tree types its target as unnamed.ImageTarget (Glide's Target).
package com.bumptech.glide.request;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import unnamed.ImageTarget;

public interface RequestListener<R> {
    boolean onLoadFailed(GlideException e, Object model, ImageTarget<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, ImageTarget<R> target, DataSource dataSource, boolean isFirstResource);
}
