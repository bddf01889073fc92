// Stand-in for RenderScript support's Allocation (a renderer that can't be had here): holds a bitmap's pixels for the plain Java blur.
package android.support.v8.renderscript;

import android.graphics.Bitmap;

/** Stand-in: an ARGB pixel buffer of a given type. */
public class Allocation {
    final Type type;
    final int[] pixels;

    Allocation(Type type) {
        this.type = type;
        this.pixels = new int[type.x * type.y];
    }

    /**
     * Ignores the context, and holds the pixels in a Java array rather than in RenderScript
     * memory.
     */
    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        Allocation allocation = new Allocation(new Type(bitmap.getWidth(), bitmap.getHeight()));
        bitmap.getPixels(allocation.pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return allocation;
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(type);
    }

    public Type getType() {
        return type;
    }

    public void copyTo(Bitmap bitmap) {
        bitmap.setPixels(pixels, 0, type.x, 0, 0, type.x, type.y);
    }
}
