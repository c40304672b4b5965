/*
 * Reports a view's size to size callbacks: at once when the view already has a positive width and
 * height, and otherwise after the first layout pass that gives it both. All waiting callbacks
 * share one layout listener, which is added when the first callback is queued and removed when it
 * fires or the list empties.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

/** A target that shows its resource in a View: it reports the view's size once the view is laid out. */
public abstract class ViewTarget<V extends View, Z> extends BaseTarget<Z> {
    protected final V view;
    private final List<SizeListener> sizeListeners = new ArrayList<>();

    private final View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // A layout with a zero width or height is ignored, and the listener stays registered
            // for the next pass.
            if (right - left > 0 && bottom - top > 0) {
                view.removeOnLayoutChangeListener(this);
                // The list is copied and then cleared before any callback runs, so a callback that
                // adds or removes size callbacks cannot disturb this loop.
                List<SizeListener> listeners = new ArrayList<>(sizeListeners);
                sizeListeners.clear();
                for (SizeListener listener : listeners) {
                    listener.onSizeChanged(right - left, bottom - top);
                }
            }
        }
    };

    public ViewTarget(V view) {
        // A null view throws NullPointerException here rather than at the first size request.
        this.view = Preconditions.checkNotNull(view);
    }

    @Override
    public void addSizeCallback(@NonNull SizeListener sizeListener) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            sizeListener.onSizeChanged(view.getWidth(), view.getHeight());
            return;
        }
        // Adding the listener only for the first queued callback keeps it registered once, so one
        // layout pass does not deliver sizes twice.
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
}
