/*
 * Wraps a loaded AppLovin native adapter and gives each unit its own AppLovinNativeAdPresenter.
 */
package unnamed;

/** AdBase of a loaded AppLovin native ad, drawn by AppLovinNativeAdPresenter. */
public class NativeAdUnit extends AdBase<ApplovinNativeAdapter> {
    public NativeAdUnit(ApplovinNativeAdapter adapter) {
        super(adapter);
        loader = new AppLovinNativeAdPresenter();
    }
}
