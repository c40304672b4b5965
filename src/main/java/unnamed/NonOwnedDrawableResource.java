/*
 * Wraps a drawable as a Glide resource without taking ownership, so recycle leaves the drawable
 * untouched and a null drawable yields no resource.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class NonOwnedDrawableResource extends DrawableResource<Drawable> {
    private NonOwnedDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Nullable
    static com.bumptech.glide.load.engine.Resource<Drawable> of(@Nullable Drawable drawable) {
        if (drawable != null) {
            return new NonOwnedDrawableResource(drawable);
        }
        return null;
    }

    @Override
    @NonNull
    public Class<Drawable> getResourceClass() {
        return (Class) this.drawable.getClass();
    }

    @Override
    public int getSize() {
        // Drawables without an intrinsic size report -1. A 10 by 20 drawable gives 800, but a
        // single -1 side would give a negative value, so the floor of 1 applies.
        return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {
    }
}
