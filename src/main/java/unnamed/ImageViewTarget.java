/*
 * Each load callback clears the stored resource through applyResource and then shows the given
 * placeholder or error drawable. onResourceReady lets a transition show the resource first and
 * applies it directly only when there is no transition or the transition declines. An Animatable
 * is started whenever one is set and is stopped by onLoadCleared and onStop. Subclasses decide,
 * through setResource, how a resource reaches the view.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 把资源显示到 ImageView 的目标；资源为 Animatable 时随生命周期启动和停止动画。
 */
public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> implements Transition.ViewAdapter {

    @Nullable
    private Animatable animatable;

    public ImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        applyResource(null);
        setDrawable(placeholder);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        // Stops the animation before applyResource(null) clears the field, which would otherwise
        // lose the reference.
        if (animatable != null) {
            animatable.stop();
        }
        applyResource(null);
        setDrawable(placeholder);
    }

    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        applyResource(null);
        setDrawable(errorDrawable);
    }

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }
    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    private void applyResource(@Nullable Z resource) {
        setResource(resource);
        updateAnimatable(resource);
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        // When the transition handles the display, only the animation is tracked, because the
        // transition has already updated the view.
        if (transition == null || !transition.transition(resource, this)) {
            applyResource(resource);
        } else {
            updateAnimatable(resource);
        }
    }

    private void updateAnimatable(@Nullable Z resource) {
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    protected abstract void setResource(@Nullable Z resource);
}
