package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.fennovo.routerecorder.fragments.ListOfRecordingsFragment;
import com.fennovo.routerecorder.model.Track;

import java.util.ArrayList;
import java.util.List;

public final class RecordingsActionModeCallback implements AbsListView.MultiChoiceModeListener {
    final ListOfRecordingsFragment fragment;
    /**
     * Checked tracks in check order, held without duplicates; the delete dialog's listener gets
     * this callback.
     */
    List<Track> selectedTracks;

    public RecordingsActionModeCallback(ListOfRecordingsFragment fragment) {
        this.fragment = fragment;
        this.selectedTracks = new ArrayList<>();
    }

    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        MenuItem itemEdit = menu.findItem(IdConstants.edit);
        // Edit is shown for an empty selection or for exactly one track that is not uploaded; two
        // or more tracks, or one uploaded track, hide and disable it.
        if (selectedTracks.size() <= 1 && (selectedTracks.size() <= 0 || !selectedTracks.get(0).isUploaded())) {
            itemEdit.setVisible(true);
            itemEdit.setEnabled(true);
        } else {
            itemEdit.setVisible(false);
            itemEdit.setEnabled(false);
        }
        return true;
    }

    public final void onDestroyActionMode(ActionMode mode) {
    }

    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        fragment.getActivity().getMenuInflater().inflate(MenuRes.rr_fragment_tracklist_actionmode, menu);
        ListOfRecordingsFragment.setActionMode(fragment, mode);
        // Clears the selection left by any earlier mode, so each new mode starts empty.
        this.selectedTracks.clear();

        AnalyticsEvents.trackEvent(ListOfRecordingsFragment.getSettings(fragment).getAnalyticsTracker(), "Route Recorder", "Started List of Recordings Action Mode", "");
        return true;
    }

    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Delete only asks for confirmation here; the positive button's listener, built with this
        // callback, does the deleting, while cancel just closes the dialog.
        if (item.getItemId() == IdConstants.delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
            builder.setTitle(StringRes.rr_delete_title);
            builder.setMessage(StringRes.rr_delete_content);
            builder.setPositiveButton(StringRes.rr_delete, new DeleteRecordingsListener(this));
            builder.setNegativeButton(StringRes.rr_delete_cancel, null);
            builder.create().show();
        }

        if (item.getItemId() == IdConstants.edit) {
            // Edit opens the first selected track, which is the only one whenever edit is visible
            // with a selection.
            Intent intent = EditRecordingIntents.createIntent(this.fragment.getActivity(), ListOfRecordingsFragment.getFragmentArgs(this.fragment), selectedTracks.get(0).getTrackId());
            this.fragment.startActivity(intent);
        }

        // Every click ends the mode, even while the delete dialog is still open;
        // onDestroyActionMode does nothing, so the list is kept.
        mode.finish();
        return true;
    }

    public final void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        Track track = ListOfRecordingsFragment.getTrackAdapter(this.fragment).getItem(position);
        if (checked) {
            // The contains check stops a track from being added twice; remove relies on the
            // track's equals.
            if (!this.selectedTracks.contains(track)) {
                this.selectedTracks.add(track);
            }
        } else {
            this.selectedTracks.remove(track);
        }

        int count = this.selectedTracks.size();
        // Title is the plural string for the count, e.g. three checked tracks pass 3 for both the
        // quantity and the number.
        mode.setTitle(this.fragment.getResources().getQuantityString(PluralsRes.rr_selected_tracks, count, count));
        mode.invalidate();
    }
}
