/*
 * Handles a failed My Routes user request by clearing the fragment's pending flag. If the fragment
 * is attached, it shows the cached user when one is stored, or else an error notification. The
 * error is reported in every case.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennovo.fragments.MyRoutesFragment;

public final class MyRoutesErrorListener implements Response.ErrorListener {

	final MyRoutesFragment fragment;

	public MyRoutesErrorListener(MyRoutesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// Cleared before the attached check, so a detached fragment is not left marked as pending.
		MyRoutesFragment.clearRequestPending(this.fragment);
		if (this.fragment.isAdded()) {
			// Fall back to the cached user when the request fails
			if (this.fragment.outdoorishHelper.loadUser() != null) {
				MyRoutesFragment.handleUserLoaded(this.fragment, this.fragment.outdoorishHelper.loadUser());
			} else {
				NotificationHelper.show(NotificationType.Error, this.fragment.getActivity(), this.fragment.settings, error.toString(), null);
			}
		}
		ErrorMessages.reportError(error);
	}

}
