/*
 * Turns a tap into a ReloadRoutesEvent on the default EventBus; the actual reloading is done by
 * the event's subscribers.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.view.View;

import com.fennovo.fragments.RouteFragment;

public final class ReloadRoutesClickListener implements View.OnClickListener {

	final RouteFragment fragment;

	public ReloadRoutesClickListener(RouteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// Each click posts a new ReloadRoutesEvent on the app event bus.
		EventBus.getDefault().post(new ReloadRoutesEvent());
	}
}
