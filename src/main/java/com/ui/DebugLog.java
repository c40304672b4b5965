/*
 * Bundles a switchable logger with small static helpers. Logging joins its arguments with spaces
 * and writes to Gdx.app's log, or to standard output when no application is running. The rest
 * convert times, create default instances by reflection, test whether a screen point lies in a
 * viewport, and do layout arithmetic on a widget's edges. The layout helpers find each edge from
 * position, pivot, size and scale, and placeAt is the inverse of left and bottom.
 */
package com.ui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * The UI engine's logger (also reached as UiLog, UiLogger, LogPrinter), plus the layout and
 * vertex helpers the widgets share. Edges are in the parent's space, with scale and pivot.
 */
public class DebugLog {
    public static boolean enabled = false;
    public static boolean verbose = false;
    /**
     * Set when the class loads, so markLoaded measures from then.
     */
    static final long started = System.currentTimeMillis();

    /** Writes one line "arg arg ..." under the tag while logging is enabled. */
    public static void log(String tag, Object... args) {
        // Returns before any string is built, so disabled logging only costs the varargs array.
        if (!enabled) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(arg);
        }
        // Without a running Gdx application, the line goes to standard output as "tag: text".
        if (Gdx.app != null) {
            Gdx.app.log(tag, sb.toString());
        } else {
            System.out.println(tag + ": " + sb);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebug() {
        return enabled;
    }

    /** A debug build runs with the debug log level. */
    public static boolean isDebugBuild() {
        // False whenever there is no running application.
        return Gdx.app != null && Gdx.app.getLogLevel() == Application.LOG_DEBUG;
    }

    /** Wall clock in seconds. */
    public static long now() {
        // Integer division truncates, e.g. 1999 ms gives 1.
        return System.currentTimeMillis() / 1000L;
    }

    public static String formatTime(int seconds) {
        return TimeFormatter.formatTime(seconds);
    }

    /** Logs how long the start-up took. */
    public static void markLoaded() {
        log("DebugLog", "loaded in ms:", System.currentTimeMillis() - started);
    }

    /** A new instance of the class, or null when it has no public no-arg constructor. */
    public static <T> T defaultFor(Class<T> type) {
        try {
            return ClassReflection.newInstance(type);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isInsideViewport(Viewport viewport, int screenX, int screenY) {
        // Screen y runs down from the top while the viewport rectangle runs up, e.g. with a
        // 600-pixel-high window screenY 0 becomes y 599; the bounds are inclusive at the start and
        // exclusive at the end.
        int y = Gdx.graphics.getHeight() - 1 - screenY;
        return screenX >= viewport.getScreenX() && screenX < viewport.getScreenX() + viewport.getScreenWidth()
                && y >= viewport.getScreenY() && y < viewport.getScreenY() + viewport.getScreenHeight();
    }

    /** Places the widget so that its centre is at (x, y). */
    public static void center(Widget w, float x, float y) {
        // Example: width 100 and scale 2 at x = 300 put the left edge at 200.
        placeAt(w, x - w.getWidth() * w.getScaleX() * 0.5f, y - w.getHeight() * w.getScaleY() * 0.5f);
    }

    /** Scales an offset vector (no translation) into clip units. */
    public static void transformVector(float[] v, int off, Matrix4 projection) {
        // Only the diagonal scale entries are applied, so translation is ignored.
        v[off] *= projection.val[Matrix4.M00];
        v[off + 1] *= projection.val[Matrix4.M11];
    }

    public static float left(Widget w) {
        // Example: x 50, pivot 0.5, width 40 and scale 1 give a left edge at 30.
        return w.getX() - w.getPivotX() * w.getWidth() * w.getScaleX();
    }

    public static float right(Widget w) {
        return left(w) + w.getWidth() * w.getScaleX();
    }

    public static float bottom(Widget w) {
        return w.getY() - w.getPivotY() * w.getHeight() * w.getScaleY();
    }

    public static float top(Widget w) {
        return bottom(w) + w.getHeight() * w.getScaleY();
    }

    /** Moves the widget so that its left and bottom edges are at (x, y). */
    public static void placeAt(Widget w, float x, float y) {
        // Adds the pivot offset back, so that left(w) equals x afterwards.
        w.setPosition(x + w.getPivotX() * w.getWidth() * w.getScaleX(), y + w.getPivotY() * w.getHeight() * w.getScaleY());
    }

    /** The bottom edge that centres the widget on y = middle. */
    public static float middleOffset(Widget w, float middle) {
        // Pivot plays no part here; the result is a bottom edge to pass to placeAt.
        return middle - w.getHeight() * w.getScaleY() * 0.5f;
    }

    /** The bottom edge that puts the widget's top at y = height. */
    public static float bottomOffset(Widget w, float height) {
        return height - w.getHeight() * w.getScaleY();
    }

    public static float centerOffset(Widget w, float center) {
        // The horizontal counterpart of middleOffset: the left edge that centres the widget on x =
        // center.
        return center - w.getWidth() * w.getScaleX() * 0.5f;
    }

    public static float rightOffset(Widget w, float width) {
        // The left edge that puts the widget's right edge at x = width.
        return width - w.getWidth() * w.getScaleX();
    }

    /** The right edge the widget would have with its left edge at x. */
    public static float projectedLeft(Widget w, float x) {
        return x + w.getWidth() * w.getScaleX();
    }

    /** The top edge the widget would have with its bottom edge at y. */
    public static float projectedTop(Widget w, float y) {
        return y + w.getHeight() * w.getScaleY();
    }

    public static String formatFontName(String baseName, int size, int strokeOffset) {
        // Example: "title", 24, 0 gives "title_24", and a stroke offset of 2 gives "title_24_2".
        return strokeOffset != 0 ? baseName + "_" + size + "_" + strokeOffset : baseName + "_" + size;
    }

    /** 0xRRGGBB and alpha packed as 0xAABBGGRR, as Widget.updateTint packs them. */
    public static int packColor(float alpha, int rgb) {
        // Example: rgb 0x112233 with alpha 1 gives 0xFF332211, so red moves to the low byte and
        // blue to bits 16 to 23.
        return (rgb & 255) << 16 | (rgb & 16711680) >> 16 | (rgb & 65280) | (int) (alpha * 255) << 24;
    }

    /** Maps one glyph quad into clip space (the texture is not needed for that). */
    public static void projectQuad(float[] v, int off, Texture texture) {
        // AudioContext.current and its batch must be set before this is called.
        LayoutUtil.projectQuad(v, off, AudioContext.current.batch.projection);
    }
}
