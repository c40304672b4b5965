/*
 * Shows the rewarded video at its location through the Chartboost SDK; show always returns false.
 */
package unnamed;

import com.chartboost.sdk.Chartboost;

public class ChartboostRewardedVideoHolder {
    public String location ;

    public ChartboostRewardedVideoHolder (String loc){ this.location = loc;}
    public boolean show(){
        Chartboost.showRewardedVideo(this.location);

        return  false;
    }
}
