/*
 * Sends periodic check-in reports through the registered ReportListeners, with checkTask as the
 * single worker on the handler. It runs 200 ms after construction, when the exact wake-up alarm's
 * broadcast reaches ActionReceiver, and on an hourly re-post. Each run first sends a new-install
 * event if FirstLaunchTracker reports one. scheduleNextCheck then sends the periodic report and
 * stores the time once the interval has passed since the stored timestamp, and re-arms both the
 * alarm and the hourly poll.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportAlarmScheduler {
    private final static String actionSuffix = "";

    private ActionReceiver receiver;
    private Handler handler;

    private SdkEnvironment host;
    /**
     * 28,800,000 ms fits in an int; a non-positive value falls back to the same 8 hours in
     * scheduleNextCheck.
     */
    private int intervalMillis = 8 * 60 * 60 * 1000; //默认8H

    private List<ReportListener> listeners;

    private Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            // Dropping any queued copy first keeps alarm-triggered runs and hourly re-posts from
            // building up parallel chains.
            handler.removeCallbacks(this);
            if (FirstLaunchTracker.getInstance(host.getContext(), System.currentTimeMillis()).consumeNewInstall()) {
                notifyListeners();
            }
            scheduleNextCheck();
        }
    };

    public ReportAlarmScheduler(SdkEnvironment host) {
        this.host = host;
        listeners = new ArrayList<>();
        listeners.add(new CheckInReporter(this.host.getContext()));
        handler = new Handler();
        handler.postDelayed(checkTask, 200); //延时200 毫秒检查
    }

    private EventBuilder newEvent(final String event) {
        AdManager adManager = AdManager.getInstance();
        if (adManager == null) {
            adManager = AdManager.createWithContext(host.getContext());
        }
        return adManager.createVideoRequest(event);
    }

    /**
     * Returns true when no process name is configured, false when it lacks the prefix from
     * SdkCrypt, and otherwise whether the current process is named by the package name, another
     * SdkCrypt string and the configured name.
     */
    public static boolean isSettingSatisfied(Context context) {
        String cfg = AdManager.getInstance().getConfig().getProcessConfig().getProcessName();//进程名称
        if (TextUtils.isEmpty(cfg)) {
            return true;
        }
        String prefix = SdkCrypt.decrypt("");
        if (!cfg.startsWith(prefix)) {
            return false;
        }
        String processName = context.getPackageName() + SdkCrypt.decrypt("") + cfg;
        return ProcessUtils.isProcessNamed(context, processName);
    }

    /**
     * 标记本次任务执行
     * 定时checkTask
     */
    private void scheduleNextCheck() {
        long spaceTime = intervalMillis > 0 ? intervalMillis : 8 * 60 * 60 * 1000;
        long tempSpace = 0;//相隔的时间
        long lastCheckTimestamp = host.getPreferences().getLong(SdkCrypt.decrypt(""), 0);//上一次回传点检事件的时间戳
        long nowMills = System.currentTimeMillis();

        tempSpace = nowMills - lastCheckTimestamp;
        // Math.abs makes a stored timestamp at least one interval in the future count as elapsed
        // too, so the report is sent and now is stored.
        if (Math.abs(tempSpace) >= spaceTime) {
            host.getPreferences().edit()
                    .putLong(SdkCrypt.decrypt(""), nowMills)
                    .commit();
            dispatchAllEvents();
        }

        try {
            registerActionReceiver();
            Intent intent = new Intent(getActionName());
            // The action name's hashCode is the request code, so with FLAG_UPDATE_CURRENT each
            // call yields the same PendingIntent and the new alarm replaces the previous one.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(host.getContext(), getActionName().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            AlarmManager amgr = (AlarmManager) host.getContext().getSystemService(SdkCrypt.decrypt(""));
            // Without the alarm service, neither the alarm nor the hourly re-post is scheduled.
            if (amgr == null) {
                return;
            }
            // With an 8-hour interval, a last check 2 hours ago gives an alarm at last + 8 h, 6
            // hours from now; a stored time 1 hour ahead of now gives now + 8 h.
            long time = 0;
            long gap = Math.abs(tempSpace);
            if (gap >= spaceTime) {
                time = nowMills + spaceTime;
            } else {
                // 存储的时间晚于当前时间时以当前时间为准
                time = Math.min(lastCheckTimestamp, nowMills) + spaceTime;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                amgr.setExact(AlarmManager.RTC_WAKEUP, time, alarmIntent);
            } else {
                amgr.set(AlarmManager.RTC_WAKEUP, time, alarmIntent);
            }
            // 1 小时后轮询一次
            handler.postDelayed(checkTask, 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private EventBuilder newEventWithInstaller(final String event) {
        EventBuilder eventBuilder = newEvent(event);
        eventBuilder.putParam(SdkCrypt.decrypt(""), getInstallerPackage(host.getContext()));
        return eventBuilder;
    }

    private String getInstallerPackage(Context context) {
        String installer = "";
        try {
            // Concatenation turns a null installer into the text "null"; an exception leaves the
            // empty string.
            installer += context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception ex) {
        }
        return installer;
    }

    private void registerActionReceiver() {
        // Registered at most once per instance; later calls reuse it.
        if (receiver == null) {
            receiver = new ActionReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(getActionName());
            host.getContext().registerReceiver(receiver, intentFilter);
        }
    }

    public void dispatchEvent() {
        EventBuilder eventBuilder = newEventWithInstaller(SdkCrypt.decrypt(""));
        if (listeners != null && listeners.size() > 0) {
            for (ReportListener listener : listeners) {
                if (listener != null) {
                    listener.onReport(eventBuilder);
                }
            }
        }
        eventBuilder.send();
    }

    /**
     * 通知反馈间点检监听器，有新安装事件
     */
    void notifyListeners() {
        EventBuilder eventBuilder = newEventWithInstaller(SdkCrypt.decrypt(""));
        if (listeners != null && listeners.size() > 0) {
            for (ReportListener listener : listeners) {
                if (listener != null) {
                    listener.onNewInstall(eventBuilder);
                }
            }
        }
        eventBuilder.send();
    }

    /**
     * The same string feeds the intent filter, the broadcast intent, its request code and the
     * receiver's match, so all four agree.
     */
    String getActionName() {
        String packageName = host.getContext().getPackageName();
        return packageName + SdkCrypt.decrypt("") + actionSuffix;
    }

    /**
     * 定时回传点检事件
     */
    public void dispatchAllEvents() {
        // Each non-null listener fills the event through onReport before it is sent, and it is
        // sent even with no listeners.
        EventBuilder eventBuilder = newEventWithInstaller(SdkCrypt.decrypt(""));
        if (listeners != null && listeners.size() > 0) {
            for (ReportListener listener : listeners) {
                if (listener != null) {
                    listener.onReport(eventBuilder);
                }
            }
        }
        eventBuilder.send();
    }


    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only this scheduler's own action restarts checkTask, which is posted to the handler
            // rather than run inside onReceive.
            if (!TextUtils.isEmpty(action) && getActionName().equals(action)) {
                handler.post(checkTask);
            }
        }
    }
}
