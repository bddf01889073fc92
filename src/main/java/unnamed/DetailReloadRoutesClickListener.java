/*
 * Every click posts a new ReloadRoutesEvent on the default EventBus; onClick never reads the
 * stored fragment.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.view.View;

import com.fennovo.fragments.DetailFragment;

public final class DetailReloadRoutesClickListener implements View.OnClickListener {
	final DetailFragment fragment;
	
	public DetailReloadRoutesClickListener(DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		EventBus.getDefault().post(new ReloadRoutesEvent());
	}
}
