package com.dravorio.night.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dravorio.night.AppActivity;

import host.FrameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdBridgeTest {
    @Test
    public void probe() throws Exception {
        ShadowLog.stream = System.out;
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo info = org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.requestedPermissions = new String[]{""};
        app.getSharedPreferences("", android.content.Context.MODE_PRIVATE).edit().putString("", com.ui.StringCodec.encode("1000")).commit();
        info.requestedPermissionsFlags = new int[]{android.content.pm.PackageInfo.REQUESTED_PERMISSION_GRANTED};
        ActivityController<AppActivity> c = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity act = c.get();
        FrameDriver driver = new FrameDriver(act, 1080, 1920, 33);
        driver.frames(30);
        System.out.println("PROBE listener=" + act.adController.stateListener);
        SdkCallbacks cb = (SdkCallbacks) act.adController.stateListener;
        System.out.println("PROBE sessionStart=" + cb.screen.uiController.sessionStart + " now=" + System.currentTimeMillis() / 1000);
    }
}
