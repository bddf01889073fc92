/*
 * Drives the live recording screen: a tab pager filled by RecordingPagerAdapter, plus pause,
 * record and stop buttons whose click handlers receive this fragment or its activity. While the
 * fragment is started, sticky RecordingState events from the default EventBus choose whether pause
 * or record is shown, and pass the current point count to the stop listener. Every start also
 * checks the GPS provider; if it is off, a dialog appears that can only be closed by choosing
 * settings or discard. onCreateView must run before onStart, because the event handler uses the
 * views and the listener created there.
 */
package com.fennovo.routerecorder.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.fennovo.R;
import com.fennovo.fragments.FennovoFragment;

import de.greenrobot.event.EventBus;
import unnamed.LayoutRes;
import unnamed.IdConstants;
import unnamed.LocationSettingsClickListener;
import unnamed.RecordingDiscardClickListener;
import unnamed.RecordingPagerAdapter;
import unnamed.RecordingPauseClickListener;
import unnamed.RecordingState;
import unnamed.RecordingStopClickListener;
import unnamed.StopRecordingListener;
import unnamed.StringRes;

/**
 * The live recording screen: map and statistics tabs above the pause, resume and stop buttons.
 */
public class RecordingFragment extends FennovoFragment {
    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private View pauseButton;
    private View recordButton;
    private StopRecordingListener stopListener;

    /**
     * Static accessor so helper classes outside the fragment can read its arguments.
     */
    public static Bundle getFragmentArgs(RecordingFragment fragment) {
        return fragment.getArgsOrExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.rr_pager, container, false);
        pager = (ViewPager) root.findViewById(IdConstants.pager);
        tabs = (PagerSlidingTabStrip) root.findViewById(IdConstants.tabs);
        pager.setAdapter(new RecordingPagerAdapter(this, getChildFragmentManager()));
        tabs.setViewPager(pager);

        pauseButton = root.findViewById(IdConstants.pauseButton);
        pauseButton.setOnClickListener(new RecordingPauseClickListener(this));
        recordButton = root.findViewById(IdConstants.recordButton);
        recordButton.setOnClickListener(new RecordingStopClickListener(this));
        // Kept in a field because onEventMainThread updates this listener's point count on every
        // state.
        stopListener = new StopRecordingListener(getActivity(), settings);
        root.findViewById(IdConstants.stopButton).setOnClickListener(stopListener);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A sticky registration delivers the last posted RecordingState right away, so the buttons
        // are correct as soon as the screen starts.
        EventBus.getDefault().registerSticky(this);

        // Without GPS nothing can be recorded: open the location settings or discard the recording.
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.rr_location_off);
            builder.setPositiveButton(R.string.rr_location_settings, new LocationSettingsClickListener(this));
            builder.setNegativeButton(StringRes.rr_discard_route, new RecordingDiscardClickListener(this));
            // Not cancelable, so back or an outside tap cannot dismiss the dialog while GPS stays
            // off and no choice has been made.
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    /**
     * Shows pause while recording and resume while paused; the stop dialog offers saving only
     * with two or more points.
     */
    public void onEventMainThread(RecordingState state) {
        // The two buttons always take opposite visibility, so exactly one of pause and record is
        // on screen.
        pauseButton.setVisibility(state.paused ? View.GONE : View.VISIBLE);
        recordButton.setVisibility(state.paused ? View.VISIBLE : View.GONE);
        // A null point list counts as zero points.
        stopListener.setPointCount(state.points == null ? 0 : state.points.size());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the sticky registration in onStart, so no state reaches the views while the
        // fragment is stopped.
        EventBus.getDefault().unregister(this);
    }
}
