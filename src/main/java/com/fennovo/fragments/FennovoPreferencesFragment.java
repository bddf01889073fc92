/*
 * Settings screen built from an XML preference resource. ListPreference summaries follow their
 * chosen entries, and a login entry switches between login and logout. Summaries are filled once
 * in onCreate and then updated through the shared-preferences listener, which is registered only
 * between onResume and onPause. The login entry is bound in onCreate and bound again on every
 * onResume, so its title and summary match the session after the user returns from the login
 * screen. The static accessors and handleLoginClick serve the click listener classes, which
 * receive this fragment.
 */
package com.fennovo.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

import com.fennovo.activities.LoginActivity;
import com.fennovo.settings.FennovoSettings;

import unnamed.OpenSourcePreferenceClickListener;
import unnamed.PreferenceResourceIds;
import unnamed.SessionManager;
import unnamed.SettingsPreferenceClickListener;
import unnamed.StringResourceIds;
import unnamed.VersionPreferenceClickListener;

public class FennovoPreferencesFragment extends PreferenceFragment implements OnSharedPreferenceChangeListener {

	private FennovoSettings settings;
	private SessionManager loginHelper;

	private OnPreferenceClickListener opensourceListener = new OpenSourcePreferenceClickListener(this);

	private OnPreferenceClickListener loginListener = new SettingsPreferenceClickListener(this);

	public static FennovoSettings getSettings(FennovoPreferencesFragment preferencesFragment) {
		return preferencesFragment.settings;
	}

	/**
	 * Toggles the session. When logged in, it logs out and resets the entry to the plain login
	 * title with an empty summary. Otherwise it opens LoginActivity and names the fragment to show
	 * there in the "fragment_class" extra.
	 */
	public static void handleLoginClick(Context context, SessionManager loginHelper, Preference loginPreference) {
		if (loginHelper.isLoggedIn()) {
			loginHelper.logout();

			loginPreference.setTitle(context.getResources().getString(StringResourceIds.login));
			loginPreference.setSummary("");
		} else {
			Intent loginActivityIntent = new Intent(context, LoginActivity.class);
			loginActivityIntent.putExtra("fragment_class", LoginFragment.class.getCanonicalName());
			context.startActivity(loginActivityIntent);
		}
	}
	
	public static SessionManager getLoginHelper(FennovoPreferencesFragment preferencesFragment) {
		return preferencesFragment.loginHelper;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Load the preferences from an XML resource
		addPreferencesFromResource(PreferenceResourceIds.pref_general);

		// Runs before the change listener exists, so every ListPreference shows its current entry
		// from the start.
		initPreferenceSummaries(getPreferenceScreen());
		
		settings = FennovoSettings.getInstance(getActivity());
		
		// A separate SessionManager for this screen; bindLoginPreference and handleLoginClick both
		// read the session through it.
		loginHelper = new SessionManager(getActivity(), settings.getOutdoorish());
		
		// Opensource licenses
		findPreference("opensource_licenses").setOnPreferenceClickListener(opensourceListener);

		Preference loginPreference = findPreference("login");
		if (loginPreference != null) {			
			bindLoginPreference(settings, loginHelper, loginPreference, loginListener, this.getPreferenceScreen());
		}

		Preference versionPreference = findPreference("pref_version");
		try {
			PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
			// The summary shows the package's versionName and versionCode on two lines. If the
			// package lookup throws, neither the summary nor the click listener is set.
			versionPreference.setSummary("Version: " + packageInfo.versionName + "\nBuild: " + packageInfo.versionCode);
			versionPreference.setOnPreferenceClickListener(new VersionPreferenceClickListener(this, versionPreference));
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks groups depth first, so list preferences inside nested screens and categories get their
	 * summaries too.
	 */
	private void initPreferenceSummaries(Preference preference) {
		if (preference instanceof PreferenceGroup) {
			PreferenceGroup preferenceGroup = (PreferenceGroup) preference;
			for (int i = 0; i < preferenceGroup.getPreferenceCount(); i++) {
				initPreferenceSummaries(preferenceGroup.getPreference(i));
			}
		} else {
			updateListSummary(preference);
		}
	}

	private static void updateListSummary(Preference preference) {
		// Only list preferences change; other types keep the summary from the XML.
		if (preference instanceof ListPreference) {
			ListPreference listPreference = (ListPreference) preference;
			listPreference.setSummary(listPreference.getEntry());
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// findPreference returns null for keys that have no preference on this screen, and the
		// instanceof check in updateListSummary then does nothing.
		updateListSummary(findPreference(key));
	}

	@Override
	public void onResume() {
		super.onResume();
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		
		Preference loginPreference = findPreference("login");
		// findPreference can return null here if onCreate removed the entry; bindLoginPreference
		// ignores null.
		bindLoginPreference(settings, loginHelper, loginPreference, loginListener, this.getPreferenceScreen());
	}

	@Override
	public void onPause() {
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}

	private static void bindLoginPreference(FennovoSettings settings, SessionManager loginHelper, Preference loginPreference, OnPreferenceClickListener listener, PreferenceScreen screen) {
		if (loginPreference != null) {

			// When neither login method is enabled, the entry is removed from the screen instead
			// of being bound.
			if (!settings.getLogin().isFacebookLoginEnabled() && !settings.getLogin().isFennovoLoginEnabled()) {
				screen.removePreference(loginPreference);
			} else {
			
				loginPreference.setOnPreferenceClickListener(listener);

				if (loginHelper.isLoggedIn()) {
					String content = loginPreference.getContext().getResources().getString(StringResourceIds.login_as, loginHelper.getDisplayName());
					// Logged in: the title becomes the logout string and the summary names the
					// current user.
					loginPreference.setTitle(StringResourceIds.login_logout);
					loginPreference.setSummary(content);
				} else {
					loginPreference.setTitle(screen.getContext().getResources().getString(StringResourceIds.login));
					loginPreference.setSummary("");
				}
			}
		}
	}
}
