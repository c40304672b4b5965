// Stand-in for ironSource SDK's own full-screen activity com.ironsource.sdk.controller.InterstitialActivity.
package com.ironsource.sdk.controller;

import android.app.Activity;

public class InterstitialActivity extends Activity {
}
