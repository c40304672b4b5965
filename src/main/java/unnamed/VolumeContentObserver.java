/*
 * Watches system settings and reports the music stream's volume to one listener, as a ratio worked
 * out by the given calculator. start sends the current value at once and then registers. After
 * that, every settings change rereads the volume, and it is reported only when the ratio differs
 * from the last one sent. stop unregisters. The handler passed in decides which thread onChange
 * runs on.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeContentObserver extends ContentObserver {

    private final Context context;
    private final AudioManager audioManager;
    private final RatioCalculator volumeCalculator;
    private float lastVolume;
    private final VolumeListener listener;

    public VolumeContentObserver(Handler handler, Context context, RatioCalculator volumeCalculator, VolumeListener listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.volumeCalculator = volumeCalculator;
        this.listener = listener;
    }

    private float readVolumeRatio() {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return volumeCalculator.ratio(volume, maxVolume);
    }

    private void dispatchVolume() {
        listener.onVolumeChanged(lastVolume);
    }

    private boolean hasVolumeChanged(float ratio) {
        return !(ratio == lastVolume);
    }

    public void stop() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    public void start() {
        // lastVolume is set before registering, so the first comparison in onChange is against the
        // value already sent.
        lastVolume = readVolumeRatio();
        dispatchVolume();
        // Registering on all of Settings.System, descendants included, means many unrelated
        // changes also call onChange; the ratio comparison filters those out.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        final float volumeRatio = readVolumeRatio();
        // This is an exact float comparison, so an unchanged volume gives the same ratio and sends
        // nothing.
        if (hasVolumeChanged(volumeRatio)) {
            lastVolume = volumeRatio;
            dispatchVolume();
        }
    }
}
