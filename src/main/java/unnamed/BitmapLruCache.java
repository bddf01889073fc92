/*
 * LRU cache of bitmaps counted in bytes, so the size given to the constructor is a byte limit.
 */
package unnamed;

import android.support.v4.util.LruCache;
import android.graphics.Bitmap;
import android.os.Build;

final class BitmapLruCache extends LruCache<String, Bitmap> {
    final BitmapCacheManager manager;

    BitmapLruCache(BitmapCacheManager manager, int size){
        super(size);

        this.manager = manager;
    }

    @Override
    protected final int sizeOf(String key, Bitmap bitmap) {

        // KitKat and later count the full allocation; earlier, row bytes times height, e.g. a
        // 100x100 bitmap at 4 bytes per pixel gives 400 * 100 = 40000.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? bitmap.getAllocationByteCount()
                : bitmap.getRowBytes() * bitmap.getHeight();
    }
}
