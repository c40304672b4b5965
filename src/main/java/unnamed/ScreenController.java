package unnamed;

public class ScreenController extends AdBase<AdRequest> {

    public ScreenController(AdRequest obj) {
        super(obj);
    }

    @Override
    public void onShow() {
        this.adObject.reset();
    }

    @Override
    public void reset() {
        if (this.adObject != null) {
            AdRequest adRequest = (AdRequest)this.adObject;
            adRequest.release();
        }
        super.reset();
    }

}
