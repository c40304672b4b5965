/*
 * Watches system settings and reports the media volume as a ratio. register() reads the music
 * stream's current and maximum volume and turns them into a ratio with the RatioCalculator. It
 * reports that ratio at once, then observes Settings.System and its descendants. Any system
 * setting change triggers onChange, so each call rereads the ratio and calls the listener only
 * when it differs from lastVolume.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {
    private final Context context;
    private final AudioManager audioManager;
    private final RatioCalculator volumeCalculator;
    private final VolumeListener listener;
    /**
     * The last ratio reported; register sets it before the first notification.
     */
    private float lastVolume;

    public VolumeObserver(Handler handler, Context context, RatioCalculator volumeCalculator, VolumeListener listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.volumeCalculator = volumeCalculator;
        this.listener = listener;
    }

    private float readVolumeRatio() {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return volumeCalculator.ratio(currentVolume, maxVolume);
    }

    private void notifyListener() {
        listener.onVolumeChanged(lastVolume);
    }

    private boolean hasVolumeChanged(float newVolume) {
        return newVolume != lastVolume;
    }

    /**
     * Pairs with register, so the resolver stops calling onChange.
     */
    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    public void register() {
        float initialVolume = readVolumeRatio();
        lastVolume = initialVolume;
        notifyListener();
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float newVolume = readVolumeRatio();
        if (hasVolumeChanged(newVolume)) {
            lastVolume = newVolume;
            notifyListener();
        }
    }
}
