package unnamed;

public final class EventDispatcher {

    public static void handleEvent(AdEventListener adEventListener, AdInfo adScheduleInfoEx) {
    }

    public static void handleEvent(AdEventListener adEventListener, AdInfo adScheduleInfoEx, AdError2 adError) {
    }

    public static void handleEvent(AdEventListener adEventListener, AdError3 error) {
    }

    public static void dispatchEvent(AdEventListener adEventListener, AdInfo adScheduleInfoEx) {
    }
}
