/*
 * Callback that receives a float progress value each time progress changes.
 */
package unnamed;

public interface ProgressListener {
    void onProgressChanged(float progress);
}
