/*
 * On confirmation, posts a BooleanHolder carrying true on the default event bus, then finishes the
 * recording activity. The which argument is ignored.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.content.DialogInterface;

import com.fennovo.routerecorder.fragments.RecordingFragment;

public final class RecordingDiscardClickListener implements DialogInterface.OnClickListener {
    final RecordingFragment fragment;

    public RecordingDiscardClickListener(RecordingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The event is posted before finish() is requested, so it goes out before the
                    // activity starts to close.
                    EventBus.getDefault().post(new BooleanHolder(true));
                    fragment.getActivity().finish();
                }
            }
