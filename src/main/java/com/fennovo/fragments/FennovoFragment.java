/*
 * Base fragment that, once attached, copies the host activity and shared application services
 * (request queues, settings, session helper, bitmap cache) into fields that subclasses use from
 * onAttach on. getArgsOrExtras is the one source of input: fragment arguments first, otherwise the
 * host activity's intent extras. onCreate logs the inputs it received to ErrorReporter, and
 * onStart applies an optional action bar title and records the active fragment's name.
 * onSidebarItemSelected is an empty hook that subclasses override to fill the arguments they will
 * start with.
 */
package com.fennovo.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import com.android.volley.RequestQueue;
import com.fennovo.FennovoApplication;
import com.fennovo.activities.MainActivity;
import com.fennovo.settings.SidebarMenuItem;
import com.fennovo.settings.FennovoSettings;

import java.util.Set;

import unnamed.BitmapCacheManager;
import unnamed.ErrorReporter;
import unnamed.SessionManager;
import unnamed.TaskExecutor;

public class FennovoFragment extends Fragment {

	@SuppressWarnings("unused")
	private static final String TAG = FennovoFragment.class.getSimpleName();
	/**
	 * Saved-state flag key. onSaveInstanceState always writes false under it, so a recreated
	 * fragment restores initial as false while a fresh one keeps the default true.
	 */
	private static final String INITIAL_KEY = FennovoFragment.class.getCanonicalName() + "_INTIAL";
	private boolean initial = true;
	public static final String TITLE_KEY = FennovoFragment.class.getCanonicalName() + "_TITLE";

	protected ActionBarActivity actionBarActivity;

	public FennovoApplication application;
	
	public SessionManager outdoorishHelper;
	
	public RequestQueue requestQueue;
	public TaskExecutor localRequestQueue;
	
	public FennovoSettings settings;
	
	public BitmapCacheManager imageCache;
	
	public SidebarMenuItem menuItem;
	
	private boolean isMainActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Builds one log line that lists each input as "key value (class) ". For example, an
		// Integer 7 under "id" adds "id 7 (java.lang.Integer) ". The four route point keys and any
		// null values are left out.
		String startMessage = getClass().getSimpleName() + " started with Arguments - ";
		if (getArgsOrExtras() != null) {
			Set<String> keys = getArgsOrExtras().keySet();
			for (String key : keys) {
				if (key.equalsIgnoreCase("start_point") || key.equalsIgnoreCase("end_point") || key.equalsIgnoreCase("start_point_name") || key.equalsIgnoreCase("end_point_name")) {
					continue;
				}
				Object o = getArgsOrExtras().get(key);
				if (o != null) {
					startMessage += String.format("%s %s (%s)", key, o.toString(), o.getClass().getName()) + " ";
				}
			}
		}
		if (savedInstanceState != null) {
			initial = savedInstanceState.getBoolean(INITIAL_KEY);
		}
		ErrorReporter.log(startMessage);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an ActionBarActivity and its application a FennovoApplication.
		// Anything else throws ClassCastException here.
		this.actionBarActivity = ((ActionBarActivity) activity);
		this.application = (FennovoApplication) activity.getApplication();
		this.requestQueue = application.getRequestQueue();
		this.localRequestQueue = application.getTaskExecutor();
		this.settings = application.getSettings();
		this.isMainActivity = activity instanceof MainActivity;
		if (getArgsOrExtras() != null) {
			// Stays null when no arguments or extras exist; when a bundle exists but has no
			// "MenuItem" entry, getParcelable also yields null.
			this.menuItem = getArgsOrExtras().getParcelable("MenuItem");
		}
		this.outdoorishHelper = new SessionManager(activity, settings.getOutdoorish());
		this.imageCache = BitmapCacheManager.getInstance(activity);
	}
	
	protected final ActionBar getActionBar() {
		return actionBarActivity.getSupportActionBar();
	}

	/**
	 * Arguments win even when the activity also carries extras. Returns null when neither exists,
	 * so every caller checks before reading.
	 */
	public final Bundle getArgsOrExtras() {
		if (getArguments() != null) {
			return getArguments();
		}

		if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
			return getActivity().getIntent().getExtras();
		}

		return null;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The title is only replaced when the key is present, so fragments without TITLE_KEY keep
		// whatever title the activity set.
		if (getArgsOrExtras() != null && getArgsOrExtras().containsKey(TITLE_KEY)) {
			actionBarActivity.getSupportActionBar().setTitle(getArgsOrExtras().getString(TITLE_KEY));
		}
		
		ErrorReporter.setString("currentActiveFragment", getClass().getSimpleName());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(INITIAL_KEY, false);
	}

	/**
	 * Called with the args bundle that will start this fragment; subclasses write their own keys
	 * into it, as UrlViewFragment does.
	 */
	public void onSidebarItemSelected(SidebarMenuItem menuItem, Bundle args) {
		
	}
}
