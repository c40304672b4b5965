/*
 * Turns the ad entries of a batch into an ordered list of network-specific loaders and hands those
 * loaders out one at a time. setSource stores the batch, empties the list and rebuilds it. During
 * the rebuild each entry is checked against the request's excluded and allowed style sets and then
 * mapped to a loader by its style. Each loader receives the request, its own entry and this list.
 * nextAdapter then walks the list with a shared cursor that starts before the first element.
 */
package unnamed;

import com.common.enum2.Style;
import com.support.ads.AdTextLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AdProviderList {
    private AdBatch source;
    private AdRequestBuilder request;
    /**
     * Cursor of the loader last returned by nextAdapter; -1 means none has been handed out yet.
     */
    private int index = -1;

    private List<AdLoader> adapters = new ArrayList<>();

    protected AdProviderList(AdRequestBuilder request){
        this.request = request;
    }

    /**
     * Reads source, so it must only run after source is set; loaders are appended in the batch's
     * order, which is the order nextAdapter serves them.
     */
    private void buildAdapters() {
            for (ListItem ad : source.getAds()) {
                // Null entries are skipped without logging.
                if (ad == null){
                    continue;
                }
                Style style = ad.getStyle();
                // An entry without a style is only logged and never gets a loader.
                if(Style.isEmpty(style)){
                    AdLog.logInfo(AdTextLookup.lookup(""), AdTextLookup.lookup("") + ad);
                }
                else{
                    AdLog.logInfo(AdTextLookup.lookup(""), AdTextLookup.lookup("") + style);

                    Set<Style> excludedStyles = this.request.getExcludedStyles();
                    // Exclusion is checked first, so a style in a non-empty excluded set is
                    // dropped even if the allowed set also lists it.
                    if(excludedStyles != null && excludedStyles.size() > 0 && excludedStyles.contains(style)){
                        AdLog.logInfo(AdTextLookup.lookup(""), AdTextLookup.lookup("") + style);
                        continue;
                    }

                    Set<Style> styles = this.request.getStyles();
                    // A null or empty allowed set lets every style through; otherwise only listed
                    // styles pass, e.g. allowed {X} with style Y skips the entry.
                    if(styles != null && styles.size() > 0 && !styles.contains(style)){
                        AdLog.logInfo(AdTextLookup.lookup(""), AdTextLookup.lookup("") + style);
                        continue;
                    }

                    AdLog.logInfo(AdTextLookup.lookup(""), AdTextLookup.lookup("") + style);
                    AdLoader adapter = null;
                    // The first matching predicate decides the loader class; a style matching none
                    // leaves adapter null and is left out without logging. Some styles share one
                    // loader class, such as both Unity kinds and the AdColony full and reward
                    // kinds.
                    if(style.isFbBanner()){
                        adapter = new FbBannerAdapter();
                    }
                    else if(style.isFbInterstitial()){
                        adapter = new FacebookInterstitialLoader();
                    }
                    else if(style.isFbNative()){
                        adapter = new FbNativeAdapter();
                    }
                    else if(style.isFbNativeBanner()){
                        adapter = new FbNativeBannerAdapter();
                    }
                    else if(style.isFbRewardsVedio()){
                        adapter = new FbRewardedVideoAdapter();
                    }
                    else if(style.isUnityInterstitialVideo()){
                        adapter = new UnityAdLoader();
                    }
                    else if(style.isUnityRewardsVedio()){
                        adapter = new UnityAdLoader();
                    }
                    else if(style.isApplovinNative()){
                        adapter = new ApplovinNativeAdapter();
                    }
                    else if(style.isApplovinBanner()){
                        adapter = new ApplovinBannerAdapter();
                    }
                    else if(style.isApplovinInterstitial()){
                        adapter = new ApplovinInterstitialAdapter();
                    }
                    else if(style.isApplovinRewardsVedio()){
                        adapter = new ApplovinRewardedVideoAdapter();
                    }
                    else if(style.isMaxFull()) {
                        adapter = new MaxFullAdapter();
                    }
                    else if(style.isMaxRewardVideo()) {
                        adapter = new MaxRewardedVideoAdapter();
                    }
                    else if(style.isVungleBanner()) {
                        adapter = new BannerAd();
                    }
                    else if(style.isVungleVideo()) {
                        adapter = new VungleInterstitialLoader();
                    }
                    else if(style.isVungleMrec()) {
                        adapter = new VungleAdLoader();
                    }
                    else if(style.isIronsourceBanner()) {
                        adapter = new IronSourceBannerAdapter();
                    }
                    else if(style.isIronsourceFull()) {
                        adapter = new InterstitialAdScreen();
                    }
                    else if(style.isIronsourceRewardVideo()) {
                        adapter = new RewardedAdActivity();
                    }
                    else if(style.isAdColonyBanner()) {
                        adapter = new AdColonyBannerLoader();
                    }
                    else if(style.isAdColonyFull()) {
                        adapter = new AdColonyAd();
                    }
                    else if(style.isAdColonyRewardVideo()) {
                        adapter = new AdColonyAd();
                    }
                    else if(style.isTopOnRewardVideo()) {
                        adapter = new TopOnRewardedVideoAdapter();
                    }
                    else if(style.isChartboostFull()) {
                        adapter = new ChartboostInterstitialAd();
                    }
                    else if(style.isChartboosRewardtVideo()) {
                        adapter = new ChartboostRewardedVideoAd();
                    }

                    if (adapter != null) {
                        // The loader gets the request context, the single entry it serves and a
                        // back reference to this list.
                        adapter.setAdContext(this.request);
                        adapter.setAdRequest(ad);
                        adapter.setAdConfig(this);
                        adapters.add(adapter);
                    }
                }
            }
        }

    /**
     * Position of the loader last handed out: -1 before the first call, and adapters.size() or
     * more once the list is used up.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Clearing before rebuilding keeps loaders from an earlier batch out of the list; index keeps
     * its current value across the rebuild.
     */
    public void setSource(AdBatch source) { this.source = source; adapters.clear(); this.buildAdapters(); }

    AdLoader nextAdapter(){
        // Increments before checking, so the first call returns element 0; with three loaders the
        // fourth call moves index to 3 and returns null, and every later call also returns null.
        index ++;

        if (index >= adapters.size()) {
            return null;
        }

        return adapters.get(index);
    }


}
