// Stand-in for Tencent Bugly's com.tencent.bugly.crashreport.CrashReport: takes the initialisation it is given
// and reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static synchronized void initCrashReport(Context context, String id, boolean isDebug) {
    }
}
