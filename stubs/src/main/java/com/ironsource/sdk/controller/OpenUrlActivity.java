// Stand-in for ironSource SDK's own full-screen activity com.ironsource.sdk.controller.OpenUrlActivity.
package com.ironsource.sdk.controller;

import android.app.Activity;

public class OpenUrlActivity extends Activity {
}
