/*
 * AsyncTask base that keeps a JsonSource for subclasses and, when the background work finishes,
 * reports back on the main thread through an optional TaskCallback.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class JsonAsyncTask extends AsyncTask {
    protected final JsonSource jsonSource;
    private TaskCallback callback;

    public JsonAsyncTask(JsonSource source) {
        jsonSource = source;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    protected void notifyCallback(String result) {
        if (callback != null) {
            // Passes the task itself, not the result string; with no callback set, completion goes
            // unreported.
            callback.onTaskDone(this);
        }
    }

    public void executeOn(ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The background result must be a String or null, or this cast throws ClassCastException.
        notifyCallback((String) result);
    }

    public interface JsonSource {
        JSONObject createJson();

        void onJson(JSONObject finalJson);
    }

    public interface TaskCallback {
        void onTaskDone(JsonAsyncTask task);
    }
}
