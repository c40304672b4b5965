/*
 * Holds one batch of ad items parsed from JSON, along with a status code, a load timestamp and a
 * display position. withTimestamp takes a nested object out of a wrapper and writes the status and
 * the current time into it. It then hands that object to parse, which builds the batch and turns
 * each element of a looked-up array into a ListItem linked to the batch. Callers read the items
 * through getAds, check age with isFresh, and can reach the parsed JSON through getJson and
 * getSource.
 */
package unnamed;

import android.text.TextUtils;

import com.support.ads.AdTextLookup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdBatch {

    private JSONObject json;

    private List<ListItem> primaryAds;
    private List<ListItem> fallbackAds;
    
    private int status;
    private long loadedAt;
    private int position;

    private AdBatch() {
        
    }

    /**
     * Returns null for a null or empty root, when the wrapper key is absent, or when reading or
     * writing the nested object throws. The status and current time are put into the nested object
     * before parsing, and a string read from the root is copied into it as well.
     */
    static AdBatch withTimestamp(int status, JSONObject root) {
        if (root == null || root.length() <= 0) {
            return null;
        }
        if (root.has(AdTextLookup.decode(""))) {
            JSONObject data;
            try {
                
                String savedValue = root.optString(AdTextLookup.decode(""));
                data = root.getJSONObject(AdTextLookup.decode(""));
                data.put(AdTextLookup.decode(""), status);
                data.put(AdTextLookup.decode(""), System.currentTimeMillis());
                if (!TextUtils.isEmpty(data.toString())) {
                    data.put(AdTextLookup.decode(""), savedValue);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return parse(data);
        }
        return null;
    }

    public JSONObject getJson() {
        return json;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only fallbackAds, the list parse fills, counts here. A batch whose JSON had no array is
     * empty.
     */
    public boolean isEmpty() {
        return fallbackAds == null || fallbackAds.size() == 0;
    }

    /**
     * Always builds a new list, so callers may change it without touching the batch. primaryAds
     * wins when set, and when neither list is set the result is empty.
     */
    public List<ListItem> getAds() {
        List<ListItem> ads = new ArrayList<>();

        
        if (primaryAds != null) {
            ads.addAll(primaryAds);
        } else if (fallbackAds != null) {
            ads.addAll(fallbackAds);
        }

        return ads;
    }

    /**
     * Passing false keeps the earlier loadedAt, so only a new load restarts the age.
     */
    void markLoaded(boolean newLoad) {
        if (newLoad) {
            loadedAt = System.currentTimeMillis();
        }
    }

    boolean isExpired() {
        return !isEmpty() || System.currentTimeMillis() - loadedAt >= 15 * 60 * 1000;
    }

    /**
     * Each item from getAds is followed by a looked-up separator, including the last one.
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        for (ListItem ad : getAds()) {
            buffer.append(ad.toString());
            buffer.append(AdTextLookup.decode(""));
        }
        return buffer.toString();
    }

    /**
     * Status and loadedAt default to 0 when missing. A non-null ListItem from each array element
     * is kept, with the element's array index passed to ListItem.parse. A JSONException ends the
     * loop and keeps the items added so far, and the batch is still returned with the root as its
     * json.
     */
    static AdBatch parse(JSONObject root) {
        if (root == null || root.length() <= 0) {
            return null;
        }
        LogUtils.logWarn(AdTextLookup.decode("") + root.toString());
        AdBatch batch = new AdBatch();
        batch.status = root.optInt(AdTextLookup.decode(""), 0);
        batch.loadedAt = root.optLong(AdTextLookup.decode(""), 0);
        
        if (root.has(AdTextLookup.decode(""))) {
            try {
                JSONArray array = root.getJSONArray(AdTextLookup.decode(""));
                
                batch.fallbackAds = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject ad = array.getJSONObject(i);
                    if (ad != null) {                        
                        ListItem item = ListItem.parse(ad, i);
                        if (item != null) {
                            item.setBatch(batch);
                            batch.fallbackAds.add(item);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        batch.json = root;
        return batch;
    }

    /**
     * Fresh means non-empty and loaded less than ttl milliseconds ago. Math.abs measures a future
     * loadedAt by its distance too, so ttl 60000 with loadedAt 30 s ahead still counts as fresh.
     */
    boolean isFresh(int ttl) {
        boolean empty = isEmpty();
        return !empty && (Math.abs(System.currentTimeMillis() - loadedAt) < ttl);
    }

    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    public String getSource() {
        // Falls back to an empty string when no JSON is held.
        return json != null? json.optString(AdTextLookup.decode("")) : "";
    }

}
