/*
 * Implementers write only setVolume; the default onVolumeChanged passes each volume to it
 * unchanged.
 */
package unnamed;

/** A VolumeListener whose method is named setVolume. */
public interface VolumeChangeListener extends VolumeListener {
    void setVolume(float volume);

    @Override
    default void onVolumeChanged(float volume) {
        setVolume(volume);
    }
}
