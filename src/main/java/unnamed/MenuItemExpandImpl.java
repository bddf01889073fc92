package unnamed;

import android.view.MenuItem;

/**
 * Calls the action view methods of the platform menu item directly.
 */
final class MenuItemExpandImpl extends MenuItemActionViewImpl {
	@Override
	public final boolean expandActionView(MenuItem item) {
		return item.expandActionView();
	}

	@Override
	public final boolean collapseActionView(MenuItem item) {
		return item.collapseActionView();
	}
}
