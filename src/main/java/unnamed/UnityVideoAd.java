package unnamed;

public class UnityVideoAd extends AdBase<AdCallbackAdapter> {
    public UnityVideoAd(AdCallbackAdapter value) {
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
