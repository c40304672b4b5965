/*
 * localize hands the text to ResourceKeys.label and returns its result.
 */
package unnamed;

/** Hidden-string backend: the strings stay hidden, so a text is what it is given (the second argument is the game's name). */
public class Localizer {
    public String localize(String text, String game) {
        return ResourceKeys.label(text);
    }
}
