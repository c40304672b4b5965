/*
 * Places native ad views inside an AdFrameView at a height given as a fraction of a container, and
 * forwards layout measurements to a listener stored per tag. addNativeWithPercent asks the frame
 * to add a wrapped NativeView. On success it moves the view with moveNative, stores the listener
 * under the tag and reports the attached view. Each wrapper gets this manager as its
 * SizeChangeListener, so size changes arrive in onAdSizeChanged, which builds a LayoutInfo
 * snapshot for the stored listener. removeNative drops the listener only after the frame confirms
 * the removal.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.FloatRange;

import com.daldara.widget.AdFrameView;
import com.daldara.widget.AdWrapper;
import com.daldara.widget.FrameMetrics;
import com.daldara.widget.NativeView;
import com.daldara.widget.ResultCallback;
import com.daldara.widget.SizeChangeListener;
import com.daldara.widget.SizeChangeWapView;

import java.util.HashMap;
import java.util.Map;

public class NativeAdManager implements SizeChangeListener {

    /**
     * Reference area whose size and screen position decide where moveNative places ads.
     */
    private FrameMetrics container;
    private AdFrameView adFrame;
    // key = tag
    private Map<String, AdFrameListener> listenersByTag = new HashMap<>();
    /**
     * Copied unchanged into every LayoutInfo and read nowhere else in this class.
     */
    private Point frameSize;

    public NativeAdManager(FrameMetrics container, AdFrameView view, Point frameSize) {
        this.container = container;
        this.adFrame = view;
        this.frameSize = frameSize;
    }

    /**
     * Snapshots the sizes of the container, the ad frame, the wrapper view and the ad view. ratio
     * is the wrapper's height against the ad frame's height, computed by MathUtils.divide(size,
     * total, 4).
     */
    private synchronized LayoutInfo buildLayoutInfo(String adTag, AdWrapper adWrapper) {
        LayoutInfo info = new LayoutInfo();
        info.tag = adTag;
        info.containerSize = new Point(container.getFrameWidth(), container.getFrameHeight());
        info.adFrameSize = new Point(adFrame.getFrameWidth(), adFrame.getFrameHeight());
        info.frameSize = frameSize;
        info.wapViewSize = new Point(adWrapper.getWapView().getWidth(), adWrapper.getWapView().getHeight());
        info.adViewSize = new Point(adWrapper.getAdView().getWidth(), adWrapper.getAdView().getHeight());

        int size = info.wapViewSize.y;
        int total = info.adFrameSize.y;
        // A zero-height ad frame gives ratio 0 instead of dividing by zero.
        if (total == 0) {
            info.ratio = 0;
        } else {
            info.ratio = MathUtils.divide(size, total, 4);
        }

        return info;
    }

    public synchronized void addNative(Context context, String adTag, AdFrameListener listener) {
        // A fraction of 1.0 puts the target y at the container's bottom edge.
        addNativeWithPercent(context, adTag, 1.0d, listener);
    }

    public synchronized void addNativeWithPercent(Context context, final String adTag, @FloatRange(from = 0f, to = 1f) double h_percent, AdFrameListener listener) {
        final String prefix = "addNative-[" + adTag + "] ";
        // Empty or null tags are rejected before the frame is touched.
        if (TextUtils.isEmpty(adTag)) {
            DebugLog.debug("AdFrameAPI", prefix + " adTag为空");
            return;
        }

        if (adFrame != null) {
            DebugLog.debug("AdFrameAPI", prefix + " from H pencent = " + h_percent);
            // Out-of-range values are reset to 1 rather than clamped, so both 1.5 and -0.2 become
            // 1.
            if (h_percent < 0 || h_percent > 1) {
                h_percent = 1;
            }

            // Copied to a final local because the anonymous callback can capture only effectively
            // final values, and h_percent may have been reassigned above.
            final double real = h_percent;
            adFrame.addAdView(
                    adTag,
                    new SizeChangeWapView(adTag, new FrameBuilder(), new NativeView(context), this),
                    new ResultCallback<AdWrapper>() {
                        @Override
                        public void onResult(boolean succ, AdWrapper wrapper) {
                            if (succ) {
                                if (DebugLog.isEnabled()) {
                                    DebugLog.debug("AdFrameAPI", prefix + " Native布局添加成功, " + ((wrapper != null) ? describeView(wrapper.getAdView()) : ""));
                                }
                                // Runs only when the frame reports success, so a failed add is
                                // never moved.
                                moveNative(adTag, real);

                                // Without a listener the tag is never stored, and onAdSizeChanged
                                // then ignores size changes for it.
                                if (listener != null) {
                                    listenersByTag.put(adTag, listener);
                                    listener.onFrameAttached(wrapper.getAdView());
                                }
                            } else {
                                DebugLog.debug("AdFrameAPI", prefix + "Native布局添加失败 = " + adTag);
                            }
                        }
                    }
            );
        } else {
            DebugLog.debug("AdFrameAPI", prefix + " 失败 AdFrameView为空");
        }
    }

    public synchronized void removeNative(final String adTag) {
        final String prefix = "removeNative-[" + adTag + "] ";
        if (TextUtils.isEmpty(adTag)) {
            DebugLog.debug("AdFrameAPI", prefix + " adTag为空");
            return;
        }

        if (adFrame != null) {
            adFrame.removeAdView(adTag,
                    new ResultCallback<AdWrapper>() {
                        @Override
                        public void onResult(boolean success, AdWrapper input) {
                            if (success) {
                                DebugLog.debug("AdFrameAPI", prefix + "Native移除成功 = " + adTag);
                                // The listener entry is removed only on success. After a failed
                                // removal it stays and can still receive size changes.
                                listenersByTag.remove(adTag);
                            } else {
                                DebugLog.debug("AdFrameAPI", prefix + "Native移除失败 = " + adTag);
                            }
                        }
                    }
            );
        } else {
            DebugLog.debug("AdFrameAPI", prefix + " 失败 AdFrameView为空");
        }
    }

    // 按容器高度的比例移动广告位置
    public void moveNative(String adTag, @FloatRange(from = 0f, to = 1f) double h_percent) {
        final String prefix = "moveNative-[" + adTag + "] ";
        if (TextUtils.isEmpty(adTag)) {
            DebugLog.debug("AdFrameAPI", prefix + " adTag为空");
            return;
        }

        if (adFrame != null) {
            // A null container skips the move without logging, unlike a null frame.
            if (container != null) {
                // x is the container's left edge on screen and y is its top plus h_percent of its
                // height, truncated to int. For example, top 100, height 800 and 0.5 give y = 500.
                int width = container.getFrameWidth();
                int height = container.getFrameHeight();

                int[] outLocation = new int[2];
                container.translateToScreen(outLocation);

                Point position = new Point(outLocation[0], (int) (outLocation[1] + height * h_percent));

                DebugLog.debug("AdFrameAPI", prefix + "change to H percent = " + h_percent + " > " + position.toString());
                adFrame.onLayoutAd(adTag, position);
            }
        } else {
            DebugLog.debug("AdFrameAPI", prefix + " 失败 AdFrameView为空");
        }
    }

    @Override
    public void onAdSizeChanged(final String tag, AdWrapper wrapper) {
        final String prefix = "onSizeChanged-[" + tag + "] ";
        // Each missing piece below ends the call without logging: no container or frame, no ad
        // view, an ad view without positive height, or no listener for the tag.
        if (container == null || adFrame == null) {
            return;
        }

        if (wrapper == null || wrapper.getAdView() == null) {
            return;
        }

        View adView = wrapper.getAdView();
        View wapView = wrapper.getWapView();

        if (adView.getHeight() <= 0) {
            return;
        }

        if (listenersByTag == null) {
            return;
        }

        AdFrameListener listener = listenersByTag.get(tag);
        if (listener == null) {
            return;
        }

        // buildLayoutInfo is synchronized on this manager, so it cannot run while addNative,
        // addNativeWithPercent or removeNative holds the lock.
        LayoutInfo info = buildLayoutInfo(tag, wrapper);

        if (DebugLog.isEnabled()) {
            DebugLog.debug("AdFrameAPI", prefix + "onSizeChanged :\n" + info.toString());
        }

        listener.onLayoutReady(info);
    }

    /**
     * Builds a debug string with the size, the screen bounds as left, top, right, bottom and the
     * local visible rectangle. A 100 x 50 view at (10, 20) shows (10,20,110,70). A null view gives
     * " null " and any exception is printed, returning a fixed fallback string.
     */
    public static String describeView(View view) {
        try {
            if (view != null) {
                int[] locationOnScreen = new int[2];
                Rect localVisibleRect = new Rect(-5, -5, -5, -5);
                view.getLocationOnScreen(locationOnScreen);
                view.getLocalVisibleRect(localVisibleRect);

                int width = view.getWidth();
                int height = view.getHeight();
                StringBuffer buffer = new StringBuffer();
                buffer.append("<<[")
                        .append("Size=").append(width).append(" x ").append(height).append(", ")
                        .append("Screem").append("(").append(locationOnScreen[0]).append(",").append(locationOnScreen[1]).append(",").append(locationOnScreen[0] + width).append(",").append(locationOnScreen[1] + height).append(")").append(", ")
                        .append("Visable=" + localVisibleRect.toString())
                        .append(">>]");
                return buffer.toString();
            } else {

                return " null ";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "null (Exception!)";
    }
}
