/*
 * Puts a loaded POI list into the history fragment's results and adapter. It shows the grid when
 * the list holds results and the empty view when it doesn't. On failure it reports the error,
 * shows an error notification and falls back to the empty view.
 */
package unnamed;

import com.fennovo.fragments.HistoryFragment;

public final class HistoryLoadCallback implements Callback {
	final HistoryFragment fragment;
	
	public HistoryLoadCallback(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(Object data) {
		final PoiList response = (PoiList) data;
		// The fragment keeps the same list the adapter shows.
		fragment.results = response.pois;
		HistoryFragment.getAdapter(fragment).setItems(fragment.results);
		if (fragment.results.size() > 0) {
			// Show grid when there is at least one result
			HistoryFragment.showGridView(fragment);
		} else {
			// Show empty view when the result is empty
			HistoryFragment.showEmpty(fragment);
		}
	}

	@Override
	public final void onError(Exception e) {
		ErrorMessages.reportError(e);
		NotificationHelper.show(NotificationType.Error, fragment.getActivity(),
				fragment.settings, fragment.getString(StringResourceIds.fragment_history_error), "");
		HistoryFragment.showEmpty(fragment);
	}
}
