package unnamed;

import com.facebook.ads.RewardedVideoAd;

public class FacebookRewardedAd extends AdHolder<RewardedVideoAd> {
   public RewardedVideoAd.RewardedVideoShowAdConfig showConfig;

   public FacebookRewardedAd(RewardedVideoAd ad) {
      super(ad);
   }

   @Override
   public boolean canShow() {
      return this.adObject != null && !((RewardedVideoAd)this.adObject).isAdInvalidated();
   }

   @Override
   public void onShow() {
      if (this.showConfig != null) {
         ((RewardedVideoAd)this.adObject).show(this.showConfig);
      } else {
         ((RewardedVideoAd)this.adObject).show();
      }

   }

   @Override
   public void reset() {
      if (this.adObject != null) {
         ((RewardedVideoAd)this.adObject).destroy();
      }

      super.reset();
   }
}
