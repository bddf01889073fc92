package unnamed;

import android.view.MenuItem;

/**
 * Interface for menu item listeners.
 */
public interface MenuItemListener {
    /**
     * Selection and long click of the same menu item get separate callbacks.
     */
    public boolean onMenuItemSelected(MenuItem item);

    public boolean onMenuItemLongClicked(MenuItem item);
}
