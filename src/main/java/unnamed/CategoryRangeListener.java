package unnamed;

import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;

/**
 * Shows and applies the surface category range picked on the filter pane.
 */
final class CategoryRangeListener implements RangeBar.OnRangeBarChangeListener {
    final RouteFilterPane owner;

    final TextView label;

    CategoryRangeListener(RouteFilterPane paramRouteFilterPane, TextView paramTextView) {
        owner = paramRouteFilterPane;
        label = paramTextView;
    }

    public final void updateLabel(int paramInt1, int paramInt2) {
        // A range covering every category, from 0 to length - 1, shows the single surface_all text
        // instead of a list.
        if ((paramInt1 == 0) && (paramInt2 == -1 + owner.groundFilter.getCategories().length)) {
            label.setText(" " + owner.context.getResources().getString(StringResourceIds.surface_all));
            return;
        }
        // Joins names from paramInt1 to paramInt2 inclusive. For example, 1..3 gives "B, C, D". If
        // paramInt1 > paramInt2 the label is just a space.
        StringBuilder localStringBuilder = new StringBuilder();
        for (int i = paramInt1; i <= paramInt2; i++) {
            localStringBuilder.append(owner.groundFilter.getCategories()[i].getName());
            if (i != paramInt2)
                localStringBuilder.append(", ");
        }
        label.setText(" " + localStringBuilder.toString());
    }

    /**
     * Analytics is sent only when a tracker exists.
     */
    public final void onRangeSelected(int paramInt1, int paramInt2) {
        owner.groundFilter.setRangeSelected(paramInt1, paramInt2);
        owner.filterCallback.onFilterChanged();
        AnalyticsTracker tracker = owner.settings.getAnalyticsTracker();
        if (tracker == null)
            return;

        tracker.send(new AnalyticsEventBuilder().setCategory("Filter Pane").setAction("interacted").setLabel("Surface").build());
    }

    /**
     * The range bar reports each index change: the label follows and the filter is applied.
     */
    @Override
    public final void onIndexChangeListener(RangeBar rangeBar, int leftIndex, int rightIndex) {
        updateLabel(leftIndex, rightIndex);
        onRangeSelected(leftIndex, rightIndex);
    }
}
