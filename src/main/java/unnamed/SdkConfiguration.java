/*
 * Implemented by SessionStore, which reads the switch from preferences.
 */
package unnamed;

/** Whether the tracking SDK's session tracking is on. */
public interface SdkConfiguration {
    boolean isEnabled();
}
