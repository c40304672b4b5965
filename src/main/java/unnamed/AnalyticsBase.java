/*
 * Mutable base of a pending analytics record. The context is fixed in the constructor, and the
 * names, first-record flag, trigger time and cooldown are filled in by setters. firstRecord can
 * only be set, never cleared.
 */
package unnamed;

import android.content.Context;

/** A record that waits in the GameModel: its names, whether it is the first, when it is due and its cooldown. */
public abstract class AnalyticsBase {
    protected Context context;
    String baseName;
    String fullName;
    boolean firstRecord;
    long triggerTime;
    long cooldown;

    public AnalyticsBase(Context context) {
        this.context = context;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public void markFirstRecord() {
        firstRecord = true;
    }

    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }

    public void setCooldown(long cooldown) {
        this.cooldown = cooldown;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
