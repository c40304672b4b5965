/*
 * Groups static entry points that take an ad listener together with ad info, a reward result or a
 * load error.
 */
package unnamed;

public final class EventDispatcher {

    public static void handleEvent(AdEventListener adEventListener, AdInfo adScheduleInfoEx) {
    }

    public static void handleEvent(AdEventListener adEventListener, AdInfo adScheduleInfoEx, RewardResult adError) {
    }

    public static void handleEvent(AdEventListener adEventListener, AdLoadError error) {
    }

    public static void dispatchEvent(AdEventListener adEventListener, AdInfo adScheduleInfoEx) {
    }
}
