/*
 * Holds A/B configuration answers keyed by numeric id. An id is found by name in the local JSON
 * config. requestConfig fetches the answer over HTTP and stores its JSON in the "ab_config"
 * preferences under the id's string form. The getters read only from those preferences. init must
 * run first, since without a context or preferences every read gives 0 or null and every fetch
 * fails.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * A/B config of the game server. The AB ids come from the local config; the answer for an id is fetched from
 * the AB server (its address is hidden; {@link #serverUrl} is the setting the client reads), kept in
 * preferences, and handed to the listener on the main thread.
 */
public class AbManager {
    public static String serverUrl = ResourceKeys.label("");
    private static AbManager instance;
    private Context context;
    private SharedPreferences prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * This lazy singleton is synchronized, so concurrent first calls share one instance.
     */
    public static synchronized AbManager getInstance() {
        if (instance == null) {
            instance = new AbManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the application context is kept, so an Activity passed in is not retained.
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("ab_config", Context.MODE_PRIVATE);
    }

    /** The AB id configured for a name, 0 when there is none. */
    public int readAbInt(String name) {
        // Before init, or when the name is absent, the answer is 0.
        return context == null ? 0 : JsonConfig.getJson(context, ResourceKeys.label("")).optInt(name, 0);
    }

    /** The AB answer for the id configured under a name, or null. */
    public JSONObject readAbJson(String name) {
        // This reads only what is stored; it never fetches.
        return getConfig(readAbInt(name));
    }

    /** The AB answer for a name, read into the given type, or null. */
    public <T> T getConfig(String name, Class<T> type) {
        JSONObject json = readAbJson(name);
        // The org.json object is turned back into text so fastjson can bind it to the requested
        // class.
        return json == null ? null : com.alibaba.fastjson.JSON.parseObject(json.toString(), type);
    }

    public JSONObject getConfig(int id) {
        // A missing, empty or unparsable stored entry all come back as null.
        String text = prefs == null ? null : prefs.getString(String.valueOf(id), null);
        try {
            return TextUtils.isEmpty(text) ? null : new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    public JSONObject getAbConfig(int id) {
        return getConfig(id);
    }

    public void requestAb(int id, BooleanIntListener listener, boolean async) {
        requestConfig(id, listener, async);
    }

    public void register(int id, BooleanIntListener listener, boolean async) {
        requestConfig(id, listener, async);
    }

    /** The AB answer for an id, read into the given type, or null. */
    public <T> T get(int id, Class<T> type) {
        JSONObject json = getConfig(id);
        return json == null ? null : com.alibaba.fastjson.JSON.parseObject(json.toString(), type);
    }

    /** Fetches the answer for an id; the listener hears (id, fetched) on the main thread. */
    public void requestConfig(int id, BooleanIntListener listener, boolean async) {
        Runnable task = () -> {
            boolean ok = fetch(id);
            if (listener != null) {
                // The listener is always called on the main thread, even when the fetch itself ran
                // synchronously on another thread.
                mainHandler.post(() -> listener.onStateChanged(id, ok));
            }
        };
        if (async) {
            BackgroundExecutor.execute(task);
        } else {
            // With async false, the network fetch runs on the calling thread, which then blocks
            // for up to the connect and read timeouts.
            task.run();
        }
    }

    private boolean fetch(int id) {
        // An empty serverUrl or a missing init make the fetch fail at once, without any request.
        if (prefs == null || TextUtils.isEmpty(serverUrl)) {
            return false;
        }
        HttpURLConnection conn = null;
        try {
            // The id is appended as text, so id 42 requests serverUrl followed by "42".
            conn = (HttpURLConnection) new URL(serverUrl + id).openConnection();
            // Each phase may wait up to 5 seconds before a timeout exception turns the fetch into
            // a failure.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // Any status other than 200 fails without touching the stored answer.
            if (conn.getResponseCode() != 200) {
                return false;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                // The body is read in 4 KB chunks until read returns no more bytes.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            // The answer is stored only if the body parses as a JSON object, and apply writes it
            // to disk in the background.
            prefs.edit().putString(String.valueOf(id), json.toString()).apply();
            return true;
        } catch (Exception e) {
            DebugLog.error("AbManager", String.valueOf(e));
            return false;
        } finally {
            // The connection is disconnected on every path, including early returns and failures.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
