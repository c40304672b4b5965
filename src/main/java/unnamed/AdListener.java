package unnamed;

public interface AdListener {

    void onLoaded(AdBatch result);

    void onFailed(AdError3 error);

}
