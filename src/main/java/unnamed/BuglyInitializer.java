/*
 * Starts Tencent Bugly crash reporting when its class can be loaded, reading the app id from a
 * nested object in the config that JsonConfig.load returns.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;

public class BuglyInitializer {

    public static final String TAG = StringDecoder.decode("");

	public static void initBugly(Context context) {
		if (BuglyInitializer.isBuglyPresent()) {
			String appId = "";

			JSONObject root = JsonConfig.load(context);
			if (root != null) {
				JSONObject extendData = root.optJSONObject(StringDecoder.decode(""));
				if (null != extendData) {
					appId = extendData.optString(StringDecoder.decode(""));
				}
			}

			// A missing config, a missing nested object or a blank id all end here with a logged
			// error and no init.
			if(TextUtils.isEmpty(appId)){
                DebugLog.error(TAG, StringDecoder.decode(""));
				return;
			}

			try {
				// Any Throwable from init is logged and swallowed.
				CrashReport.initCrashReport(context, appId, false);
			} catch (Throwable ex) {
                DebugLog.error(TAG, StringDecoder.decode("") + ex.getMessage());
			}
		}
	}

	public static boolean isBuglyPresent() {
		try {
			// Catching Throwable also covers class-loading errors, so an absent library gives
			// false.
			Class.forName(StringDecoder.decode(""));
			return true;
		} catch (Throwable t) {
			return false;
		}
	}
}
