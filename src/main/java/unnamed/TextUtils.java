/*
 * check returns false for null or empty text and true otherwise.
 */
package unnamed;

/** Text helpers of this package (JsonItemList); android.text.TextUtils does the work. */
public class TextUtils {
    /** Whether the text has content. */
    public static boolean check(String text) {
        return !android.text.TextUtils.isEmpty(text);
    }
}
