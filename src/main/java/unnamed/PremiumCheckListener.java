/*
 * Switches the premium filter on or off with its checkbox, tells the pane's filter callback to
 * reapply filters, and logs the change to analytics when a tracker is available.
 */
package unnamed;

import android.widget.CompoundButton;

final class PremiumCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RouteFilterPane pane;

    PremiumCheckListener(RouteFilterPane pane) {
        this.pane = pane;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.pane.premiumFilter.setEnabled(isChecked);
        this.pane.filterCallback.onFilterChanged();
        //also track
        AnalyticsTracker tracker = this.pane.settings.getAnalyticsTracker();
        if (tracker != null) {
            tracker.send(new AnalyticsEventBuilder().setCategory("Filter Pane").setAction("interacted").setLabel("Premium").build());
        }
    }
}
