/*
 * Adapts an AppLovin MAX rewarded ad to AdHolder: onShow calls showAd, and the load callback does
 * nothing.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxRewardedAd;

public class MaxRewardedAdWrapper extends AdHolder<MaxRewardedAd> {
   public MaxRewardedAdWrapper(MaxRewardedAd ad) {
      super(ad);
   }

   @Override
   public void onShow() {
      this.adObject.showAd();
   }

   public void onAdLoaded(MaxAd ad) {
   }
}
