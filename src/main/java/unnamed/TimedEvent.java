/*
 * Builds an analytics event that carries the elapsed time of a lazily created stopwatch, then
 * sends it once through TaskScheduler. While started is true, the event also carries optional
 * source, page and duration fields. The static startReport, pauseReport and stopReport helpers and
 * onForeground act only while started is false. onActivityStopped acts only when started is true
 * and the activity's hashCode matches activityHash. Every reporting path stamps endTime with the
 * wall clock before calling report.
 */
package unnamed;

import android.app.Activity;

import com.android.track.event.EventType;

import java.util.concurrent.TimeUnit;

public class TimedEvent extends AbstractEventBuilder<TimedEvent> {
    private long endTime;
    private boolean started;
    private String source;
    private String pageName;
    private String pageId;
    private long startTime;
    private boolean trackDuration;
    private Stopwatch timer;
    private TimeUnit timeUnit;
    private boolean hasSource;
    private boolean hasPageInfo;
    private int activityHash;

    /**
     * Created on first use with timeUnit, so getElapsed and startTimer share one Stopwatch.
     */
    private Stopwatch getTimer() {
        if (this.timer == null) {
            this.timer = new Stopwatch(this.timeUnit);
        }

        return this.timer;
    }

    public static void startReport(TimedEvent timedEvent) {
        if (!timedEvent.started) {
            timedEvent.endTime = System.currentTimeMillis();
            timedEvent.report(EventType.SHOW);
        }
    }

    public static void pauseReport(TimedEvent timedEvent) {
        if (!timedEvent.started) {
            timedEvent.endTime = System.currentTimeMillis();
            timedEvent.report(EventType.CLOSE);
        }
    }

    public static void stopReport(TimedEvent timedEvent) {
        if (!timedEvent.started) {
            timedEvent.endTime = System.currentTimeMillis();
            timedEvent.report(EventType.CLICK);
        }
    }

    /**
     * The send block runs only when shouldSend allows it; the request is tracked and
     * setDontSend(true) is applied whether or not it ran.
     */
    private void report(EventType eventType) {
        if (this.shouldSend()) {
            this.put(EventStrings.decode(""), this.getElapsed());
            if (this.started) {
                if (this.hasSource) {
                    this.put(EventStrings.decode(""), this.source);
                }

                if (this.hasPageInfo) {
                    this.put(EventStrings.decode(""), this.pageName);
                    this.put(EventStrings.decode(""), this.pageId);
                }

                if (this.trackDuration) {
                    // endTime is a System.currentTimeMillis stamp, so this difference is
                    // meaningful only when startTime is also in epoch milliseconds.
                    this.put(EventStrings.decode(""), this.endTime - this.startTime);
                }
            }

            this.register();
            // A null type goes to the generic report; SHOW, CLOSE and CLICK each have their own
            // scheduler call, and any other type sends nothing.
            if (eventType == null) {
                TaskScheduler.getInstance().report(this);
            } else if (eventType == EventType.CLICK) {
                TaskScheduler.getInstance().reportClick(this);
            } else if (eventType == EventType.CLOSE) {
                TaskScheduler.getInstance().reportClose(this);
            } else if (eventType == EventType.SHOW) {
                TaskScheduler.getInstance().reportShow(this);
            }
        }

        AdManager.getInstance().trackRequest(this);
        this.setDontSend(true);
    }

    private void startTimer() {
        this.getTimer().start();
    }

    public void onForeground() {
        if (!this.started) {
            this.endTime = System.currentTimeMillis();
            this.report(null);
        }

    }

    public void onActivityResumed(Activity activity) {
        // Calls start on the stopwatch only when the resumed activity is the tracked one and the
        // event is started; other activities are ignored.
        if (this.isSameActivity(activity.hashCode()) && this.started) {
            this.startTimer();
        }

    }

    public void onActivityStopped(Activity activity) {
        if (this.isSameActivity(activity.hashCode()) && this.started) {
            this.endTime = System.currentTimeMillis();
            this.report(null);
        }

    }

    public boolean isSameActivity(int hashCode) {
        return this.activityHash == hashCode;
    }

    public long getElapsed() {
        return this.getTimer().elapsed();
    }

    protected TimedEvent() {
        super(0, null);
    }
}
