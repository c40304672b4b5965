package unnamed;

public interface AdConfigListener {

    void onLoaded(AdBatch result);

    void onFailed(AdLoadError error);

}
