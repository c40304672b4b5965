/*
 * Holds no state: each call returns a new observer built from exactly the given arguments.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class VolumeContentObserverFactory {
    public VolumeContentObserver createObserver(Handler handler, Context context, RatioCalculator ratioCalculator, VolumeListener listener) {
        return new VolumeContentObserver(handler, context, ratioCalculator, listener);
    }

}
