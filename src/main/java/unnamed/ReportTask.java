/*
 * An async task that passes a JSON payload to the provider only when it differs from what the
 * provider builds. In the background it compares the payload with provider.build(): if they are
 * equivalent it yields null, otherwise it calls provider.accept and returns the payload's text. On
 * completion, a non-empty result goes with the timestamp to each tracked ad session whose id is in
 * eventNames, before the base notification runs.
 */
package unnamed;

import android.text.TextUtils;

import com.iab.omid.library.inmobi.adsession.AdSession;

import java.util.HashSet;

import org.json.JSONObject;

public class ReportTask extends BaseEventRequest
{
    public ReportTask(final SerialJsonTask.JsonProvider provider, final HashSet<String> ids,
                      final JSONObject payload, final long createdAt)
    {
        super(provider, ids, payload, createdAt);
    }

    /**
     * Hands the result to the state publisher of every tracked session whose id is in the set.
     */
    private void notifyListeners(String seId)
    {
        final AdSessionTracker tracker = AdSessionTracker.getInstance();
        if(null != tracker)
        {
            for( final AdSession session : tracker.getAllSessions()) {
                if (eventNames.contains(session.getAdSessionId())) {
                    session.EO().ihe0h(seId, timestamp);
                }
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.buildResult(params);
    }

    protected String buildResult(final Object... objects) {
        if (JsonUtils.isEquivalent(payload, provider.build())) {
            return null;
        }
        provider.accept(payload);
        return payload.toString();
    }

    @Override
    protected void notifyListener(final String seId)
    {
        if(!TextUtils.isEmpty(seId))
            notifyListeners(seId);
        super.notifyListener(seId);
    }

    @Override
    protected void onPostExecute(Object events)
    {
        notifyListener((String)events);
    }
}
