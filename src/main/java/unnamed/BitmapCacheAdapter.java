package unnamed;

import android.graphics.Bitmap;

import com.fennovo.FennovoApplication;
import com.squareup.picasso.Cache;

/**
 * Presents BitmapCacheManager's memory cache as the image loader's Cache. Every call goes to that
 * one shared LRU instance, so size and maxSize are measured in the units its sizeOf returns.
 */
public final class BitmapCacheAdapter implements Cache {
    final FennovoApplication application;
    final BitmapCacheManager cache;

    public BitmapCacheAdapter(FennovoApplication application,
            BitmapCacheManager cache){
        this.application = application;
        this.cache = cache;
    }

    @Override
    public final int size() {
        return cache.memoryCache.size();
    }

    @Override
    public final void set(String key,
            Bitmap data) {
        cache.memoryCache.put(key, data);
    }

    @Override
    public final int maxSize() {
        return cache.memoryCache.maxSize();
    }

    @Override
    public final Bitmap get(String key) {
        return cache.memoryCache.get(key);
    }

    @Override
    public final void clear() {
        cache.memoryCache.evictAll();
    }

    @Override
    public final void clearKeyUri(String keyPrefix) {
        for (String key : cache.memoryCache.snapshot().keySet()) {
            if (key.startsWith(keyPrefix)) {
                cache.memoryCache.remove(key);
            }
        }
    }
}
