/*
 * Receives a named event together with its target object and data.
 */
package unnamed;

public interface EventSink extends EventMarker {
    void onEvent(Object target, String event, Object data);
}
