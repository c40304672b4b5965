package unnamed;

import com.support.ads.AdTextLookup;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleAdLoader extends VungleAdBase {
    @Override
    public void doInit() {
        if (Vungle.isInitialized()) {
            Vungle.loadAd(placementId, new LoadAdCallback() {
                @Override
                public void onAdLoad(String s) {
                    //广告加载成功
                    VungleAdHolder holder = new VungleAdHolder(VungleAdLoader.this);
                    holder.setPlacementId(placementId);
                    StageHolderScreenWithCache<VungleAdHolder> vungleAd = new VungleLoadedAd(holder);
                    vungleAd.setTag(placementId);
                    vungleAd.setExtra(extra);
                    notifyLoaded(vungleAd);
                }

                @Override
                public void onError(String s, VungleException e) {
                    //广告加载发生异常
                    String errorMsg = AdTextLookup.get("");
                    if (e != null) {
                        errorMsg += e.getExceptionCode() + AdTextLookup.get("")
                                + e.getLocalizedMessage();
                    } else {
                        errorMsg += AdTextLookup.get("");
                    }
                    notifyError(errorMsg);
                }
            });
        } else {
            //没有初始化，无法进行广告的加载
            String errorMsg = AdTextLookup.get("");
            notifyError(errorMsg);
        }
    }

    public void onAdStarted(String s) {
        //广告展示
        notifyShown();
    }

    public void onAdEnded(String s) {
        //广告播放结束
        notifyCompleted();
    }

    public void onAdViewed(String s) {
        //广告被观看
        notifyViewed();
    }

    public void handleError(String s, VungleException e) {
        //广告异常
        String errorMsg = AdTextLookup.get("");
        if (e != null) {
            errorMsg += e.getExceptionCode() + AdTextLookup.get("")
                    + e.getLocalizedMessage();
        } else {
            errorMsg += AdTextLookup.get("");
        }
        notifyError(errorMsg);
    }

}
