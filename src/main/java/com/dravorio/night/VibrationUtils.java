/*
 * Static helpers that get the system vibrator from an activity, either to vibrate for a given
 * number of milliseconds or to cancel vibration.
 */
package com.dravorio.night;

import android.app.Activity;
import android.os.Vibrator;

import unnamed.ResourceKeys;

public class VibrationUtils {

    public static boolean stopVibration(Activity activity) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(ResourceKeys.label(""));
        // Returns true only when the device has a vibrator and cancel was called; without
        // vibration hardware nothing is cancelled.
        if (vibrator.hasVibrator()) {
            vibrator.cancel();
            return true;
        }
        return false;
    }

    public static void vibrate(Activity activity, long duration) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(ResourceKeys.label(""));
        vibrator.vibrate(duration);
    }

}
