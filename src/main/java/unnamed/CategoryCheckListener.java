/*
 * Applies a category toggle from the filter pane to its category filter, then asks the pane's
 * filter callback to reapply the filters and logs the interaction to analytics when a tracker is
 * present.
 */
package unnamed;

import android.widget.CompoundButton;

final class CategoryCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RouteFilterPane pane;
    final int index;

    CategoryCheckListener(RouteFilterPane pane, int index) {
        this.pane = pane;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.pane.categoryFilter.setSelected(this.index, isChecked);
        // At least one category must stay selected: clearing the last one checks the button again,
        // which re-enters this method with isChecked true, and the index is re-selected here as
        // well.
        if (this.pane.categoryFilter.isNothingSelected()) {
            compoundButton.setChecked(true);
            this.pane.categoryFilter.setSelected(this.index, true);
        } else {
            this.pane.filterCallback.onFilterChanged();
        }
        //also track
        AnalyticsTracker tracker = this.pane.settings.getAnalyticsTracker();
        if (tracker != null) {
            tracker.send(new AnalyticsEventBuilder().setCategory("Filter Pane").setAction("interacted").setLabel("Category").build());
        }
    }
}
