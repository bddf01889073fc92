/*
 * Draws a bitmap inside an oval that fills the drawable's bounds, by filling an oval with a paint
 * whose shader is the bitmap. onBoundsChange copies each new bounds into the oval rectangle that
 * draw fills, so nothing appears until bounds are set. The intrinsic size is the bitmap's own
 * pixel size, read once at construction.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class CircleDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint paint;
    private final RectF bounds;

    private final int width;
    private final int height;

    public CircleDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;

        bounds = new RectF();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // CLAMP on both axes repeats the edge pixels where the oval is larger than the bitmap. The
        // shader has no local matrix, so the bitmap is drawn at its own pixel size from the canvas
        // origin and is not scaled to the bounds.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        width = this.bitmap.getWidth();
        height = this.bitmap.getHeight();
    }

    /** {@inheritDoc} */

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawOval(bounds, paint);
    }

    /** {@inheritDoc} */

    @Override
    protected final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(bounds);
    }

    /** {@inheritDoc} */

    @Override
    public final void setAlpha(int alpha) {
        // Skips the change and the invalidate when the alpha is unchanged, which avoids a
        // redundant redraw.
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    /** {@inheritDoc} */

    @Override
    public final void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    /** {@inheritDoc} */

    @Override
    public final int getOpacity() {
        // Reported as translucent because the area outside the oval is always left transparent,
        // whatever the bitmap holds.
        return PixelFormat.TRANSLUCENT;
    }

    /** {@inheritDoc} */

    @Override
    public final int getIntrinsicWidth() {
        return width;
    }

    /** {@inheritDoc} */

    @Override
    public final int getIntrinsicHeight() {
        return height;
    }

    /** {@inheritDoc} */

    @Override
    public final void setFilterBitmap(boolean filter) {
        paint.setFilterBitmap(filter);
        invalidateSelf();
    }

    /** {@inheritDoc} */

    @Override
    public final void setDither(boolean dither) {
        paint.setDither(dither);
        invalidateSelf();
    }
}
