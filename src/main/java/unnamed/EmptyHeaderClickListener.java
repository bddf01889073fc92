/*
 * Calls the static ListOfRecordingsFragment.postReloadEvent, so onClick never reads the stored
 * fragment and any instance behaves the same.
 */
package unnamed;

import android.view.View;

import com.fennovo.routerecorder.fragments.ListOfRecordingsFragment;

/**
 * Only posts a reload event to the recordings list.
 */
public final class EmptyHeaderClickListener implements View.OnClickListener {
    final ListOfRecordingsFragment fragment;

    public EmptyHeaderClickListener(ListOfRecordingsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        ListOfRecordingsFragment.postReloadEvent();
    }
}
