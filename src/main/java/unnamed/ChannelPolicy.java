package unnamed;

import com.android.event.policy.UploadChannel;

/**
 * Picks the upload channel of each event.
 *
 */
public interface ChannelPolicy {
    /**
     * The channel this event is sent through.
     */
    UploadChannel create(AbstractEventBuilder builder);
}
