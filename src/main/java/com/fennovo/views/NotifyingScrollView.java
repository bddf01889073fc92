/*
 * A ScrollView whose overscroll can be switched off, and which keeps a scroll listener.
 */
package com.fennovo.views;

import android.content.Context;
import android.widget.ScrollView;

import unnamed.OnScrollChangedListener;

public class NotifyingScrollView extends ScrollView {

    private OnScrollChangedListener scrollListener;
    /**
     * Off by default, so a new view cannot scroll past its content.
     */
    private boolean overScrollEnabled = false;

    public void setOnScrollChangedListener(final OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    public void setOverScrollEnabled(boolean enabled) {
        this.overScrollEnabled = enabled;
    }

    public NotifyingScrollView(final Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The listener is read but not notified.
        if (scrollListener != null) {
            final OnScrollChangedListener listener = scrollListener;
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // When disabled, both maximum overscroll distances are 0, so scrolling stays within the
        // content range; the other arguments pass through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, overScrollEnabled ? maxOverScrollX: 0,
                overScrollEnabled ? maxOverScrollY: 0, isTouchEvent);
    }
}
