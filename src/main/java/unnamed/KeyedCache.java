/*
 * Generic LRU of objects addressed by a resource name and a remote id joined into one string key,
 * with a capacity in entries that scales with the device's memory class. put and get build the key
 * the same way, so a value is found only by the exact pair it was stored with.
 */
package unnamed;

import android.support.v4.util.LruCache;
import android.app.ActivityManager;
import android.content.Context;

public class KeyedCache<T> {

    public LruCache<String, T> cache;

    protected KeyedCache(Context context, int baseSize){
        
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);        
        // Counts entries, since plain LruCache sizes each as 1; baseSize 125 with a 48 MB class
        // gives 125 / 96 * 48 = 62.5, truncated to 62.
        int cacheSize = (int)(baseSize / 96.0 * activityManager.getMemoryClass());
        cache = new LruCache<String, T>(cacheSize);
    }

    public final void put(String resource, String remoteId, T instance){
        cache.put(buildKey(resource, remoteId), instance);
    }

    public final T get(String resource, String remoteId){
        return cache.get(buildKey(resource, remoteId));
    }
    
    protected static String buildKey(String resource, String remoteId){
        // Null parts become the text "null", so ("poi", null) gives "poi-null".
        return resource + "-" + remoteId;
    }
}
