/*
 * Holds one sidebar menu item, set at construction and exposed only through a getter.
 */
package unnamed;

import com.fennovo.settings.SidebarMenuItem;

public class SidebarItemHolder {

    private SidebarMenuItem menuItem;
    public SidebarItemHolder(SidebarMenuItem menuItem) {
        this.menuItem = menuItem;
    }

    public SidebarMenuItem getMenuItem() {
        return menuItem;
    }
}
