/*
 * Shows one stored track in a pager of map and statistics tabs, with edit and delete in the
 * options menu. onCreate loads the track by the id stored under TRACK_ID_ARG, and onStart reloads
 * it each time before setting the action bar title and rebuilding the menu. The track's upload
 * flag controls whether the edit item is shown. Static accessors give the pager adapter and the
 * click listeners the track, the arguments, the application and the settings. The arguments must
 * therefore be non-null and hold the track id.
 */
package com.fennovo.routerecorder.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.fennovo.FennovoApplication;
import com.fennovo.fragments.FennovoFragment;
import com.fennovo.routerecorder.model.Track;
import com.fennovo.settings.FennovoSettings;

import unnamed.LayoutRes;
import unnamed.DeleteRouteClickListener;
import unnamed.EditRecordingIntents;
import unnamed.MenuRes;
import unnamed.IdConstants;
import unnamed.StringRes;
import unnamed.TrackDatabase;
import unnamed.ViewRoutePagerAdapter;

/**
 * A stored track with a map tab and a statistics tab; the menu edits or deletes it.
 */
public class ViewRouteFragment extends FennovoFragment {
    /**
     * Built from the canonical class name, which makes the key distinct from others in a shared
     * bundle; RecordingStatsFragment checks for it to pick stored mode.
     */
    public static final String TRACK_ID_ARG = ViewRouteFragment.class.getCanonicalName() + ".TrackID";

    private Track track;

    public static Bundle getFragmentArgs(ViewRouteFragment fragment) {
        return fragment.getArgsOrExtras();
    }

    public static Track getTrack(ViewRouteFragment fragment) {
        return fragment.track;
    }

    public static FennovoApplication getFennovoApp(ViewRouteFragment fragment) {
        return fragment.application;
    }

    public static FennovoSettings getSettings(ViewRouteFragment fragment) {
        return fragment.settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getLong returns 0 for a missing key, so missing arguments quietly look up id 0.
        track = TrackDatabase.getInstance(getActivity()).getTrack(getArgsOrExtras().getLong(TRACK_ID_ARG));
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.rr_viewroute, container, false);
        ViewPager pager = (ViewPager) root.findViewById(IdConstants.pager);
        pager.setAdapter(new ViewRoutePagerAdapter(this, getChildFragmentManager()));
        ((PagerSlidingTabStrip) root.findViewById(IdConstants.tabs)).setViewPager(pager);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloaded, so a title changed in the editor shows on return.
        Track stored = TrackDatabase.getInstance(getActivity()).getTrack(track.getTrackId());
        // If the track is no longer found, the earlier copy is kept and its title is still shown.
        if (stored != null) {
            track = stored;
        }
        getActionBar().setTitle(track.getTitle());
        // Makes onPrepareOptionsMenu run again, so the edit item matches the upload flag of the
        // reloaded track.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuRes.rr_fragment_view_edit, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // An uploaded track can no longer be edited.
        menu.findItem(IdConstants.edit).setVisible(!track.isUploaded());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdConstants.edit) {
            // The editor receives the fragment's own arguments along with the track id.
            startActivity(EditRecordingIntents.createIntent(getActivity(), getArgsOrExtras(), track.getTrackId()));
            return true;
        }
        if (item.getItemId() == IdConstants.delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(StringRes.rr_delete_title);
            builder.setMessage(StringRes.rr_delete_content);
            builder.setPositiveButton(StringRes.rr_delete, new DeleteRouteClickListener(this));
            // A null listener on the negative button only dismisses the dialog.
            builder.setNegativeButton(StringRes.rr_delete_cancel, null);
            builder.create().show();
            return true;
        }
        // Items other than edit and delete fall back to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
