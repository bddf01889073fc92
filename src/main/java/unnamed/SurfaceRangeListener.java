/*
 * Links a range bar on the filter pane to the owner's ground filter. Each index change rewrites
 * the label with the chosen category names and then applies the range, which notifies the owner's
 * filter callback and sends one analytics event. Categories are read from owner.groundFilter on
 * every call, so the label always follows the current list.
 */
package unnamed;

import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;

/**
 * Shows and applies the surface category range picked on the filter pane.
 */
final class SurfaceRangeListener implements RangeBar.OnRangeBarChangeListener {
    final RouteFilterPane owner;

    /**
     * Both forms of the label text start with a space.
     */
    final TextView label;

    SurfaceRangeListener(RouteFilterPane owner, TextView label) {
        this.owner = owner;
        this.label = label;
    }

    public final void updateLabel(int startIndex, int endIndex) {
        // A range covering every category, from 0 to length - 1, shows the single surface_all text
        // instead of a list.
        if ((startIndex == 0) && (endIndex == -1 + owner.groundFilter.getCategories().length)) {
            label.setText(" " + owner.context.getResources().getString(StringResourceIds.surface_all));
            return;
        }
        // Joins names from startIndex to endIndex inclusive. For example, 1..3 gives "B, C, D". If
        // startIndex > endIndex the label is just a space.
        StringBuilder names = new StringBuilder();
        for (int i = startIndex; i <= endIndex; i++) {
            // An index outside the categories array throws ArrayIndexOutOfBoundsException here.
            names.append(owner.groundFilter.getCategories()[i].getName());
            if (i != endIndex)
                names.append(", ");
        }
        label.setText(" " + names.toString());
    }

    /**
     * Analytics is sent only when a tracker exists.
     */
    public final void onRangeSelected(int startIndex, int endIndex) {
        // The filter is updated before the callback runs, so onFilterChanged already sees the new
        // range.
        owner.groundFilter.setRangeSelected(startIndex, endIndex);
        owner.filterCallback.onFilterChanged();
        AnalyticsTracker tracker = owner.settings.getAnalyticsTracker();
        if (tracker == null)
            return;

        // Every change sends the same fixed category, action and label, so events count
        // interactions, not values. A drag that fires several index changes sends several events.
        tracker.send(new AnalyticsEventBuilder().setCategory("Filter Pane").setAction("interacted").setLabel("Surface").build());
    }

    /**
     * The range bar reports each index change: the label follows and the filter is applied.
     */
    @Override
    public final void onIndexChangeListener(RangeBar rangeBar, int leftIndex, int rightIndex) {
        // The label is updated first and the filter second, so the text is already current when
        // filter listeners run.
        updateLabel(leftIndex, rightIndex);
        onRangeSelected(leftIndex, rightIndex);
    }
}
