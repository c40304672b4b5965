/*
 * Every string front end in this package ends in label, which returns its argument as it is. The
 * size getters read com.ui.AudioContext.current, so a context must be current when they are
 * called.
 */
package unnamed;

/**
 * Front end of the game's hidden strings: every key, name and path in the code passes through here.
 * The strings stay hidden, so a label is what it is given.
 */
public class ResourceKeys {
    public static String label(String s) {
        return s;
    }

    /** The stage size, from the running engine context. */
    public static float getStageWidth() {
        return com.ui.AudioContext.current.getWidth();
    }

    public static float getStageHeight() {
        return com.ui.AudioContext.current.getHeight();
    }
}
