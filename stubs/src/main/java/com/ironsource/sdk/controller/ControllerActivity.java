// Stand-in for ironSource SDK's own full-screen activity com.ironsource.sdk.controller.ControllerActivity.
package com.ironsource.sdk.controller;

import android.app.Activity;

public class ControllerActivity extends Activity {
}
