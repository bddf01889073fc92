package unnamed;

import android.graphics.Bitmap;
import android.os.Build;

final class BitmapLruCache extends LruMemoryCache {
    final BitmapCacheManager manager;

    BitmapLruCache(BitmapCacheManager manager, int size){
        super(size);

        this.manager = manager;
    }

    @Override
    protected final int sizeOf(Object value) {
        Bitmap bitmap = (Bitmap) value;

        // Size in bytes. From API 19, the whole allocation is counted, which can exceed rowBytes *
        // height for a reused bitmap.
        return Build.VERSION.SDK_INT >= 19
                ? bitmap.getAllocationByteCount()
                : bitmap.getRowBytes() * bitmap.getHeight();
    }
}
