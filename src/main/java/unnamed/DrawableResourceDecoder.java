/*
 * A Glide decoder that passes a Drawable straight through, wrapping it as a resource without
 * resizing.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public class DrawableResourceDecoder implements ResourceDecoder<Drawable, Drawable> {
   @Override
   @Nullable
   public Resource<Drawable> decode(@NonNull Drawable source, int width, int height, @NonNull Options options) {
      // Width, height and options are ignored, and the source Drawable is wrapped as it is.
      return NonOwnedDrawableResource.of(source);
   }

   @Override
   public boolean handles(@NonNull Drawable source, @NonNull Options options) {
      // Returning true for every source and options means this decoder never declines a Drawable
      // input.
      return true;
   }
}
