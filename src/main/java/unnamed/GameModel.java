/*
 * Holds one shared priority queue of records, ordered by triggerTime so the earliest is at the
 * head.
 */
package unnamed;

import android.content.Context;

import java.util.PriorityQueue;

/** The app's queue of cooldown records, the one due first at its head. */
public class GameModel {
    private static GameModel instance;
    /**
     * Long.compare avoids the overflow that subtraction could cause; with trigger times 500 and
     * 200, the record at 200 is at the head.
     */
    final PriorityQueue<AnalyticsBase> queue = new PriorityQueue<>(11, (a, b) -> Long.compare(a.triggerTime, b.triggerTime));

    public static synchronized GameModel getInstance(Context context) {
        if (instance == null) {
            instance = new GameModel();
        }
        return instance;
    }

    public synchronized void enqueue(AbstractCooldownRecorder record) {
        queue.add(record);
    }
}
