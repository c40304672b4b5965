/*
 * Request task that turns its JSON object into a string in the background. On completion it hands
 * that string and the timestamp to each ad session from OmidManager whose id is in allowedKeys,
 * then runs the base result handling.
 */
package unnamed;

import com.iab.omid.library.adcolony.adsession.AdSession;

import java.util.HashSet;

import org.json.JSONObject;

public class SessionEventTask extends BaseJsonRequest {

    public SessionEventTask(BaseRequest.OmidSessionConfig sessionConfig, HashSet<String> sessionIds, JSONObject jsonObject, long timestampMs) {
        super(sessionConfig, sessionIds, jsonObject, timestampMs);
    }

    private void notifySessions(String result) {
        OmidManager omidManager = OmidManager.getInstance();
        // With no OmidManager instance the sessions are skipped, but onResult still goes on to
        // call super.onResult.
        if (omidManager == null) {
            return;
        }
        for (AdSession adSession : omidManager.getAdSessions()) {
            if (allowedKeys.contains(adSession.getAdSessionId())) {
                adSession.EO().G48(result, timestamp);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return buildResult(objects);
    }

    protected String buildResult(Object... objects) {
        String str = json.toString();

        return str;
    }

    @Override
    protected void onResult(String result) {
        notifySessions(result);
        super.onResult(result);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onResult((String) obj);
    }
}
