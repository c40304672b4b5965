package unnamed;

public class UnityVideoAd extends AdBase<UnityAdHolder> {
    public UnityVideoAd(UnityAdHolder value) {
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
