package unnamed;

import android.database.DataSetObserver;
import android.support.v4.view.PagerTitleStrip;

public final class PagerTitleStripListener extends DataSetObserver implements PageChangeListener, AdapterChangeListener {
    /**
     * Must be set before any callback arrives, because every callback uses it.
     */
    PagerTitleStrip titleStrip;
    /**
     * Starts at 0 and is changed only by onPageScrollStateChanged.
     */
    private int scrollState;

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Rounds to the nearer page: position 2 with offset 0.7 passes 3, with offset 0.3 passes
        // 2; the raw offset is passed either way.
        if (positionOffset > 0.5F) {
            ++position;
        }
        titleStrip.a(position, positionOffset, false);
    }

    public final void onPageSelected(int state) {
        if (scrollState == 0) {
            titleStrip.a(titleStrip.a.getCurrentItem(), titleStrip.a.getAdapter());
            // A negative value read from the strip is clamped to 0.
            float offset = PagerTitleStrip.a(titleStrip) >= 0.0F ? PagerTitleStrip.a(titleStrip) : 0.0F;
            titleStrip.a(titleStrip.a.getCurrentItem(), offset, true);
        }
    }

    public final void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    public final void onAdapterChanged(PagerAdapterBase oldAdapter, PagerAdapterBase newAdapter) {
        titleStrip.a(oldAdapter, newAdapter);
    }

    public final void onChanged() {
        // Runs the same refresh as a selection, but on every data-set change whatever the scroll
        // state.
        titleStrip.a(titleStrip.a.getCurrentItem(), titleStrip.a.getAdapter());
        float offset = PagerTitleStrip.a(titleStrip) >= 0.0F ? PagerTitleStrip.a(titleStrip) : 0.0F;
        titleStrip.a(titleStrip.a.getCurrentItem(), offset, true);
    }
}
