package unnamed;

public class LoadedUnityAd extends AdBase<UnityAdHolder> {
    public LoadedUnityAd(UnityAdHolder value) {
        super(value);
    }

    @Override
    public void onShow() {
        adObject.show();
    }

    @Override
    public void reset() {
        if (null != adObject) {
            adObject.destroy();
        }
        super.reset();
    }
}
