package unnamed;

public class StageHolderScreenAlt extends AdBase<StageHolderModel> {
    public StageHolderScreenAlt(StageHolderModel adObject) {
        super(adObject);
    }

    @Override
    public void onShow() {
        adObject.show();
    }

    @Override
    public void reset() {
        super.reset();
    }
}
