/*
 * Opens the open-source licenses screen when its preference is clicked: GenericActivity is started
 * with the canonical class name of OpenSourceFragment and the licenses string as title, and the
 * click is logged to analytics under the Settings category.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.fennovo.activities.GenericActivity;
import com.fennovo.fragments.OpenSourceFragment;
import com.fennovo.fragments.FennovoFragment;
import com.fennovo.fragments.FennovoPreferencesFragment;

public final class OpenSourcePreferenceClickListener implements Preference.OnPreferenceClickListener {
    final FennovoPreferencesFragment fragment;

    public OpenSourcePreferenceClickListener(FennovoPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(this.fragment.getActivity(), GenericActivity.class);
        intent.putExtra("fragment_class", OpenSourceFragment.class.getCanonicalName());
        intent.putExtra(FennovoFragment.TITLE_KEY, this.fragment.getString(StringResourceIds.opensource_licenses));
        this.fragment.startActivity(intent);
        AnalyticsEvents.trackEvent(FennovoPreferencesFragment.getSettings(this.fragment).getAnalyticsTracker(), "Settings", "Open Source", "Open");
        // Returning true consumes the click so the preference's default handling does not also
        // run.
        return true;
    }
}
