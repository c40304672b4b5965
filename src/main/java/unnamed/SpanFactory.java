package unnamed;

import android.content.Context;
import android.os.Handler;

public class SpanFactory {
    public SPAN2X createSpanner(Handler handler, Context context, RatioCalculator ratioCalculator, VolumeListener spanConfig) {
        SPAN2X spanner = new SPAN2X(handler, context, ratioCalculator, spanConfig);
        return spanner;
    }

}
