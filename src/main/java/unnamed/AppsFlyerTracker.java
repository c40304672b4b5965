/*
 * Singleton that starts AppsFlyer with a key read from the JSON config and stores the AppsFlyer id
 * and conversion data in BuyState. It also sets the AppsFlyer customer user id from the device id.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.Map;

import org.json.JSONObject;

public class AppsFlyerTracker extends RequestSetup implements AppsFlyerConversionListener {

    private static final AppsFlyerTracker INSTANCE = new AppsFlyerTracker();

    public static AppsFlyerTracker getInstance() {
        return INSTANCE;
    }

    private static void setUserId(String userId) {
        AppsFlyerLib.getInstance().setCustomerUserId(userId);
    }

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        // The key stays empty when the config has no matching section.
        String afKey = "";
        JSONObject json = JsonConfig.load(context).optJSONObject(LocalizedText.localize(""));
        if (json != null) {
            afKey = json.optString(LocalizedText.localize(""));
        }
        if (afKey == null) {
            throw new RuntimeException(LocalizedText.localize(""));
        }
        AppsFlyerLib instance = AppsFlyerLib.getInstance();
        // The singleton is registered as conversion listener, so onConversionDataSuccess runs on
        // INSTANCE. Its context field is set by the super.initialize call above.
        AppsFlyerLib appsflyer = instance.init(afKey, INSTANCE, ((RequestSetup) INSTANCE).context);
        String afid = appsflyer.getAppsFlyerUID(context);
        BuyState.get(context).setAppsFlyerId(afid);
        Application application = (Application) context.getApplicationContext();
        appsflyer.startTracking(application, afKey);
        appsflyer.setCollectIMEI(false);
        // The callback receives the device id and hands it to setCustomerUserId.
        DeviceIdentifier.requestDeviceId(context, AppsFlyerTracker::setUserId);
        AppsFlyerLib.getInstance().startTracking(application);
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        BuyState.get(context).setConversion(conversionData);
    }

}
