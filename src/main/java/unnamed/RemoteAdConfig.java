/*
 * Reads a remote flag in which only the value 1 turns context wrapping on.
 */
package unnamed;

/** Remote switch for handing the ad SDK a package-redirecting context. */
public class RemoteAdConfig {
    public int open;

    public boolean isContextWrapEnabled() {
        return open == 1;
    }
}
