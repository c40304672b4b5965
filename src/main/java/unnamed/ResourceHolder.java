package unnamed;

public class ResourceHolder extends AdBase<UnityAdHolder> {
    public ResourceHolder(UnityAdHolder value) {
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
