package unnamed;

/** A loaded Unity placement; show() plays it through its adapter. */
public class UnityAdHolder {
    private final UnityAdLoader loader;

    public UnityAdHolder(UnityAdLoader loader) {
        this.loader = loader;
    }

    public void show() {
        loader.attachListener();
        loader.showAd();
    }

    public void destroy() {
        loader.resetAdState();
    }
}
