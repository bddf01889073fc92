/*
 * Runs once on a background-priority thread to open the route disk cache for its owner. It then
 * marks the owner ready and wakes every thread waiting on the owner's lock.
 */
package unnamed;

import android.os.Process;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

final class RouteCacheInitializer implements Runnable {

    final File cacheDir;

    final RouteCache owner;

    RouteCacheInitializer(RouteCache owner, File cacheDir) {
        this.owner = owner;
        this.cacheDir = cacheDir;
    }

    /** {@inheritDoc} */
    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        synchronized (owner.lock) {
            try {
                // Opens the cache with app version 1, one value per entry and a limit of 4 * 1024
                // * 1024 = 4,194,304 bytes.
                owner.diskCache = DiskLruCache.open(cacheDir, 1, 1, 4 * 1024 * 1024);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Set even when opening failed, so waiters never block forever and see a null cache
            // instead.
            owner.ready = true;
            owner.lock.notifyAll();
        }
    }
}
