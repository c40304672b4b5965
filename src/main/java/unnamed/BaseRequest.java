package unnamed;

import android.os.AsyncTask;

/** An OMID async task (AdColony copy) built from the session config it publishes for; onResult gets its result. */
public abstract class BaseRequest extends AsyncTask {
    protected final OmidSessionConfig sessionConfig;

    public BaseRequest(OmidSessionConfig sessionConfig) {
        this.sessionConfig = sessionConfig;
    }

    protected void onResult(String result) {
    }

    public interface OmidSessionConfig {
    }
}
