package unnamed;

import android.view.View;

import com.fennovo.fragments.DetailFragment;

public final class DetailEventClickListener implements View.OnClickListener {
	final DetailFragment fragment;
	
	public DetailEventClickListener(DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		EventBus.getInstance().post(new ReloadRoutesEvent());
	}
}
