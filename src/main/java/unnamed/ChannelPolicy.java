package unnamed;

import com.android.WDFKy.WDFKy.WDFKy;

/**
 * Picks the upload channel of each event.
 *
 */
public interface ChannelPolicy {
    /**
     * The channel this event is sent through.
     */
    WDFKy create(AbstractEventBuilder builder);
}
