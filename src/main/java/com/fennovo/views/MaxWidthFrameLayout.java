/*
 * A FrameLayout that caps its width at the styled maxWidth attribute and forwards system window
 * insets to any LoggedInHeaderView nested inside it, instead of applying them itself.
 */
package com.fennovo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.StyleableRes;

public class MaxWidthFrameLayout extends FrameLayout {
    private final int maxWidth;

    public MaxWidthFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableRes.MaxWidthLayout);
        // Without the attribute the cap is Integer.MAX_VALUE, which never triggers.
        maxWidth = a.getDimensionPixelSize(StyleableRes.MaxWidthLayout_maxWidth, Integer.MAX_VALUE);
        a.recycle();
    }

    public MaxWidthFrameLayout(final Context context) {
        super(context);
        // Zero turns the cap off through the maxWidth > 0 test.
        maxWidth = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only the size shrinks and the mode is kept: an AT_MOST 1200 spec with a cap of 600
        // becomes AT_MOST 600.
        if (maxWidth > 0 && maxWidth < width)
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected boolean fitSystemWindows(final Rect insets) {
        // Not calling super means this layout adds no inset padding to itself. Returning false
        // leaves the insets unconsumed.
        dispatchFitSystemWindows(this, insets);
        return false;
    }

    /**
     * Walks the tree depth-first. It stops at each header and does not descend into it.
     */
    private void dispatchFitSystemWindows(final ViewGroup root, final Rect insets) {
        for (int i = 0; i < root.getChildCount(); i++) {
            final View child = root.getChildAt(i);
            if (child instanceof LoggedInHeaderView)
                ((LoggedInHeaderView) child).fitSystemWindows(insets);
            else if (child instanceof ViewGroup)
                dispatchFitSystemWindows((ViewGroup) child, insets);
        }

    }
}
