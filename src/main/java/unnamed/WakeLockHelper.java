/*
 * Reuses the caller's wake lock while it is still held and otherwise creates and acquires a new
 * partial wake lock, returning whichever is now held.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

public final class WakeLockHelper {
    /**
     * Returns the given lock while it is held, otherwise a newly acquired partial wake lock.
     */
    public static PowerManager.WakeLock acquire(Context context, PowerManager.WakeLock current) {
        if (current != null && current.isHeld()) {
            return current;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "fennovo:recording");
        // Acquired with no timeout, so the CPU stays awake until whoever holds the returned lock
        // releases it.
        lock.acquire();
        return lock;
    }
}
