package unnamed;

import com.android.event.policy.UploadChannel;

/**
 * Picks the upload channel of each event.
 *
 */
public interface Creator {
    /**
     * The channel this event is sent through.
     */
    UploadChannel create(AbstractEventBuilder builder);
}
