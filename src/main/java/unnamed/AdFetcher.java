/*
 * Fetches one position's waterfall config over HTTP on a new daemon thread and hands the result to
 * one Callback. setRetryCount stores the position that is appended to the base URL. Both it and
 * setCallback must be called before start. A parsed batch is tagged with the position, marked
 * loaded and saved to AdBatchCache before the callback runs, so the cache is updated even when no
 * callback is set. The callback runs on the fetch thread, not on the caller's thread.
 */
package unnamed;

import android.content.Context;

import com.support.ads.AdTextLookup;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/** Fetches one position's waterfall config (AdBatch JSON) from the game server. */
public class AdFetcher {
    private final Context context;
    private int position;
    private Callback callback;

    public interface Callback {
        void onResult(AdBatch batch, String msg);
    }

    public AdFetcher(Context context) {
        this.context = context;
    }

    public AdFetcher setRetryCount(int position) {
        this.position = position;
        return this;
    }

    public AdFetcher setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        // A daemon thread, so a pending fetch does not keep the JVM alive.
        Thread thread = new Thread(this::fetch);
        thread.setDaemon(true);
        thread.start();
    }

    private void fetch() {
        // Loading the local config also sets AdAppContext's context before getBaseUrl is read
        // below.
        AdConfigSource.loadJson(context);
        AdBatch batch = null;
        String msg = null;
        try {
            URL url = new URL(AdAppContext.getBaseUrl() + AdTextLookup.lookup("") + position);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Connect and read each time out after 10000 ms. A timeout lands in the catch with
            // batch still null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // The status only becomes the message. For a status of 400 or above, getInputStream
            // throws, so msg then holds the exception text instead.
            int status = connection.getResponseCode();
            try (InputStream in = connection.getInputStream()) {
                // The \A delimiter makes Scanner return the whole body as one token. An empty body
                // makes next() throw, which leaves batch null.
                JSONObject root = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                batch = AdBatch.parse(root);
                if (batch != null) {
                    batch.setPosition(position);
                    batch.markLoaded(true);
                    AdBatchCache.getInstance().saveBatch(batch);
                }
            }
            msg = String.valueOf(status);
        } catch (Exception e) {
            msg = String.valueOf(e);
        }
        // Called in both outcomes: with a null batch and the exception text, or with the parsed
        // batch and the status.
        if (callback != null) {
            callback.onResult(batch, msg);
        }
    }
}
