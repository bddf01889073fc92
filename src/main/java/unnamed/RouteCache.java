/*
 * Stores route text on disk per resource and remote id, on top of the keyed cache it extends. The
 * constructor starts a background thread to open the disk cache. getRoute and putRoute first block
 * on lock until that thread sets ready, then read or write value slot 0. If opening failed,
 * diskCache stays null, so reads return null and writes do nothing. An interrupt while waiting or
 * an IO error likewise gives null or a dropped write.
 */
package unnamed;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public final class RouteCache extends KeyedCache<ElevationProfile> {
    private static RouteCache sInstance;

    public static RouteCache getInstance(Context context) {
        if (sInstance == null)
            sInstance = new RouteCache(context);
        return sInstance;
    }

    public final String getRoute(final String resource, final String remoteId) {
        try {
            waitUntilReady();
        } catch (final InterruptedException e) {
            return null;
        }
        try {
            if (diskCache != null) {
                final DiskLruCache.Snapshot snapshot = diskCache.get(buildKey(resource, remoteId));
                if (snapshot != null) {
                    // The snapshot is closed after its value has been read, or reading failed.
                    try {
                        return snapshot.getString(0);
                    } finally {
                        snapshot.close();
                    }
                }
            }
        } catch (final IOException e) {
            return null;
        }
        return null;
    }

    public final void putRoute(final String routeData, final String resource, final String remoteId) {
        try {
            waitUntilReady();
        } catch (final InterruptedException e) {
            return;
        }
        try {
            if (diskCache != null) {
                final DiskLruCache.Editor editor = diskCache.edit(buildKey(resource, remoteId));
                Writer writer = null;
                try {
                    // Slot 0 is the only value slot of each entry, and it is the same slot that
                    // getRoute reads.
                    writer = new OutputStreamWriter(editor.newOutputStream(0), StandardCharsets.UTF_8);
                    writer.write(routeData);
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (final IOException ignored) {
                        }
                    }
                }
                // commit the edit, dropping the entry if writing failed
                editor.commit();
            }
        } catch (final IOException e) {
        }
    }

    final Object lock = new Object();
    /**
     * Both fields are written by the initializer while it holds lock and are read here after
     * waiting under lock, so waiting threads see diskCache once ready is true.
     */
    boolean ready = false;
    DiskLruCache diskCache;

    private RouteCache(Context context) {
        super(context, 25);
        final File cacheDir = new File(context.getCacheDir(), "TSRouteCache");
        // The cache is opened on a separate thread, so callers block in waitUntilReady only if
        // they arrive before that thread finishes.
        new Thread(new RouteCacheInitializer(this, cacheDir), "TSRouteCacheInitializer").start();
    }

    private void waitUntilReady() throws InterruptedException {
        synchronized (lock) {
            // The loop rechecks ready after each wakeup, so a spurious wakeup cannot let a caller
            // through before the initializer has set ready and notified.
            while(!ready)
                lock.wait();
        }
    }
}
