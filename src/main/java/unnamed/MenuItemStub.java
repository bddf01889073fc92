package unnamed;

import android.view.MenuItem;
import android.view.View;

/**
 * No-op implementation. It never changes the item, always reports that nothing was expanded or
 * collapsed, and never has an action view.
 */
final class MenuItemStub implements MenuItemCompatImpl {

    @Override
    public final boolean collapseActionView(MenuItem menuitem) {
        return false;
    }

    @Override
    public final boolean expandActionView(MenuItem menuitem) {
        return false;
    }

    @Override
    public final View getActionView(MenuItem menuitem) {
        return null;
    }

    @Override
    public final void setShowAsAction(MenuItem menuitem, int i) {
        
    }

    /**
     * Returns the same item and ignores view, so chained calls still work.
     */
    @Override
    public final MenuItem setActionView(MenuItem menuitem, View view) {
        return menuitem;
    }

    @Override
    public final MenuItem setShowAsActionFlags(MenuItem menuitem, int i) {
        return menuitem;
    }
}
