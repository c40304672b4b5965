package unnamed;

public class LoadedChartboostInterstitial extends AdBase<ChartboostInterstitialHolder> {
    public LoadedChartboostInterstitial(ChartboostInterstitialHolder adObject) {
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
