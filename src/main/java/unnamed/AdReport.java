/*
 * Builds one funnel line from a step number and its fields, each followed by the same looked-up
 * separator, and writes it to AdLogger on send. The step number is the first field: 1 request, 2
 * init, 3 complete, 4 success, 5 result, 6 duration, 7 failure, 8 show, 9 timeout. The request's
 * placement id comes second. Nothing is logged until send() is called.
 */
package unnamed;

import com.common.enum2.Style;
import com.support.ads.AdTextLookup;

/** One step of an adapter's load/show funnel; send() writes it to the ad log. */
public class AdReport {
    private final StringBuilder text = new StringBuilder();

    private AdReport(Object... parts) {
        for (Object part : parts) {
            // Null parts append as "null" through StringBuilder, and the separator also follows
            // the last part.
            text.append(part).append(AdTextLookup.lookup(""));
        }
    }

    public static AdReport request(AdRequestBuilder ctx, Style style, String slot) {
        return new AdReport(1, placement(ctx), style, slot);
    }

    public static AdReport init(AdRequestBuilder ctx, Style style, String slot, Object data, long time, String tag, String subTag) {
        return new AdReport(2, placement(ctx), style, slot, data, time, tag, subTag);
    }

    public static AdReport complete(AdRequestBuilder ctx, Style style, String slot, Object data, long time, String tag, String subTag) {
        return new AdReport(3, placement(ctx), style, slot, data, time, tag, subTag);
    }

    public static AdReport success(AdRequestBuilder ctx, Style style, String slot, Object data, long time, String tag, String subTag) {
        return new AdReport(4, placement(ctx), style, slot, data, time, tag, subTag);
    }

    public static AdReport result(AdRequestBuilder ctx, Style style, String slot, Object data, long time, String tag, String subTag) {
        return new AdReport(5, placement(ctx), style, slot, data, time, tag, subTag);
    }

    public static AdReport duration(AdRequestBuilder ctx, Style style, String slot, long time, String tag, String subTag) {
        return new AdReport(6, placement(ctx), style, slot, time, tag, subTag);
    }

    public static AdReport failure(AdRequestBuilder ctx, Style style, String slot, Object data, long time, String msg) {
        return new AdReport(7, placement(ctx), style, slot, data, time, msg);
    }

    public static AdReport show(AdRequestBuilder ctx, Style style, String slot, Object data, long time, String msg, String tag, String subTag) {
        return new AdReport(8, placement(ctx), style, slot, data, time, msg, tag, subTag);
    }

    /**
     * Takes slot before style, unlike the other factories, but the line still puts style before
     * slot.
     */
    public static AdReport timeout(AdRequestBuilder ctx, String slot, Style style, long time) {
        return new AdReport(9, placement(ctx), style, slot, time);
    }

    private static String placement(AdRequestBuilder ctx) {
        // A null request puts "null" in the placement field of the line.
        return ctx == null ? null : ctx.getPlacementId();
    }

    public void send() {
        AdLogger.logMessage(text.toString());
    }
}
