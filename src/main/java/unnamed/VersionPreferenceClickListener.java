/*
 * Logs a click on the version preference to analytics only once: the first click clears the
 * listener on the stored preference, so later clicks are not tracked.
 */
package unnamed;

import android.preference.Preference;

import com.fennovo.fragments.FennovoPreferencesFragment;

public final class VersionPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final FennovoPreferencesFragment fragment;
    final Preference preference;

    public VersionPreferenceClickListener(FennovoPreferencesFragment fragment, Preference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        //remove this listener after the first click
        this.preference.setOnPreferenceClickListener(null);
        AnalyticsEvents.trackEvent(FennovoPreferencesFragment.getSettings(this.fragment).getAnalyticsTracker(), "Settings", "Version", "Click");
        // False leaves the click unconsumed, so the preference's own click handling still runs.
        return false;
    }
}
