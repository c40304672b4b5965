/*
 * Ad wrapper that forwards show to the held interstitial holder; reset only runs the base reset.
 */
package unnamed;

public class StageHolderScreenAlt extends AdBase<ChartboostInterstitialHolder> {
    public StageHolderScreenAlt(ChartboostInterstitialHolder adObject) {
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
