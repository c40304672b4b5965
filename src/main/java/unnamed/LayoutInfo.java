/*
 * Plain holder of a native frame's measured sizes, filled field by field and printed as JSON-like
 * text.
 */
package unnamed;

import android.graphics.Point;

/** Sizes of a native-ad frame: the game view, the frame, the design size, the container and the ad; ratio = container height / frame height. */
public class LayoutInfo {
    public String tag;
    public Point containerSize;
    public Point adFrameSize;
    public Point frameSize;
    public Point wapViewSize;
    public Point adViewSize;
    public float ratio;

    private static String size(Point p) {
        // A Point prints as [x,y], e.g. [720,1280], and a missing one prints as null.
        return p == null ? "null" : "[" + p.x + "," + p.y + "]";
    }

    @Override
    public String toString() {
        // A null tag prints as the quoted text "null".
        return "{\"tag\":\"" + tag + "\",\"containerSize\":" + size(containerSize) + ",\"adFrameSize\":" + size(adFrameSize)
                + ",\"frameSize\":" + size(frameSize) + ",\"wapViewSize\":" + size(wapViewSize)
                + ",\"adViewSize\":" + size(adViewSize) + ",\"ratio\":" + ratio + "}";
    }
}
