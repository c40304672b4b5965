/*
 * onShow starts playback through the wrapped object, whose callbacks then report to its loader.
 */
package unnamed;

/** AdBase of a loaded Vungle full-screen ad. */
public class VungleInterstitial extends AdBase<VungleAdObject> {
    public VungleInterstitial(VungleAdObject ad) {
        super(ad);
    }

    @Override
    public void onShow() {
        adObject.play();
    }
}
