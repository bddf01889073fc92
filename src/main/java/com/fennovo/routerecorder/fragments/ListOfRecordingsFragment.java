/*
 * Shows the user's recorded tracks in a list with an empty state, a record button and multi-select
 * actions. Most of the work is done by separate listener and callback classes, which reach the
 * fragment's private state through its static helpers. Through them they reload the list, switch
 * between the list and empty views, open a track, and start or resume the recording service. The
 * fragment listens on the EventBus only between onStart and onStop, and promptUnfinishedRecording
 * handles a track left marked as recording.
 */
package com.fennovo.routerecorder.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fennovo.FennovoApplication;
import com.fennovo.activities.GenericActivity;
import com.fennovo.fragments.FennovoFragment;
import com.fennovo.routerecorder.RecordingService;
import com.fennovo.routerecorder.activities.RecordingActivity;
import com.fennovo.routerecorder.model.Track;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.views.EmptyHeaderImageView;

import java.util.List;

import de.greenrobot.event.EventBus;
import unnamed.LayoutRes;
import unnamed.DeleteClickListener;
import unnamed.IdConstants;
import unnamed.RecordButtonClickListener;
import unnamed.EmptyHeaderClickListener;
import unnamed.RecordingControlListener;
import unnamed.RecordingItemClickListener;
import unnamed.RecordingState;
import unnamed.RecordingStopper;
import unnamed.RecordingsActionModeCallback;
import unnamed.RecordingsLoadCallback;
import unnamed.StopCancelListener;
import unnamed.StopClickListener;
import unnamed.StopDismissListener;
import unnamed.StringRes;
import unnamed.TaskResult;
import unnamed.TrackDatabase;
import unnamed.TrackListAdapter;
import unnamed.TrackListTask;
import unnamed.UploadResultNotifier;

/**
 * The recorded tracks, newest first, with the record action. The list is reloaded on every start,
 * on a reload event and after an upload result.
 */
public class ListOfRecordingsFragment extends FennovoFragment {
    private ListView listView;
    private View progressView;
    private View emptyView;
    /**
     * Created once in onCreate, so the adapter and its rows outlive a recreated view.
     */
    private TrackListAdapter adapter;
    private TrackDatabase trackDatabase;
    /**
     * The multi-select action mode, if one is open; onStop finishes it.
     */
    private ActionMode actionMode;

    /**
     * Posted to make a shown recordings list reload.
     */
    public static final class ReloadEvent {
    }

    /**
     * These static helpers give the listener and callback classes access to private fields and
     * methods.
     */
    public static TrackListAdapter getTrackAdapter(ListOfRecordingsFragment fragment) {
        return fragment.adapter;
    }

    public static RecordingState getRecordingState(ListOfRecordingsFragment fragment) {
        // getStickyEvent returns the last posted RecordingState still kept by the bus, or null
        // when none is kept.
        return EventBus.getDefault().getStickyEvent(RecordingState.class);
    }

    /**
     * True while a recording runs, i.e. the recorder's state is on the bus.
     */
    public static boolean checkRecordingState(ListOfRecordingsFragment fragment) {
        return getRecordingState(fragment) != null;
    }

    public static void startNewRecording(ListOfRecordingsFragment fragment) {
        // Starts the recording service without a track id, then opens the recording screen.
        fragment.getActivity().startService(new Intent(fragment.getActivity(), RecordingService.class));
        fragment.openRecordingScreen();
    }

    public static void openRecording(ListOfRecordingsFragment fragment, long trackId) {
        Intent service = new Intent(fragment.getActivity(), RecordingService.class);
        // The track id extra under RecordingService.trackIdKey is the only difference from
        // startNewRecording.
        service.putExtra(RecordingService.trackIdKey, trackId);
        fragment.getActivity().startService(service);
        fragment.openRecordingScreen();
    }

    private void openRecordingScreen() {
        Intent intent = new Intent(getActivity(), RecordingActivity.class);
        // Both this method and openRouteView name a fragment class, by its canonical name, in the
        // fragment_class extra of the activity they start.
        intent.putExtra("fragment_class", RecordingFragment.class.getCanonicalName());
        startActivity(intent);
    }

    public static void openRouteView(ListOfRecordingsFragment fragment, Track track) {
        Intent intent = new Intent(fragment.getActivity(), GenericActivity.class);
        intent.putExtra("fragment_class", ViewRouteFragment.class.getCanonicalName());
        intent.putExtra(ViewRouteFragment.TRACK_ID_ARG, track.getTrackId());
        fragment.startActivity(intent);
    }

    public static void triggerReload(ListOfRecordingsFragment fragment) {
        // Each call queues a new TrackListTask on the readable track database, and
        // RecordingsLoadCallback receives its result.
        fragment.localRequestQueue.execute(new TrackListTask(fragment.trackDatabase.getReadableDatabase()), new RecordingsLoadCallback(fragment));
    }

    public static void postReloadEvent() {
        // Any shown instance reloads through onEventMainThread(ReloadEvent), because instances are
        // registered only while started.
        EventBus.getDefault().post(new ReloadEvent());
    }

    public static FennovoSettings getSettings(ListOfRecordingsFragment fragment) {
        return fragment.settings;
    }

    public static void setActionMode(ListOfRecordingsFragment fragment, ActionMode mode) {
        fragment.actionMode = mode;
    }

    public static Bundle getFragmentArgs(ListOfRecordingsFragment fragment) {
        return fragment.getArgsOrExtras();
    }

    public static TrackDatabase getTrackDatabase(ListOfRecordingsFragment fragment) {
        return fragment.trackDatabase;
    }

    public static FennovoApplication getFennovoApp(ListOfRecordingsFragment fragment) {
        return fragment.application;
    }

    public static void displayEmptyState(ListOfRecordingsFragment fragment) {
        // The adapter is cleared too, so rows from an earlier load do not return when the list is
        // shown again.
        fragment.adapter.clear();
        fragment.progressView.setVisibility(View.GONE);
        fragment.listView.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.VISIBLE);
    }

    public static void showList(ListOfRecordingsFragment fragment) {
        fragment.progressView.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.listView.setVisibility(View.VISIBLE);
    }

    /**
     * A track still marked as recording while nothing records was left by a recording that did
     * not end: the user continues or deletes it; leaving the dialog stores it as finished.
     */
    public static void promptUnfinishedRecording(ListOfRecordingsFragment fragment, List<Track> tracks) {
        // No dialog is shown while a recording runs, or when the fragment is detached and has no
        // activity to build one in.
        if (checkRecordingState(fragment) || fragment.getActivity() == null) {
            return;
        }
        // Only the first marked track gets a dialog; the loop returns after showing it.
        for (Track track : tracks) {
            if (track.isRecording()) {
                RecordingStopper stopper = new RecordingStopper(track, new RecordingControlListener(fragment), fragment.getActivity(), fragment.trackDatabase);
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setMessage(StringRes.rr_unfinished);
                builder.setPositiveButton(StringRes.rr_continue_recording, new StopClickListener(stopper));
                builder.setNegativeButton(StringRes.rr_delete, new DeleteClickListener(stopper));
                builder.setOnCancelListener(new StopCancelListener(stopper));
                // Android calls the dismiss listener whenever the dialog closes, including after a
                // button or a cancel, so the stopper can receive two callbacks for one choice.
                builder.setOnDismissListener(new StopDismissListener(stopper));
                builder.create().show();
                return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackDatabase = TrackDatabase.getInstance(getActivity());
        adapter = new TrackListAdapter(getActivity(), settings);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.rr_fragment_tracklist, container, false);
        listView = (ListView) root.findViewById(IdConstants.list);
        listView.setAdapter(adapter);
        // Multiple modal choice starts an action mode on long press, driven by
        // RecordingsActionModeCallback.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new RecordingsActionModeCallback(this));
        listView.setOnItemClickListener(new RecordingItemClickListener(this));
        progressView = root.findViewById(IdConstants.progress);
        emptyView = root.findViewById(IdConstants.empty);
        EmptyHeaderImageView header = (EmptyHeaderImageView) root.findViewById(IdConstants.emptyHeader);
        // menuItem may be null, in which case the header name is left unset.
        if (menuItem != null) {
            header.setName(menuItem.getName());
        }
        header.setOnClickListener(new EmptyHeaderClickListener(this));
        root.findViewById(IdConstants.recordButton).setOnClickListener(new RecordButtonClickListener(this));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the started
        // fragment.
        EventBus.getDefault().register(this);
        // Reloads on every start, so changes made on other screens show on return.
        triggerReload(this);
    }

    public void onEventMainThread(ReloadEvent event) {
        triggerReload(this);
    }

    public void onEventMainThread(TaskResult result) {
        // An upload result is reported to the user, and then the list reloads.
        UploadResultNotifier.showUploadResult(getActivity(), settings, result);
        triggerReload(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Ending the action mode on stop leaves no selection state behind on a hidden screen.
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }
}
