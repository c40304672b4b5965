/*
 * Sends a batch of tracking events in one OkHttp POST. Each event first goes to the environment's
 * tracker hub, and its JSON is then added to the array that forms the body. upload returns null on
 * success or an error text, so callers never catch exceptions.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * The tracking SDK's uploader: posts a batch of events as a JSON array, gzip-compressed, to the tracking
 * server. Its address is hidden; {@link #serverUrl} is the setting the client reads.
 */
public class NetworkClientImpl implements ResultMatcher {
    public static String serverUrl = SdkStrings.get("");
    private final SdkEnvironment env;
    private OkHttpClient client;

    public NetworkClientImpl(SdkEnvironment env) {
        this.env = env;
    }

    /** Every event may be reported. */
    @Override
    public boolean matches(AbstractEventBuilder builder) {
        return true;
    }

    private OkHttpClient client() {
        // The client is built once, on the first upload, and the short timeout is read only then,
        // so later changes to it do not reach an existing client.
        if (client == null) {
            long timeout = env.getClock().getShortTimeout();
            client = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .addInterceptor(new GzipRequestInterceptor())
                    .build();
        }
        return client;
    }

    /** Posts the events; null when the server took them, else the error. */
    String upload(List<ReportItem> items) {
        if (TextUtils.isEmpty(serverUrl)) {
            // With no server address set, nothing is sent and the tracker hub is not called.
            return "no server";
        }
        JSONArray array = new JSONArray();
        for (ReportItem item : items) {
            env.getTrackerHub().upload(item);
            array.put(item.getJson());
        }
        Request request = new Request.Builder().url(serverUrl)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString()))
                .build();
        try (Response response = client().newCall(request).execute()) {
            // Any 2xx status counts as taken; a 503 reply gives "HTTP 503", and a thrown error
            // such as a timeout returns its toString.
            return response.isSuccessful() ? null : "HTTP " + response.code();
        } catch (Exception e) {
            return String.valueOf(e);
        }
    }
}
