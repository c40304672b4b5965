/*
 * Application subclass that installs multidex support before anything else runs. Only in the main
 * process, it also initialises the MultSdk singleton on create and forwards configuration changes
 * to it. startActivity and onCreate are routed through static wrappers that log the call and then
 * reach the superclass versions through the private super$ helpers.
 */
package com.dravorio.night;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.mult.MultSdk;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import unnamed.ProcessUtils;

public class MainApp extends Application {
    static MainApp instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so that secondary dex files are loaded before onCreate touches
        // any class in them.
        MultiDex.install(this);
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (ProcessUtils.isMainProcess(getApplicationContext())) {
            MultSdk.getInstance().onConfigChanged(getApplicationContext());
        }
    }

    @Override
    public void startActivity(Intent intent) {
        safedk_Application_startActivity_1baa8fbf075affc453c08de2ba4a507f(this, intent);
    }

    public static void safedk_Application_startActivity_1baa8fbf075affc453c08de2ba4a507f(Application application, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Application;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped without an error instead of reaching Application.startActivity.
        if (intent == null) {
            return;
        }
        ((MainApp) application).super$startActivity(intent);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/dravorio/night/MainApp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        safedk_MainApp_onCreate_93cbf9b605192d1ca70e3fb808b27b58(this);
    }

    public static void safedk_MainApp_onCreate_93cbf9b605192d1ca70e3fb808b27b58(MainApp app) {
        // The superclass onCreate runs first, and instance is assigned before the SDK is
        // initialised.
        app.super$onCreate();
        instance = app;
        Context appCtx = app.getApplicationContext();
        if (ProcessUtils.isMainProcess(appCtx)) {
            MultSdk.init(appCtx);
        }
    }

    private void super$onCreate() {
        super.onCreate();
    }

    /**
     * Lets the static wrapper reach Application.startActivity without going back through the
     * override above.
     */
    private void super$startActivity(Intent intent) {
        super.startActivity(intent);
    }

}
