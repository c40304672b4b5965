/*
 * An async task that turns its JSON payload into text in the background. On completion, it passes
 * that text to the ad sessions whose ids it holds, and then runs the base callback.
 */
package unnamed;

import com.iab.omid.library.ironsrc.adsession.AdSession;

import java.util.HashSet;

import org.json.JSONObject;

public class TrackingTask extends BaseAdTask {

    public TrackingTask(JsonAsyncTask.JsonSource source, HashSet<String> hashSet, JSONObject json, long time) {
        super(source, hashSet, json, time);
    }

    private void reportEvent(String string) {
        AdSessionRegistry adSessionRegistry = AdSessionRegistry.getInstance();
        if (adSessionRegistry != null) {
            for (AdSession adSession : adSessionRegistry.getSessions()) {
                // Only sessions whose id is in the task's id set receive the event, which is
                // passed along with the task's creation time.
                if (!ids.contains(adSession.getAdSessionId())) continue;
                adSession.JX9Ti1yT().G48(string, createdAt);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return buildResult(objects);
    }

    protected String buildResult(Object... args) {
        // The arguments are ignored; the result is always the payload's string form.
        return payload.toString();
    }

    @Override
    protected void notifyCallback(String string) {
        this.reportEvent(string);
        super.notifyCallback(string);
    }

    @Override
    protected void onPostExecute(Object object) {
        this.notifyCallback((String) object);
    }
}
