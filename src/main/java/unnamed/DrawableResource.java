/*
 * Wraps a non-null drawable as a Glide resource. It hands out fresh copies from the drawable's
 * constant state where one exists, and it prepares bitmap data for drawing on initialize.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

public abstract class DrawableResource<T extends Drawable> implements com.bumptech.glide.load.engine.Resource<T>,
                                                                      com.bumptech.glide.load.engine.Initializable {
  protected final T drawable;

  public DrawableResource(T drawable) {
    this.drawable = Preconditions.checkNotNull(drawable);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public final T get() {
    // A drawable without a constant state cannot be copied, so every caller shares the same
    // instance.
    Drawable.ConstantState constantState = drawable.getConstantState();
    if (constantState == null) {
      return drawable;
    } else {
      return (T) constantState.newDrawable();
    }
  }

  @Override
  public void initialize() {
    // Only bitmap and GIF drawables are prepared, and for a GIF only the first frame.
    if (drawable instanceof BitmapDrawable) {
      ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
    } else if (drawable instanceof GifDrawable) {
      ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
    }
  }
}
