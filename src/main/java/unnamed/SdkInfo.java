/*
 * toString joins the package name and the version with the text AdTextLookup.lookup returns placed
 * between them.
 */
package unnamed;

/** Which app and version the ad SDK runs in. */
public class SdkInfo {
    public final String packageName;
    public final String version;

    public SdkInfo(String packageName, String version) {
        this.packageName = packageName;
        this.version = version;
    }

    @Override
    public String toString() {
        return packageName + com.support.ads.AdTextLookup.lookup("") + version;
    }
}
