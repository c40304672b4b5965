package unnamed;

import com.chartboost.sdk.Chartboost;

public class RewardedVideoAd3 {
    public String location ;

    public RewardedVideoAd3 (String loc){ this.location = loc;}
    public boolean show(){
        Chartboost.showRewardedVideo(this.location);

        return  false;
    }
}
