/*
 * Persistent event queues, one per channel enum; for example, channel Foo.BAR is kept as a JSON
 * array under the preferences key Foo.BAR. A queue is read from preferences on first use and then
 * cached, and every put and every successful remove rewrites the whole array with commit. fetch
 * copies the oldest items without removing them, and remove drops them. There is one instance per
 * process, on the application context of the first caller.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** The tracking SDK's event store: one queue per channel, kept in preferences until the events are sent. */
public class EventStore {
    private static EventStore instance;
    private final SharedPreferences prefs;
    private final Map<String, List<ReportItem>> queues = new HashMap<>();

    private EventStore(Context context, boolean ready) {
        this.prefs = context.getApplicationContext().getSharedPreferences("event_store", Context.MODE_PRIVATE);
    }

    public static synchronized EventStore getInstance(Context context, boolean ready) {
        if (instance == null) {
            instance = new EventStore(context, ready);
        }
        return instance;
    }

    private static String key(Enum<?> channel) {
        return channel.getClass().getSimpleName() + "." + channel.name();
    }

    private List<ReportItem> queue(String key) {
        List<ReportItem> queue = queues.get(key);
        if (queue == null) {
            queue = new ArrayList<>();
            try {
                JSONArray saved = new JSONArray(prefs.getString(key, "[]"));
                for (int i = 0; i < saved.length(); i++) {
                    queue.add(new ReportItem(key, saved.getJSONObject(i)));
                }
            } catch (Exception e) {
                DebugLog.error(AdManager.defaultTag, String.valueOf(e));
            }
            queues.put(key, queue);
        }
        return queue;
    }

    private void save(String key) {
        JSONArray array = new JSONArray();
        for (ReportItem item : queue(key)) {
            array.put(item.getJson());
        }
        prefs.edit().putString(key, array.toString()).commit();
    }

    public synchronized void put(Enum<?> channel, JSONObject json) {
        queue(key(channel)).add(new ReportItem(key(channel), json));
        save(key(channel));
    }

    public void handleResult(Enum<?> channel, JSONObject json) {
        put(channel, json);
    }

    /** Up to max of the oldest events of a channel; they stay stored until removed. */
    public synchronized List<ReportItem> fetch(Enum<?> channel, int max) {
        List<ReportItem> queue = queue(key(channel));
        // max is clamped to 0..size: with 5 stored, max 10 gives 5 items and max -1 gives none.
        // The copy leaves the queue unchanged.
        return new ArrayList<>(queue.subList(0, Math.min(Math.max(max, 0), queue.size())));
    }

    public synchronized int getCount(Enum<?> channel) {
        return queue(key(channel)).size();
    }

    public int getInt(Enum<?> channel) {
        return getCount(channel);
    }

    /** Drops sent events from their queues. */
    public synchronized void remove(List<ReportItem> items) {
        for (ReportItem item : items) {
            // item.queue is the key the item was stored under, and only a queue that changed is
            // saved again.
            if (queue(item.queue).remove(item)) {
                save(item.queue);
            }
        }
    }
}
