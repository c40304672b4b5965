/*
 * Builds a small JSON description of the device from Build fields: maker and model, the SDK level
 * as the OS version, and the fixed OS name "Android".
 */
package unnamed;

import android.os.Build;

import org.json.JSONObject;

public final class DeviceInfo {

    public static String getOsVersion(){
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static String getOsName(){
        return "Android";
    }

    public static JSONObject getDeviceInfoJson(){
        JSONObject deviceInfoJson = new JSONObject();
        JsonUtils.put(deviceInfoJson, "deviceType", getDeviceModel());
        JsonUtils.put(deviceInfoJson, "osVersion", getOsVersion());
        JsonUtils.put(deviceInfoJson, "os", getOsName());

        return deviceInfoJson;
    }

    public static String getDeviceModel(){
        // Joins maker and model with "; ", so a maker X and model Y give "X; Y".
        return Build.MANUFACTURER + "; " + Build.MODEL;
    }
}
