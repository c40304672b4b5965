package unnamed;

/** The tracking SDK's event bus; nothing is posted on it yet. */
public class EventBus {
}
