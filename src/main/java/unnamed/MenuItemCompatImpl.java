/*
 * Declares the menu item operations a compatibility implementation provides: action views,
 * show-as-action settings, and expanding or collapsing action views.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

interface MenuItemCompatImpl {
    MenuItem setActionView(MenuItem menuItem, View actionView);

    View getActionView(MenuItem item);

    void setShowAsAction(MenuItem item, int actionEnum);

    MenuItem setShowAsActionFlags(MenuItem item, int actionEnum);

    boolean expandActionView(MenuItem item);

    boolean collapseActionView(MenuItem item);
}
