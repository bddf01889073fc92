package unnamed;

import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;

import com.fennovo.settings.SettingsProvider.Unit;

/**
 * Shows and applies the distance range picked on the filter pane's range control.
 */
final class DistanceRangeListener implements RangeBar.OnRangeBarChangeListener {
    final RouteFilterPane owner;
    final TextView label;

    DistanceRangeListener(RouteFilterPane paramRouteFilterPane, TextView paramTextView) {
        owner = paramRouteFilterPane;
        label = paramTextView;
    }

    /**
     * Unit suffix is "mi" only when the setting is Feet and "km" otherwise, for example " 5 km -
     * 20 km".
     */
    public final void updateLabel(int paramInt1, int paramInt2) {
        String str1 = owner.distanceFilter.getStepText(paramInt1);
        String str2 = owner.distanceFilter.getStepText(paramInt2);
        String str3 = "km";
        if (owner.settings.getCurrentUnit() == Unit.Feet)
            str3 = "mi";
        label.setText(" " + str1 + " " + str3 + " - " + str2 + " " + str3);
    }

    /**
     * Stores the chosen indexes and notifies the filter callback. Analytics is sent only when a
     * tracker exists.
     */
    public final void onRangeSelected(int paramInt1, int paramInt2) {
        owner.distanceFilter.setLengthIndex(paramInt1, paramInt2);
        owner.filterCallback.onFilterChanged();
        AnalyticsTracker tracker = owner.settings.getAnalyticsTracker();
        if (tracker == null)
            return;

        tracker.send(new AnalyticsEventBuilder().setCategory("Filter Pane").setAction("interacted").setLabel("Distance").build());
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
