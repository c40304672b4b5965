/*
 * Checks the due time that AbstractCooldownRecorder.recordWithCooldown sets from the last time
 * stored for an ad id. Each test seeds the stored map first, then calls record, which reads that
 * map through getLong. A first record is due one cooldown from now. A stored time still inside the
 * cooldown gives that time plus the cooldown, and an older one makes the record due now.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** AbstractCooldownRecorder's timing: when a record is due, from the stored time of its ad id. */
public class CooldownRecorderTest {
    private static final long COOLDOWN = 60_000L;
    /**
     * Stored times by ad id. An id with no entry gets the default value passed to getLong.
     */
    private final Map<String, Long> stored = new HashMap<>();

    private AbstractCooldownRecorder record(String adId) {
        // Only getLong is answered. It looks up the key in the stored map and falls back to the
        // caller's default.
        SharedPreferences prefs = (SharedPreferences) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SharedPreferences.class},
                (p, m, a) -> m.getName().equals("getLong") ? stored.getOrDefault(a[0], (Long) a[1]) : null);
        AbstractCooldownRecorder recorder = new AbstractCooldownRecorder(null, new LocalConfig(prefs)) {
        };
        recorder.recordWithCooldown("base", COOLDOWN, adId, "base_full");
        assertTrue(GameModel.getInstance(null).queue.contains(recorder));
        return recorder;
    }

    @Test
    public void firstRecordIsDueOneCooldownFromNow() {
        long before = System.currentTimeMillis();
        AbstractCooldownRecorder r = record("new");
        assertTrue(r.firstRecord);
        assertTrue(r.triggerTime >= before + COOLDOWN && r.triggerTime <= System.currentTimeMillis() + COOLDOWN);
        assertEquals(COOLDOWN, r.cooldown);
        assertEquals("base_full", r.fullName);
    }

    @Test
    public void storedTimeDecidesWhileCoolingDownElseNow() {
        long before = System.currentTimeMillis();
        stored.put("cooling", before - 1_000L);
        stored.put("cooled", before - 2 * COOLDOWN);
        AbstractCooldownRecorder cooling = record("cooling");
        assertFalse(cooling.firstRecord);
        // Worked example: stored 1,000 ms before, plus a cooldown of 60,000 ms, gives exactly
        // before + 59,000, with no clock read involved.
        assertEquals(before - 1_000L + COOLDOWN, cooling.triggerTime);
        AbstractCooldownRecorder cooled = record("cooled");
        assertTrue(cooled.triggerTime >= before && cooled.triggerTime <= System.currentTimeMillis());
    }
}
