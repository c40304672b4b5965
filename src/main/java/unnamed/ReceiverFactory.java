/*
 * Creates a VolumeObserver from the handler, context, ratio calculator and listener it is given,
 * passing each through unchanged.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

/** Builds the volume observer of IronSrcAdSessionManager. */
public class ReceiverFactory {
    public VolumeObserver createObserver(Handler handler, Context context, RatioCalculator calculator, VolumeListener listener) {
        return new VolumeObserver(handler, context, calculator, listener);
    }
}
