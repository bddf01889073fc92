/*
 * Gives each MenuItemCompatImpl operation here a no-op body that never touches the MenuItem.
 * Queries report false or null, and the two MenuItem-returning setters hand back the item they
 * were given.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

final class MenuItemStub implements MenuItemCompatImpl {

    @Override
    public final boolean collapseActionView(MenuItem item) {
        return false;
    }

    @Override
    public final boolean expandActionView(MenuItem item) {
        return false;
    }

    @Override
    public final View getActionView(MenuItem item) {
        return null;
    }

    /**
     * Discards actionEnum, so the item's show-as-action state is left unchanged.
     */
    @Override
    public final void setShowAsAction(MenuItem item, int actionEnum) {
        
    }

    /**
     * Returns the same item and ignores actionView, so chained calls still work.
     */
    @Override
    public final MenuItem setActionView(MenuItem item, View actionView) {
        return item;
    }

    @Override
    public final MenuItem setShowAsActionFlags(MenuItem item, int actionEnum) {
        return item;
    }
}
