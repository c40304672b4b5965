/*
 * Receives an ad load outcome: the parsed batch, or the error.
 */
package unnamed;

public interface AdListener {

    void onLoaded(AdBatch result);

    void onFailed(AdLoadError error);

}
