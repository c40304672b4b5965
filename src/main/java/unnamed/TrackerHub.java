/*
 * Implementations decide where events go; TrackerHubImpl sends both calls out to listeners.
 */
package unnamed;

/** Receives each event the SDK registers for sending, and each stored event as it is uploaded. */
public interface TrackerHub {
    void track(AbstractEventBuilder event);

    void upload(ReportItem item);
}
