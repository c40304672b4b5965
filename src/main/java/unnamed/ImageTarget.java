/*
 * Declares a Glide-style load target for resources of type R. It listens to lifecycle events,
 * holds the current request, takes size callbacks, and gets started, failed, cleared and ready
 * notifications with optional placeholder drawables.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ImageTarget<R> extends com.bumptech.glide.manager.LifecycleListener {
    void addSizeCallback(@NonNull SizeListener sizeListener);

    @Nullable
    com.bumptech.glide.request.Request getRequest();

    void onLoadCleared(@Nullable Drawable drawable);

    void onLoadFailed(@Nullable Drawable drawable);

    void onLoadStarted(@Nullable Drawable drawable);

    void onResourceReady(@NonNull R r, @Nullable Transition<? super R> transition);

    void removeSizeCallback(@NonNull SizeListener sizeListener);

    void setRequest(@Nullable com.bumptech.glide.request.Request request);
}
