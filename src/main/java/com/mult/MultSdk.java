package com.mult;

import android.content.Context;

/** In-house SDK: started once by the Application (main process); brings up the app's SDKs. */
public class MultSdk {
    private static MultSdk instance;
    private Context context;

    public static synchronized MultSdk getInstance() {
        if (instance == null) {
            instance = new MultSdk();
        }
        return instance;
    }

    public static void init(Context context) {
        MultSdk sdk = getInstance();
        sdk.context = context.getApplicationContext();
        LanguageHelper.getInstance().init(sdk.context);
        LanguageHelper.getInstance().applySaved(sdk.context);
    }

    public void onConfigChanged(Context context) {
        LanguageHelper.getInstance().applySaved(context);
    }
}
