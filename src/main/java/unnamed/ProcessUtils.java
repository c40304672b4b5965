/*
 * Identifies the current Android process by finding its pid in ActivityManager's list of running
 * processes. It then compares that process name with either the package name or a given name.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public class ProcessUtils {
    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context.getApplicationContext());
        String packageName = context.getPackageName();
        // The main process is the one whose name equals the package name; a null process name
        // gives false.
        return packageName.equals(processName);
    }

    public static String getProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = ((ActivityManager) context.getSystemService(ProcessStrings.decode("")));
            if (am == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();
            Iterator<ActivityManager.RunningAppProcessInfo> it = lists.iterator();

            while (it.hasNext()) {
                ActivityManager.RunningAppProcessInfo appProcess = it.next();
                if (appProcess != null && appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean isProcessNamed(Context context, String processName) {
        if (TextUtils.isEmpty(processName)) {
            return false;
        } else {
            String currentProcessName = getProcessName(context.getApplicationContext());
            return processName.equals(currentProcessName);
        }
    }
}
