/*
 * Builds one analytics event as a key/value payload through chained put calls that return the
 * concrete builder type E, and decides whether it should be sent. The constructor seeds the
 * payload with the type name and id. Every typed put funnels into put(String, Object), which
 * either stores the pair or, while logEnabled is set and the key matches VALID_KEY_PATTERN, logs
 * the key instead. shouldSend applies the dontSend flag, then the sample rate, then the
 * probability. register hands the builder to the configured tracker, which can read the payload
 * through toJson or getData.
 */
package unnamed;

import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONObject;

public abstract class AbstractEventBuilder<E extends AbstractEventBuilder> {
    public final static String KEY_VALUE = StringDecoder.decode("");
    public final static String KEY_COUNT = StringDecoder.decode("");
    private final static Pattern VALID_KEY_PATTERN = Pattern.compile(StringDecoder.decode(""), Pattern.UNICODE_CASE);
    /**
     * Shared by all builders and used only by passesProbability; passesSampleRate draws from the
     * config's Random instead.
     */
    private static Random random = new Random();
    int typeId;
    String typeName;
    private boolean logEnabled = true;
    private EventPayload jsonData = new EventPayload();
    /**
     * Both fractions work on a 0..1 scale, where 0 means no filtering and 1 means the event is
     * never sent; shouldSend decides which of the two applies.
     */
    private float probability = 0;
    private float sampleRate = 0;
    private boolean dontSend = false;

    public AbstractEventBuilder(int typeId, String typeName) {
        this.typeName = typeName;
        this.typeId = typeId;
        jsonData.put(StringDecoder.decode(""), this.typeName);
        jsonData.put(StringDecoder.decode(""), this.typeId);
    }

    private boolean passesSampleRate() {
        if (sampleRate == 0) {
            return true;
        }
        if (sampleRate == 1) {
            return false;
        }
        // Draws a number from 1 to 100 and passes when it exceeds sampleRate*100; for example,
        // sampleRate 0.25 passes on draws 26..100, so about 75% of the time.
        return AdManager.getInstance().getConfig().getRandom().nextInt(100) + 1 > sampleRate * 100;
    }

    private boolean isValidKey(String key) {
        return VALID_KEY_PATTERN.matcher(key).matches();
    }

    private boolean passesProbability() {
        if (probability == 0) {
            return true;
        }
        if (probability == 1) {
            return false;
        }
        int value = random.nextInt(100) + 1;
        return value > probability * 100;
    }

    public int getTypeId() {
        return this.typeId;
    }

    public E putCount(Number count) {
        put(KEY_COUNT, count);
        return (E) this;
    }

    /**
     * The order is fixed: dontSend vetoes everything, a non-zero sampleRate decides on its own,
     * and probability is consulted only when sampleRate is 0.
     */
    boolean shouldSend() {
        if (isDontSend()) {
            return false;
        }
        if (this.sampleRate != 0) {
            return passesSampleRate();
        }
        if (this.probability != 0) {
            return passesProbability();
        }
        return true;
    }

    public E disableLog() {
        //Disable logging
        logEnabled = false;
        return (E) this;
    }

    public String getTypeName() {
        return this.typeName;
    }

    protected void register() {
        AdManager.getInstance().getConfig().getTracker().track(this);
    }

    public E putValue(Number value) {
        put(KEY_VALUE, value);
        return (E) this;
    }

    public E put(String key, Boolean value) {
        put(key, (Object) value);
        return (E) this;
    }

    public E put(String key, Number value) {
        put(key, (Object) value);
        return (E) this;
    }

    public E put(String key, Object value) {
        // while the check is on, keys matching the pattern are logged and not stored
        if (logEnabled && isValidKey(key)) {
            DebugLog.error(AdManager.defaultTag, StringDecoder.decode("") + key);
        } else {
            jsonData.put(key, value);
        }
        return (E) this;
    }

    public E put(String key, String aValue) {
        put(key, (Object) aValue);
        return (E) this;
    }

    public E put(String key, Date aValue) {
        put(key, (Object) aValue);
        return (E) this;
    }

    /**
     * Each key is turned into a string with toString, so a null key throws NullPointerException;
     * each entry then goes through put(String, Object) and its key check.
     */
    public E putAll(Map map) {
        for (Object key : map.keySet()) {
            Object value = map.get(key);
            put(key.toString(), value);
        }
        return (E) this;
    }

    public E setDontSend(boolean dontSend) {
        this.dontSend = dontSend;
        return (E) this;
    }

    public JSONObject toJson() {
        return jsonData.getJson();
    }

    /**
     * typeName must be non-null here; a null name simply yields false.
     */
    public boolean matches(int type, String name) {
        return type == typeId && typeName.equals(name);
    }

    public boolean matchesName(String name) {
        return typeName.equals(name);
    }

    public boolean isDontSend() {
        return dontSend;
    }

    public E skipLog() {
        //SKIP LOG
        logEnabled = false;
        return (E) this;
    }

    public EventPayload getData() {
        return jsonData;
    }
}
