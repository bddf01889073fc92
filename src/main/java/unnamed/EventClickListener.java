package unnamed;

import android.view.View;

import com.fennovo.fragments.RouteFragment;

public final class EventClickListener implements View.OnClickListener {

	final RouteFragment fragment;

	public EventClickListener(RouteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// Each click posts a new ReloadRoutesEvent on the app event bus.
		AppEventBus.getInstance().post(new ReloadRoutesEvent());
	}
}
