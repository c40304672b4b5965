/*
 * Groups the string keys used to look up feature, URL and client settings, and reads the client
 * configuration JSON through JsonConfig under the "client" key.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class ConfigKeys {

    public static class FunKeys {
        public static String turntableFunId = "turntable_funid";
        public static String scratchCardFunId = "scratch_card_funid";
        public static String freeRewardsLevel = "free_rewards_level";
        public static String funRateSwitch = "fun_rate_switch";
        public static String jiAb = "ji_ab";
    }

    public static class UrlKeys {
        public static String mail = "mail";
        /**
         * The key value is "trems_url" exactly as written, so the settings source must use that
         * spelling rather than the field name.
         */
        public static String termsUrl = "trems_url";
        public static String privacyUrl = "privacy_url";
    }

    public static class ClientKeys {
        public static String client = "client";
    }

    /** Hidden-string front end for the SDK's setting names: hands on to ResourceKeys. */
    public static String decode(String s) {
        return ResourceKeys.label(s);
    }

    /**
     * Returns whatever JsonConfig.getJson yields for the client key; the context is passed
     * straight through.
     */
    public static JSONObject getConfigJson(Context context) {
        return JsonConfig.getJson(context, ClientKeys.client);
    }
}
