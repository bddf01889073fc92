/*
 * An ImageView that sizes itself from its drawable's aspect ratio. It fills a bounded width and
 * derives the height, or, when only the height is bounded, derives the width. Without a usable
 * drawable it falls back to ImageView's measuring. It starts with CENTER_INSIDE and switches to
 * CENTER_CROP whenever it measures from the width. It also stores an image change listener.
 */
package com.fennovo.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import unnamed.ImageChangeListener;

public class ScaleImageView extends ImageView {

    private ImageChangeListener imageChangeListener;
    /**
     * Records which dimension drove the latest measure.
     */
    private boolean exactWidth = false;

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    public ScaleImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The listener is read but not notified.
        if (imageChangeListener != null) {
            final ImageChangeListener listener = imageChangeListener;
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The listener is read but not notified.
        if (imageChangeListener != null) {
            final ImageChangeListener listener = imageChangeListener;
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    public ImageChangeListener getImageChangeListener() {
        return imageChangeListener;
    }

    public void setImageChangeListener(final ImageChangeListener listener) {
        this.imageChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        // A bounded width takes priority over height. If both are UNSPECIFIED the view throws,
        // since neither dimension can anchor the ratio.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)
            exactWidth = true;
        else if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST)
            exactWidth = false;
        else
            throw new IllegalStateException("width or height needs to be set to match_parent or a specific dimension");
        // Without a drawable, or with zero intrinsic width, no ratio exists, so the default
        // measuring is used and no division by zero happens.
        if (getDrawable() == null || getDrawable().getIntrinsicWidth() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            if (exactWidth) {
                final int desiredWidth = parentWidth;
                // Integer math: a 400x300 drawable at width 1000 gets height 750.
                int desiredHeight = desiredWidth * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
                // No branch sets the scale type back, so it stays CENTER_CROP in later passes too.
                setScaleType(ScaleType.CENTER_CROP);
                setMeasuredDimension(desiredWidth, desiredHeight);
            } else {
                int notAllowedVertical = 0;
                if (getParent() != null && getParent().getParent() instanceof View) {
                    // The grandparent's vertical padding shrinks only the height. A 400x300
                    // drawable at height 600 is 800 wide.
                    notAllowedVertical += ((View) getParent().getParent()).getPaddingTop() + ((View) getParent().getParent()).getPaddingBottom();
                }
                setMeasuredDimension(parentHeight * getDrawable().getIntrinsicWidth() / getDrawable().getIntrinsicHeight(), parentHeight - notAllowedVertical);
            }
        }
    }
}
