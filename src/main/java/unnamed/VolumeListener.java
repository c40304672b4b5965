/*
 * A single-method interface; VolumeChangeListener implements it by passing the value to setVolume.
 */
package unnamed;

/** Told the device's music volume (0..1) when a volume observer starts and when it changes. */
public interface VolumeListener {
    void onVolumeChanged(float volume);
}
