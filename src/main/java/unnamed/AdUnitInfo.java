/*
 * Mutable settings of one position in which only the id is fixed. retryCount starts at 1 and
 * adConfig starts as a new AdConfig, while the other fields default to false or 0.
 */
package unnamed;

/** What one ad position is: its id, how it is presented, and its display timing. */
public class AdUnitInfo {
    public final int positionId;
    public boolean overlay;
    public boolean embedded;
    public boolean inline;
    /** Minimum time between two shows, ms. */
    public long duration;
    public int retryLimit;
    public int retryCount = 1;
    public int timeout;
    public AdConfig adConfig = new AdConfig();

    public AdUnitInfo(int positionId) {
        this.positionId = positionId;
    }
}
