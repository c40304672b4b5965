package unnamed;

/** One item of a ColorScheme. */
public class ColorItem {
}
