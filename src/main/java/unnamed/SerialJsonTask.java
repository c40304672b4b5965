/*
 * Base for AsyncTasks that hold a JsonProvider and report completion to one listener. executeOn
 * runs the task on the given executor. onPostExecute casts the background result to String, so any
 * other result type throws there. It then calls notifyListener, which passes only the task itself
 * to the listener, if one is set.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class SerialJsonTask extends AsyncTask {

    private Listener listener;
    protected final JsonProvider provider;


    public SerialJsonTask(JsonProvider provider) {
        this.provider = provider;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    protected void notifyListener(String json) {
        if (listener != null) {
            listener.onComplete(this);
        }
    }

    public void executeOn(ThreadPoolExecutor threadPoolExecutor) {
        executeOnExecutor(threadPoolExecutor);
    }

    @Override
    protected void onPostExecute(Object a) {

        notifyListener((String) a);
    }



    public interface JsonProvider {
        JSONObject build();
        void accept(JSONObject obj);
    }

    public interface Listener {
        void onComplete(SerialJsonTask obj);
    }
}
