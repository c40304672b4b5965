package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

/** A target that shows its resource in a View: it reports the view's size once the view is laid out. */
public abstract class ImageTargetBase<V extends View, Z> implements ImageTarget<Z> {
    protected final V view;
    private final List<SizeListener> sizeListeners = new ArrayList<>();
    private Request request;

    private final View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (right - left > 0 && bottom - top > 0) {
                view.removeOnLayoutChangeListener(this);
                List<SizeListener> listeners = new ArrayList<>(sizeListeners);
                sizeListeners.clear();
                for (SizeListener listener : listeners) {
                    listener.onSizeChanged(right - left, bottom - top);
                }
            }
        }
    };

    public ImageTargetBase(V view) {
        this.view = Preconditions.checkNotNull(view);
    }

    @Override
    public void addSizeCallback(@NonNull SizeListener sizeListener) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            sizeListener.onSizeChanged(view.getWidth(), view.getHeight());
            return;
        }
        if (sizeListeners.isEmpty()) {
            view.addOnLayoutChangeListener(layoutListener);
        }
        sizeListeners.add(sizeListener);
    }

    @Override
    public void removeSizeCallback(@NonNull SizeListener sizeListener) {
        sizeListeners.remove(sizeListener);
        if (sizeListeners.isEmpty()) {
            view.removeOnLayoutChangeListener(layoutListener);
        }
    }

    @Override
    public void setRequest(@Nullable Request request) {
        this.request = request;
    }

    @Nullable
    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
