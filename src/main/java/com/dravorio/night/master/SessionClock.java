/*
 * Keeps a game clock in seconds that stays at zero until a time arrives through setTime. After
 * that it advances by one each tick and signals day rollovers to the game manager.
 * startTimeRequests calls refreshSdkState on the SDK host and keeps retrying through the game
 * timeline. ClockState stores the epoch and counters as one encoded string, which load restores
 * and save writes back.
 */
package com.dravorio.night.master;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.ui.StringCodec;
import com.ui.DebugLog;

import java.util.Calendar;

import unnamed.ResourceKeys;

public class SessionClock {
    private final Preferences prefs;
    private final GameManager game;
    private long lastSyncTime;
    private int lastDelta;
    private boolean dirty;
    private int saveCountdown = 10;
    private ClockState state;
    private long currentTime = 0;
    private long nextDayReset;
    private long nextWeekReset;

    private int attempts;

    public SessionClock(GameManager game) {
        this.game = game;
        this.prefs = Gdx.app.getPreferences(ResourceKeys.label(""));
        state = new ClockState();
    }

    private void onAttempt() {

        attempts++;
        if (DebugLog.enabled) {
        }
        game.context.sdkHost.refreshSdkState();
    }

    private void scheduleWeekly() {
        nextWeekReset = nextWeekBoundary(currentTime, 0);
    }

    private void rollDaily() {
        if (DebugLog.enabled) {
            DebugLog.log(ResourceKeys.label(""), ResourceKeys.label(""));
        }
        nextDayReset = nextBoundary(currentTime, 0);
        game.onNewDay();
    }

    public void save() {
        // lastSyncTime moves to the saved epoch, so the delta computed in advanceTo measures time
        // since the last save.
        lastSyncTime = state.epoch;
        state.persist();
        prefs.flush();
        dirty = false;
        saveCountdown = 10;
    }

    public void load() {
        state.restore();
        if (state.lastSeen == 0) {
            state.lastSeen = System.currentTimeMillis() / 1000L;
        }
        lastSyncTime = state.epoch;
        nextDayReset = nextBoundary(lastSyncTime, 0);
        nextWeekReset = nextWeekBoundary(state.epoch, 0);
    }

    public void resetAttempts() {
        // The retry task is stopped by its label and the attempt count reset, so the following
        // delays start again from the shortest.
        game.timeline.stop(ResourceKeys.label(""));
        attempts = 0;
        startTimeRequests();
    }

    public void startTimeRequests() {
        onAttempt();
        if (currentTime == 0) {
            // With no time yet, a task runs after 1.4 and then sets its interval: retryDelay while
            // the time is still unknown, 45 once it is known.
            game.timeline.schedule(1.4f, () -> {
                onAttempt();
                if (currentTime == 0) {
                    game.timeline.setInterval(ResourceKeys.label(""), retryDelay());
                } else {
                    game.timeline.setInterval(ResourceKeys.label(""), 45f);
                }
            }, ResourceKeys.label(""), -1);
        }
    }

    public void tick() {
        long s = currentTime;
        // The clock only moves once a time has been set. Until then, ticks only count down toward
        // a save, which happens only if something marked the state dirty.
        if (s != 0) {
            state.version++;
            advanceTo(s + 1);
        }
        saveCountdown--;
        if (dirty && saveCountdown <= 0) {
            saveCountdown = 10;
            save();
        }
    }

    public float retryDelay() {
        int k = attempts;
        // The delay grows with the square of the attempt count and is capped at 5: 3 attempts give
        // 1.4 + 9 × 0.15 = 2.75, while 6 attempts give 6.8, which becomes 5.
        float raw = 1.4f + k * k * 0.15f;
        return raw > 5f ? 5f : raw;
    }

    private long nextBoundary(long now, int hourOfDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now * 1000L);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        long boundary = calendar.getTimeInMillis() / 1000L;
        // Moves to the next day when the target hour has already passed. At 15:30 with hour 0,
        // today's midnight is behind, so 86400 seconds are added to reach tomorrow's.
        if (now >= boundary) boundary += 86400L;
        return boundary;
    }

    private void checkCutoff(long now) {
        if (now >= 1555100000L) {
            // Times before the fixed cutoff are ignored, and once a time is known the clock only
            // moves forward.
            if (currentTime == 0 || currentTime <= now) {
                advanceTo(now);
            }
        }
    }

    // Next Monday at the given hour (in seconds).
    private long nextWeekBoundary(long now, int hourOfDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now * 1000L);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        // Calendar numbers Sunday 1 and Monday 2. A Wednesday (4) gets 7 - 4 + 2 = 5 days added, a
        // Sunday gets one and a Monday none, and a Monday whose hour has passed gets a full week
        // more.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        long boundary = calendar.getTimeInMillis() / 1000L;
        if (day == 1) boundary += 86400;
        else if (day != 2) boundary += (7 - day + 2) * 86400;
        if (now >= boundary) boundary += 86400 * 7;
        return boundary;
    }

    private void advanceTo(long newTime) {
        // While the epoch still holds its default value, lastSyncTime takes the new time, so the
        // first delta is zero.
        if (state.epoch == 1555100000) {
            lastSyncTime = newTime;
        }
        boolean needSync = false;
        if (currentTime == 0) needSync = true;
        if (state.lastSeen == 0) state.lastSeen = state.epoch;
        int delta = (int) (newTime - lastSyncTime);
        if (delta > 60) DebugLog.log(ResourceKeys.label(""), delta);
        lastDelta = delta;
        currentTime = newTime;
        state.epoch = newTime;
        dirty = true;
        game.setCurrentTime(newTime);
        // Crossing a day or week boundary schedules the next one and forces a save, as does the
        // first time set after the clock was unset.
        if (newTime >= nextDayReset) {
            rollDaily();
            needSync = true;
        }
        if (newTime >= nextWeekReset) {
            scheduleWeekly();
            needSync = true;
        }
        if (needSync) {
            save();
        }
    }

    public void onPause() {
    }

    /** Back in the foreground: the clock stood still, so verify the time again. */
    public void onResume() {
        resetAttempts();
    }

    public void setTime(long epochMs) {
        // Zero clears the clock, so ticks stop advancing it until another time arrives.
        if (epochMs == 0) {
            currentTime = 0;
            game.setCurrentTime(0);
            if (DebugLog.enabled) {
                DebugLog.log(ResourceKeys.label(""), ResourceKeys.label(""));
            }
            return;
        }
        if (DebugLog.enabled) {
            DebugLog.log(ResourceKeys.label(""), ResourceKeys.label("") + epochMs);
        }
        checkCutoff(epochMs / 1000L);
        save();
    }

    /** Clock data persisted as one encoded string in the preferences. */
    class ClockState {
        long epoch = 1555100000L;
        long lastSeen = 0L;
        int version = 0;
        long extra = 0L;

        /**
         * The four fields are joined in a fixed order and restore splits them back by position, so
         * both methods must change together.
         */
        void persist() {
            String encoded = StringCodec.encode(epoch + ResourceKeys.label("") + lastSeen + ResourceKeys.label("")
                    + version + ResourceKeys.label("") + extra);
            prefs.putString(ResourceKeys.label(""), encoded);
        }

        void restore() {
            String encoded = prefs.getString(ResourceKeys.label(""), ResourceKeys.label(""));
            String blob = StringCodec.decode(encoded);
            String sep = ResourceKeys.label("");
            // A stored string with fewer than four parts, or with a non-numeric part, makes this
            // throw.
            String[] parts = blob.split(sep);
            epoch = Long.parseLong(parts[0]);
            lastSeen = Long.parseLong(parts[1]);
            version = Integer.parseInt(parts[2]);
            extra = Long.parseLong(parts[3]);
        }
    }
}
