package unnamed;

public interface AdConfigListener {

    void onLoaded(AdBatch result);

    void onFailed(AdError3 error);

}
