package unnamed;

/**
 * Receives size changes.
 */
public interface SizeListener {
    /**
     * Called with a new size.
     *
     * @param width  the new width
     * @param height the new height
     */
    void onSizeChanged(int width, int height);
}
