/*
 * Callback that is told when an AdLoader has finished its work.
 */
package unnamed;

public interface LoaderCallback {
    void onLoaderFinished(AdLoader loader);
}
