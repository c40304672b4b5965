package unnamed;

/** AdBase of a cached Chartboost rewarded video. */
public class LoadedChartboostRewardedVideo extends AdBase<ChartboostRewardedVideoHolder> {
    public LoadedChartboostRewardedVideo(ChartboostRewardedVideoHolder ad) {
        super(ad);
    }

    @Override
    public void onShow() {
        adObject.show();
    }
}
