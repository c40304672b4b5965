/*
 * Wraps a Facebook rewarded video ad so the shared AdHolder flow can check, show and release it.
 */
package unnamed;

import com.facebook.ads.RewardedVideoAd;

public class FacebookRewardedAd extends AdHolder<RewardedVideoAd> {
   public RewardedVideoAd.RewardedVideoShowAdConfig showConfig;

   public FacebookRewardedAd(RewardedVideoAd ad) {
      super(ad);
   }

   @Override
   public boolean canShow() {
      // An ad the SDK reports as invalidated is treated as not showable, even when the object is
      // present.
      return this.adObject != null && !this.adObject.isAdInvalidated();
   }

   @Override
   public void onShow() {
      // showConfig is optional, and when it is left null the ad is shown with the SDK's default
      // configuration.
      if (this.showConfig != null) {
         this.adObject.show(this.showConfig);
      } else {
         this.adObject.show();
      }

   }

   @Override
   public void reset() {
      // The SDK ad is destroyed first, and the base reset runs after it.
      if (this.adObject != null) {
         this.adObject.destroy();
      }

      super.reset();
   }
}
