/*
 * Keeps the day's session count in memory and writes it back on each change. The count is loaded
 * lazily from the config preferences under the key typeId_typeName, and -1 means it has not been
 * loaded yet. flush sends the count only when it is positive and shouldSend allows it.
 */
package unnamed;

import android.content.SharedPreferences;

/** A day's session event: counts the foreground starts, kept in the SDK's preferences, and sent on flush. */
public class DailyStore extends AbstractEventBuilder<DailyStore> {
    private int count = -1;

    public DailyStore(int type, String tag) {
        super(type, tag);
    }

    private SharedPreferences prefs() {
        return AdManager.getInstance().getConfig().getPreferences();
    }

    private String key() {
        return getTypeId() + "_" + getTypeName();
    }

    public void ensureReady() {
        if (count < 0) {
            count = prefs().getInt(key(), 0);
        }
    }

    public void onForeground() {
        ensureReady();
        count++;
        save();
    }

    public void onBackground() {
        save();
    }

    /** A new day: the session just counted is its first. */
    public void reset() {
        count = 1;
        save();
    }

    public void save() {
        // Skips the write while count is -1, so an unloaded store never overwrites the saved
        // value.
        if (count >= 0) {
            prefs().edit().putInt(key(), count).apply();
        }
    }

    public void flush() {
        ensureReady();
        if (count > 0 && shouldSend()) {
            putCount(count);
            register();
            TaskScheduler.getInstance().report(this);
        }
    }
}
