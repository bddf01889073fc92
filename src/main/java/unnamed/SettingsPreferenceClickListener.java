/*
 * Forwards a preference click to FennovoPreferencesFragment.handleLoginClick with the fragment's
 * activity, its login helper and the clicked preference, and always reports the click as handled.
 */
package unnamed;

import android.preference.Preference;

import com.fennovo.fragments.FennovoPreferencesFragment;

public final class SettingsPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final FennovoPreferencesFragment fragment;

    public SettingsPreferenceClickListener(FennovoPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        FennovoPreferencesFragment.handleLoginClick(this.fragment.getActivity(), FennovoPreferencesFragment.getLoginHelper(this.fragment), preference);
        return true;
    }
}
