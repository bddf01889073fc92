/*
 * Connects the distance range bar of RouteFilterPane to its distance filter. Each index change
 * rewrites the label text, stores the new index range in the filter, notifies the pane's filter
 * callback, and sends an analytics event when a tracker is available.
 */
package unnamed;

import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;

import com.fennovo.settings.SettingsProvider.Unit;

final class DistanceRangeListener implements RangeBar.OnRangeBarChangeListener {
    final RouteFilterPane owner;
    final TextView label;

    DistanceRangeListener(RouteFilterPane owner, TextView label) {
        this.owner = owner;
        this.label = label;
    }

    public final void updateLabel(int startIndex, int endIndex) {
        String from = owner.distanceFilter.getStepText(startIndex);
        String to = owner.distanceFilter.getStepText(endIndex);
        // The Feet setting labels the steps "mi"; any other unit labels them "km".
        String unit = "km";
        if (owner.settings.getCurrentUnit() == Unit.Feet)
            unit = "mi";
        // With steps "5" and "20" in km, the label reads " 5 km - 20 km".
        label.setText(" " + from + " " + unit + " - " + to + " " + unit);
    }

    public final void onRangeSelected(int startIndex, int endIndex) {
        owner.distanceFilter.setLengthIndex(startIndex, endIndex);
        owner.filterCallback.onFilterChanged();
        AnalyticsTracker tracker = owner.settings.getAnalyticsTracker();
        // Without a tracker, the filter change still applies and only the event is skipped.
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
