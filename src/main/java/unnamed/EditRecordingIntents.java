/*
 * Builds an Intent that opens GenericActivity hosting EditRecordingFragment for one track, keeping
 * any caller arguments.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fennovo.activities.GenericActivity;
import com.fennovo.routerecorder.fragments.EditRecordingFragment;

public final class EditRecordingIntents {

	public static Intent createIntent(Context context,Bundle arguments,long trackId) {
		Intent intent = new Intent(context, GenericActivity.class);
		Bundle newArguments;

		if (arguments == null) {
			newArguments = new Bundle();
		} else {
			// Copying into a new Bundle keeps the puts below from changing the caller's bundle,
			// and caller values under the same two keys are overwritten.
			newArguments = new Bundle(arguments);
		}

		newArguments.putString("fragment_class", EditRecordingFragment.class.getCanonicalName());
		newArguments.putLong(EditRecordingFragment.trackIdKey, trackId);
		intent.putExtras(newArguments);

		return intent;
	}

}
