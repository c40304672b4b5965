/*
 * Adds context to analytics events as a session listener. At session start it writes ad-slot
 * settings, network type and an optional sample bucket into the event builder, between disableLog
 * and skipLog. At session end it adds a date. For each event, onEvent takes the device parameters
 * from the ad registry. If the event JSON has either of two keys, a chosen set of parameters is
 * merged into a nested device object; otherwise every parameter whose key is missing is copied to
 * the event's root. Existing values are kept, except for several device fields that
 * addDeviceParams writes unconditionally.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraInfoCollector extends AdSessionListener {

    /**
     * Source of the ad registry, the context and the scheduler hub; each callback reads them
     * afresh.
     */
    SdkEnvironment host;

    public ExtraInfoCollector(SdkEnvironment host) {
        this.host = host;
    }

    @Override
    public void onSessionStart(final AbstractEventBuilder slot) {
        final AdSlotInfo meta = host.getAdRegistry();

        slot.disableLog();
        // The enabled flag is stored as 1 or 0 rather than as a boolean.
        slot.put(StringDecoder.decode(""), meta.isEnabled() ? 1 : 0);
        slot.put(StringDecoder.decode(""), meta.getName());
        slot.put(StringDecoder.decode(""), meta.getType());
        // One value built by joining three looked-up strings.
        slot.put(StringDecoder.decode(""),
                 StringDecoder.decode("") + StringDecoder.decode("")
                 + StringDecoder.decode(""));
        slot.put(StringDecoder.decode(""), NetworkUtils.getNetworkType(host.getContext()));

        slot.put(StringDecoder.decode(""), meta.getId());
        slot.put(StringDecoder.decode(""), meta.getVersion());

        // A bucket of -1 leaves the key out of the event entirely.
        int sampleBucket = host.getSchedulerHub().getValue();
        if (sampleBucket != -1) {
            slot.put(StringDecoder.decode(""), sampleBucket);
        }

        slot.skipLog();
    }

    @Override
    public void onSessionEnd(AbstractEventBuilder slot) {
        // Stores the Date object itself; no conversion happens here.
        slot.put(StringDecoder.decode(""), new Date());
    }

    @Override
    public boolean handleEvent(int type, String name) {
        // Accept all event types
        return true;
    }

    @Override
    public void onEvent(ReportItem event, JSONObject context) {
        // Without device parameters from the registry, the event is left as it is.
        EventParams deviceParams = host.getAdRegistry().getClock();
        if(deviceParams!= null) {
            // Either key present: fill the nested device object, else copy missing keys to the root
            if(event.getJson().has(StringDecoder.decode(""))
                    || event.getJson().has(StringDecoder.decode(""))) {
                addDeviceParams(event,deviceParams);
            } else {
                addMissingParams(event,deviceParams);
            }
        }
    }

    private void addMissingParams(final ReportItem report, EventParams xparam){
        // Every parameter goes through the typed callbacks, and each one whose key the event lacks
        // is put in; existing keys keep their values. A JSONException on one key is printed and
        // the walk continues with the next key.
        JSONObject json = report.getJson();
        if(json==null){
            json = new JSONObject();
        }
        final JSONObject jsonF = json;
        xparam.forEach(new EventParams.Listener() {
            @Override
            public void onBoolean(String key, Boolean value) {
                try {
                    if(!jsonF.has(key)) {
                        jsonF.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNumber(String key, Number value) {
                try {
                    if(!jsonF.has(key)) {
                        jsonF.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onString(String key, String value) {
                try {
                    if(!jsonF.has(key)) {
                        jsonF.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDate(String key, Date value) {
                try {
                    if(!jsonF.has(key)) {
                        // Unlike copyIfAbsent, a Date is put as the object itself, without
                        // DateConverter.
                        jsonF.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing when root already has the key. Otherwise the parameter's type is checked in the
     * order string, number, boolean, date, and the first match is written; dates pass through
     * DateConverter. A key that matches none of these checks is skipped silently.
     */
    private void copyIfAbsent(JSONObject root, EventParams params, String key) {
        if (root.has(key)) {
            return;
        }

        if (params.isString(key)) {
            try {
                root.put(key, params.getString(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (params.isNumber(key)) {
            try {
                root.put(key, params.getNumber(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (params.isBoolean(key)) {
            try {
                root.put(key, params.getBoolean(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (params.isDate(key)) {
            try {
                root.put(key, DateConverter.convert(params.getDate(key)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts from the report's nested device object, or from a new one when reading it throws, for
     * example when it is absent. Most fields are copied only when missing. The two imei values,
     * the flag, three String-or-Number values and the screen size are written over whatever the
     * event held.
     */
    private void addDeviceParams(final ReportItem report, EventParams params) {
        JSONObject json = null;
        try {
            json = report.getJson().getJSONObject(StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null) {
            json = new JSONObject();
        }
        JSONObject deviceJson = json;

        copyIfAbsent(deviceJson, params, StringDecoder.decode(""));
        copyIfAbsent(deviceJson, params, StringDecoder.decode(""));
        copyIfAbsent(deviceJson, params, StringDecoder.decode(""));
        copyIfAbsent(deviceJson, params, StringDecoder.decode(""));
        copyIfAbsent(deviceJson, params, StringDecoder.decode(""));
        copyIfAbsent(deviceJson, params, StringDecoder.decode(""));
        copyIfAbsent(deviceJson, params, StringDecoder.decode(""));

        try {
            Object val = params.get(StringDecoder.decode(""));
            if (val instanceof String) {
                String imei = (String) val;
                deviceJson.put(StringDecoder.decode(""), imei);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Object val = params.get(StringDecoder.decode(""));
            if (val instanceof String) {
                String imei2 = (String) val;
                deviceJson.put(StringDecoder.decode(""), imei2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A missing flag defaults to 0 and is stored as false; only exactly 1 becomes true.
            int exists1 = params.getInt(StringDecoder.decode(""), 0);
            deviceJson.put(StringDecoder.decode(""), exists1==1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Object val = params.get(StringDecoder.decode(""));
            // Only a String or a Number is written; any other type, or null, leaves the device
            // object unchanged.
            if (val instanceof String || val instanceof Number) {
                deviceJson.put(StringDecoder.decode(""), val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Object val = params.get(StringDecoder.decode(""));
            if (val instanceof String || val instanceof Number) {
                deviceJson.put(StringDecoder.decode(""), val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Object val = params.get(StringDecoder.decode(""));
            if (val instanceof String || val instanceof Number) {
                deviceJson.put(StringDecoder.decode(""), val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        copyIfAbsent(deviceJson, params, StringDecoder.decode(""));
        copyIfAbsent(deviceJson, params, StringDecoder.decode(""));
        copyIfAbsent(deviceJson, params, StringDecoder.decode(""));

        // Width and height come from the system display metrics, not from params.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        try {
            deviceJson.put(StringDecoder.decode(""), metrics.widthPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            deviceJson.put(StringDecoder.decode(""), metrics.heightPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }

        copyIfAbsent(deviceJson, params, StringDecoder.decode(""));
        copyIfAbsent(deviceJson, params, StringDecoder.decode(""));
        copyIfAbsent(deviceJson, params, StringDecoder.decode(""));

        // Putting the object back attaches a newly created device object; an existing one is
        // simply put again as the same instance.
        JSONObject rootJson = report.getJson();
        try {
            rootJson.put(StringDecoder.decode(""), deviceJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
