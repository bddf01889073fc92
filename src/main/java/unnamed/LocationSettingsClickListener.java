/*
 * Opens the system location settings screen when the dialog button it is attached to is pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.fennovo.routerecorder.fragments.RecordingFragment;

public final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    final RecordingFragment fragment;

    public LocationSettingsClickListener(RecordingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The which argument is ignored, so every button this listener is attached to
                    // opens the settings.
                    fragment.startActivity(new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            }
