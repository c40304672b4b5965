package unnamed;

/** Receives each event the SDK registers for sending. */
public interface TrackerHub {
    void track(AbstractEventBuilder event);
}
