/*
 * Pairs one wall-clock reading with the elapsed-realtime reading taken at the same moment, then
 * adds the monotonic time since then to that base. For example, a base of 1000 and 500 ms elapsed
 * give 1500.
 */
package unnamed;

import android.os.SystemClock;

/**
 * 可信时钟: 启动时记下墙钟, 之后按开机以来的单调时间走, 改系统时间不影响它。
 * (联网校时的服务端不在本工程内, 以启动时的墙钟为基准。)
 */
public class RewardTimer {
    public static final RewardTimer INSTANCE = new RewardTimer();

    private final long baseMillis;
    private final long baseElapsed;

    private RewardTimer() {
        baseMillis = System.currentTimeMillis();
        baseElapsed = SystemClock.elapsedRealtime();
    }

    public boolean isRunning() {
        return baseMillis > 0;
    }

    public long elapsedMillis() {
        return baseMillis + (SystemClock.elapsedRealtime() - baseElapsed);
    }
}
